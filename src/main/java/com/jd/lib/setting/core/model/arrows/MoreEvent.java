/*
 * Event carrying the outcome of loading the more list: its type string, usually one of the two
 * constants, optionally with the loaded response, plus a separately set status.
 */
package com.jd.lib.setting.core.model.arrows;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.entity.personal.HomeMoreResponse;

public class MoreEvent extends BaseEvent {

    /**
     * Only the two-argument constructor stores a response, so getHomeMoreResponse returns null for
     * events built from the type alone.
     */
    public static final String SHOW_MORE_LIST_SUCESS = "Show_More_List_Sucess";
    public static final String SHOW_MORE_LIST_ERROR = "Show_More_List_Error";
    private HomeMoreResponse homeMoreResponse;
    /**
     * The caller display status reply, {"result":{"status":n}}, when this event is parsed from it.
     */
    public Result result;
    /**
     * No constructor sets this, so it stays 0 until setPhoneMsgStatus is called.
     */
    private int phoneMsgStatus;

    /**
     * For the JSON parser.
     */
    public MoreEvent() {
    }

    public MoreEvent(String type) {
        super(type);
    }

    public MoreEvent(String type, HomeMoreResponse response) {
        super(type);
        this.homeMoreResponse = response;
    }

    public HomeMoreResponse getHomeMoreResponse() {
        return homeMoreResponse;
    }

    public int getPhoneMsgStatus() {
        return phoneMsgStatus;
    }

    public void setPhoneMsgStatus(int phoneMsgStatus) {
        this.phoneMsgStatus = phoneMsgStatus;
    }

    public static class Result {
        public int status;
    }
}
