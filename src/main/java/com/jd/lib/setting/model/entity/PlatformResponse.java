package com.jd.lib.setting.model.entity;

import java.util.List;

/**
 * The About page's platform data, floor by floor in the server's order.
 */
public class PlatformResponse {
    public List<BaseFloorEntity> floors;
}
