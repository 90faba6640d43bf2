package com.jd.lib.setting.model.params;

import com.weltetia.common.network.BaseParam;

/**
 * Praise (true) or take back the praise (false) of a hot-feedback entry.
 */
public class FeedbackPraiseParam extends BaseParam {
    public String contentId;
    public boolean isPraise;
}
