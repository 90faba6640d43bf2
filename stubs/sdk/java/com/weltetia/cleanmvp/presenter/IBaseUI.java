/*
 * Stand-in for the SDK's MVP view interface (com.weltetia.cleanmvp.presenter.IBaseUI).
 */
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {
    void showProgress();

    void hideProgress();

    boolean isRetain();

    void showToast(String message);
}
