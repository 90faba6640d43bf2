/*
 * Stand-in for the SDK's dialog-closed callback (com.weltetia.common.utils.IDialogShow): UpdateUtil
 * calls it when the version-check dialog closes.
 */
package com.weltetia.common.utils;

public interface IDialogShow {
    void DialogDismiss(boolean btnFlag);
}
