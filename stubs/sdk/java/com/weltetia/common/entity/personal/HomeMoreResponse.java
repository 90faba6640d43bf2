/*
 * Stand-in for the SDK's menu configuration reply (com.weltetia.common.entity.personal.HomeMoreResponse).
 */
package com.weltetia.common.entity.personal;

import java.util.List;

public class HomeMoreResponse {
    public List<HomeConfig> jdHomeMore;
    public long clientQueryTime;
}
