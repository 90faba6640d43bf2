/*
 * Stand-in for the SDK's menu entry entity (com.weltetia.common.entity.personal.HomeConfig): one
 * entry of the server's menu configuration, as its JSON names it.
 */
package com.weltetia.common.entity.personal;

import java.io.Serializable;
import java.util.List;

public class HomeConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public String functionId;
    public String lableName;
    public String lableImage;
    public String title;
    public String content;
    public String color;
    public String type;
    /** "0": a URL row, "1": a native row. */
    public String next;
    public String mUrl;
    public String jumpUrl;
    public String action;
    public String eventId;
    public String pageId;
    public int reddotflag;
    public long reddotversion;
    /** Shown in the list; the server leaves it out, so entries start visible. */
    public boolean visible = true;
    public List<HomeConfig> chindItem;
    public List<HomeConfig> showItem;

    public boolean isRedDotFlag() {
        return reddotflag == 1;
    }
}
