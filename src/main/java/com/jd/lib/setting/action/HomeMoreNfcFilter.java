/*
 * Runs as the map step of HomeMoreCallBack's chain. When the device has no NFC adapter, it removes
 * every entry whose functionId is "settingNfc" from the showItem lists two levels down
 * (jdHomeMore, then chindItem, then showItem). It edits the response in place and returns the same
 * object, and with NFC present the response passes through unchanged.
 */
package com.jd.lib.setting.action;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.utils.JDNfcAdapterUtil;

import java.util.Iterator;

import rx.functions.Func1;

final class HomeMoreNfcFilter implements Func1<HomeMoreResponse, HomeMoreResponse> {
    final HomeMoreAction action;
    final BaseActivity activity;

    HomeMoreNfcFilter(HomeMoreAction action, BaseActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public HomeMoreResponse call(HomeMoreResponse entity) {
        // A null activity maps to null, which HomeMoreSubscriber would then post as the value.
        if (activity == null) return null;
        if (!JDNfcAdapterUtil.hasNfcAdapter(activity.getApplication())) {
            // 如果不支持NFC，则删除NFC控件
            for (HomeConfig config : entity.jdHomeMore) {
                if (config == null) continue;
                if (config.chindItem == null) continue;
                for (HomeConfig con : config.chindItem) {
                    if (con == null) continue;
                    if (con.showItem == null) continue;
                    // Iterator.remove deletes during the walk without the
                    // ConcurrentModificationException that removing inside a for-each loop would
                    // raise. For example, showItem [a, settingNfc, b] becomes [a, b].
                    Iterator<HomeConfig> iterator = con.showItem.iterator();
                    while (iterator.hasNext()) {
                        HomeConfig configNfc = iterator.next();
                        if ("settingNfc".equals(configNfc.functionId)) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        return entity;
    }
}
