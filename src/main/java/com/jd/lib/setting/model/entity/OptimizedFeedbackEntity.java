/*
 * One hot feedback question: its content id and the text shown.
 */
package com.jd.lib.setting.model.entity;

/**
 * 热点问题
 */
public class OptimizedFeedbackEntity {
    public String contentId;
    public String feedbackContent;
}
