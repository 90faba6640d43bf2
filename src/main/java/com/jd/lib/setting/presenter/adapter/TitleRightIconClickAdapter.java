package com.jd.lib.setting.presenter.adapter;

import android.view.View;

import com.weltetia.common.entity.personal.HomeConfig;

/**
 * Forwards a title-icon click, together with the row's config, to the adapter's listener.
 */
final class TitleRightIconClickAdapter implements View.OnClickListener {
    final PersonalListAdapter owner;
    final HomeConfig config;
    final View row;

    TitleRightIconClickAdapter(PersonalListAdapter owner, HomeConfig config, View row) {
        this.owner = owner;
        this.config = config;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so one set after binding still applies. If none is
        // set, the click does nothing. It gets the row, as a tap on the row does.
        if (owner.titleRightIconClickListener != null) {
            owner.titleRightIconClickListener.onTitleRightIconClick(row, config);
        }
    }
}
