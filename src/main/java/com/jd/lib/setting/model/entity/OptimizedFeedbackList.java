package com.jd.lib.setting.model.entity;

import java.util.ArrayList;

/**
 * The hot-feedback list, or the answer to a praise with the entry's new count.
 */
public class OptimizedFeedbackList {
    public ArrayList<OptimizedFeedbackEntity> feedbackList;
    public String entranceIcon;
    public String moreText;
    public boolean success;
    public String message;
    public int praiseCount;
}
