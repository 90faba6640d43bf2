/*
 * Stand-in for the SDK's MVVM activity base (com.weltetia.sdk.aac.ui.JDLifecycleBaseActivity):
 * onCreate sets the content view from createLayout() and makes the view model and the navigator;
 * getViewModel(Class) builds a view model with this screen's manager key.
 */
package com.weltetia.sdk.aac.ui;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;

public abstract class JDLifecycleBaseActivity<VM extends BaseViewModel, N extends BaseNavigator> extends BaseActivity {
    private VM viewModel;
    private N navigator;
    private String managerKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        viewModel = createViewModel();
        navigator = createNavigator();
    }

    public abstract VM createViewModel();

    protected abstract N createNavigator();

    protected abstract int createLayout();

    public VM getViewModel() {
        return viewModel;
    }

    public <T extends BaseViewModel> T getViewModel(Class<T> viewModelClass) {
        try {
            return viewModelClass.getConstructor(String.class).newInstance(getManagerKey());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + viewModelClass.getName(), e);
        }
    }

    public String getManagerKey() {
        if (managerKey == null) {
            managerKey = getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
        }
        return managerKey;
    }

    @Override
    protected void onDestroy() {
        if (viewModel != null) viewModel.onDestroy();
        super.onDestroy();
    }
}
