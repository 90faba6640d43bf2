package com.jd.lib.setting.model.entity;

/**
 * A submission the server accepted, with the message to show.
 */
public class FeedbackSubmitInfoEntity {
    /**
     * "0" when the submission was accepted.
     */
    public String code;
    public String message;
}
