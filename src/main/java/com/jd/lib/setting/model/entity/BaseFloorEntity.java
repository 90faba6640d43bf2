package com.jd.lib.setting.model.entity;

/**
 * One floor of the About page's platform data; type names its kind ("about" for FloorAboutEntity).
 */
public class BaseFloorEntity {
    public String type;
}
