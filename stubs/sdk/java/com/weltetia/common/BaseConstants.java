/*
 * Stand-in for the SDK's shared constants (com.weltetia.common.BaseConstants): the JumpUtil
 * destinations this module names.
 */
package com.weltetia.common;

public final class BaseConstants {
    /** The feedback history page (not rebuilt: JumpUtil's jump Intent names it). */
    public static final String JUMP_TO_FEEDBACK_HISTORY_PAGE = "feedbackHistory";

    private BaseConstants() {
    }
}
