/*
 * Stand-in for the SDK's LiveData (com.weltetia.sdk.aac.data.BaseLiveData): a MutableLiveData.
 */
package com.weltetia.sdk.aac.data;

import android.arch.lifecycle.MutableLiveData;

public class BaseLiveData<T> extends MutableLiveData<T> {
}
