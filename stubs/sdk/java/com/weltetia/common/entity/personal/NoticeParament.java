/*
 * Stand-in for the SDK's notice bar data (com.weltetia.common.entity.personal.NoticeParament).
 */
package com.weltetia.common.entity.personal;

public class NoticeParament {
    public String message;
    public String url;
    public int reddotflag;
    public long reddotversion;
    public String eventId;
    public String pageId;
    public Object closeParament;
    public String closeEventId;
    public String closePageId;
}
