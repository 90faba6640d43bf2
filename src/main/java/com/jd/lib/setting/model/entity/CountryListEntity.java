package com.jd.lib.setting.model.entity;

import java.util.List;

public class CountryListEntity {
    public List<CountryEntity> countryList;

    public static class CountryEntity {
        public String name;
        /**
         * Position in the list, ascending.
         */
        public int sort;
        public String url;
        /**
         * The current site; the first country of the list.
         */
        public boolean selectState;
        /**
         * Texts of the switch dialog: message, cancel and OK buttons.
         */
        public String alertMsg;
        public String alertMsgCancle;
        public String alertMsgOK;
        public MtaInfo mtaInfo;
    }

    /**
     * Event ids reported by the switch dialog.
     */
    public static class MtaInfo {
        public String mtaCountry;
        public String mtaOK;
        public String matCancle;
    }
}
