/*
 * Stand-in for the SDK's configuration change-time reply (com.weltetia.common.entity.personal.CheckChangeEntity).
 */
package com.weltetia.common.entity.personal;

public class CheckChangeEntity {
    public String code;
    /** Time the home configuration last changed. */
    public long home;
}
