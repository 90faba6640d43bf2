/*
 * Forwards a tap on a security-settings row to the owning adapter's activity as onChildClick with
 * the row's HomeConfig, and does nothing unless that activity is a SecSettingActivity.
 */
package com.jd.lib.setting.presenter.adapter;

import android.view.View;

import com.jd.lib.setting.view.activity.SecSettingActivity;
import com.weltetia.common.entity.personal.HomeConfig;

final class SecItemClickListener implements View.OnClickListener {
    final SecPersonalListAdapter owner;
    final HomeConfig config;

    SecItemClickListener(SecPersonalListAdapter owner, HomeConfig config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void onClick(View v) {
        if (owner.activity instanceof SecSettingActivity) {
            ((SecSettingActivity) owner.activity).onChildClick(config);
        }
    }
}
