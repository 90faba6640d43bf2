package com.jd.lib.setting.presenter.adapter;

import android.view.View;

import com.weltetia.common.entity.personal.HomeConfig;

/**
 * Forwards a title-icon click, together with the row's config, to the adapter's listener.
 */
final class TitleRightIconClickAdapter implements View.OnClickListener {
    final PersonalListAdapter owner;
    final HomeConfig config;

    TitleRightIconClickAdapter(PersonalListAdapter owner, HomeConfig config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so one set after binding still applies. If none is
        // set, the click does nothing.
        if (owner.titleRightIconClickListener != null) {
            owner.titleRightIconClickListener.onTitleRightIconClick(v, config);
        }
    }
}
