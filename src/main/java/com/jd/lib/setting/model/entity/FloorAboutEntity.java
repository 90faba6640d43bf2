/*
 * Holds the About floor of the platform data: a share URL, a version picture with its remark, and
 * the list of more items. Each more item carries a function id, a title and subtitle, a red-dot
 * flag with its update time, the ids reported when it is tapped, and a jump URL with its type.
 * Every text is wrapped in Text, whose value holds the string.
 */
package com.jd.lib.setting.model.entity;

import java.util.List;

/**
 * The About floor: share link, version picture and the list of more items.
 */
public class FloorAboutEntity extends BaseFloorEntity {
    /**
     * Value of type that marks a floor as this kind.
     */
    public static final String TYPE = "about";

    public AboutData data;

    public static class AboutData {
        public JdShare shares;
        public JdVersion jdversion;
        public List<MoreItem> moreItemList;
    }

    public static class JdShare {
        public String shareUrl;
    }

    public static class JdVersion {
        /**
         * 二维码图片
         */
        public String picUrl;
        public String remark;
    }

    public static class MoreItem {
        public String functionId;
        public Text title;
        public Text subtitle;
        /**
         * 1: the item may show a red dot.
         */
        public int redDotFlag;
        public long updateRedDotTime;
        public ClickMta clickMta;
        public JumpInfo jumpInfo;

        /**
         * True only for a flag of exactly 1; 0 or any other value means the item gets no dot.
         */
        public boolean isRedDotFlag() {
            return redDotFlag == 1;
        }

        public static class ClickMta {
            public String eventId;
            public String pageId;
        }

        public static class JumpInfo {
            public String jumpUrl;
            public String jumpType;
        }
    }

    public static class Text {
        public String value;
    }
}
