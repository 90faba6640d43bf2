/*
 * Stand-in for the SDK's view-model base (com.weltetia.sdk.aac.model.BaseViewModel): holds the
 * manager key of the screen that made it.
 */
package com.weltetia.sdk.aac.model;

public abstract class BaseViewModel {
    private final String managerKey;

    public BaseViewModel(String managerKey) {
        this.managerKey = managerKey;
    }

    public String getManagerKey() {
        return managerKey;
    }

    /** Called when the screen that owns the view model is destroyed. */
    public abstract void onDestroy();
}
