/*
 * Base activity for the feedback screens, bound to FeedBackViewModel. It turns home-config entries
 * into notice data and decides whether their red dot shows. Both lookups go through the view
 * model's getConfigItem by functionId, so a missing item gives false or null. The red-dot check
 * compares the server version against the locally saved one in PersonalPreferenceUtil.
 */
package com.jd.lib.setting.view;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.setting.aac.viewmodel.FeedBackViewModel;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.entity.personal.NoticeParament;
import com.weltetia.common.ui.CommonNotifyView;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.aac.ui.JDLifecycleBaseActivity;

public abstract class FeedbackPersonalBaseActivity extends JDLifecycleBaseActivity<FeedBackViewModel, BaseNavigator> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 控制展示view
     */
    public void optionsViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Hides the notice bar.
     */
    public void closeCommonNotifyView(CommonNotifyView notifyView) {
        optionsViewVisible(notifyView, View.GONE);
    }

    /**
     * True only when the item exists, its red-dot flag is set and the server version is strictly
     * newer than the saved one. For example, 7 against a saved 5 shows the dot; 5 against 5 does
     * not.
     */
    protected boolean isShowNotice(HomeMoreResponse homeConfigs, String functionId) {
        HomeConfig jdItem = getViewModel().getConfigItem(homeConfigs, functionId);
        if (jdItem == null) {
            return false;
        }

        else {
            long reddotlocalversion = PersonalPreferenceUtil.getRedDotVersion(functionId);
            return (jdItem.isRedDotFlag() && jdItem.reddotversion > reddotlocalversion);
        }
    }

    /**
     * 将个人专属内容转换为动态通知信息
     */
    protected NoticeParament optionsHomeConfigToNoticeParament(HomeMoreResponse homeConfigs, String functionId) {
        // Returns null for an unknown functionId; otherwise it copies label, URL and red-dot
        // fields into a new NoticeParament.
        HomeConfig jdItem = getViewModel().getConfigItem(homeConfigs, functionId);
        if (jdItem == null) {
            return null;
        }
        NoticeParament noticeParament = new NoticeParament();
        noticeParament.message = jdItem.lableName;
        noticeParament.url = jdItem.mUrl;
        noticeParament.reddotflag = jdItem.reddotflag;
        noticeParament.reddotversion = jdItem.reddotversion;
        return noticeParament;
    }

}
