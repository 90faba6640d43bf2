/*
 * Binds the expandable system settings list. Each group header is a spacer, and each child row is
 * a HomeConfig entry styled by its functionId. A row gets its title, message, red dot, and switch
 * or arrow, followed by functionId-specific state read from preferences, update helpers and device
 * checks. The brightness row hosts a seek bar whose changes go to NightModeSeekListener. The
 * phone-message row's icon click goes through TitleRightIconClickAdapter to the listener set with
 * setTitleRightIconClickListener. Calling requestNfcReport makes the next bind of the NFC row
 * report its state once.
 */
package com.jd.lib.setting.presenter.adapter;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.setting.R;
import com.jd.lib.setting.common.utils.ChannelUtil;
import com.jd.lib.setting.core.adapter.BaseHomeConfigAdapter;
import com.jd.lib.setting.core.adapter.ViewHolder;
import com.jd.lib.setting.core.common.ConfigHelper;
import com.jd.lib.setting.core.common.MoreConfigManager;
import com.jd.lib.setting.core.common.MtaReporter;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.jd.lib.setting.core.common.PreferenceHelper;
import com.jd.lib.setting.view.activity.MoreSettingActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.appupdate.UpdateSharedPreferenceUtil;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.runTimeConfig.ConfigUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.JDNfcAdapterUtil;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.utils.UpdateHelper;
import com.weltetia.common.utils.UpdateUtil;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;

import java.util.List;

/**
 * 系统设置页adapter
 */
public final class PersonalListAdapter extends BaseHomeConfigAdapter {

    /**
     * While true, each bind of the phone-message row re-runs the permission and support checks
     * that can switch it off.
     */
    private boolean phoneMsgFirstCheck = true;
    /**
     * Given the phone-message row's root view when phoneMsgFirstCheck is false.
     */
    private SuccessCallback successCallback;
    /**
     * Set by requestNfcReport and cleared after the NFC row's next bind sends one click event.
     */
    private boolean nfcReportPending;
    /**
     * Package-visible so TitleRightIconClickAdapter can read it at click time.
     */
    TitleRightIconClickListener titleRightIconClickListener;
    /**
     * Kept as the BaseActivity passed in, for the MTA click reports sent from the NFC row.
     */
    private BaseActivity hostActivity;

    public interface SuccessCallback {
        void onSuccess(View view);
    }

    public interface TitleRightIconClickListener {
        void onTitleRightIconClick(View v, HomeConfig homeConfig);
    }

    public PersonalListAdapter(BaseActivity activity, List<HomeConfig> list, int childItemLayoutId) {
        super(activity, list, childItemLayoutId);
        hostActivity = activity;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header is inflated on every call, replacing the passed convertView.
        convertView = ImageUtil.inflate(activity, R.layout.personal_view_item_group, null);
        if (convertView instanceof TextView) {
            // The first group has zero height, so the list starts with no gap. Each later group is
            // a dimen_10 tall spacer between sections.
            if (groupPosition == 0) {
                ((TextView) convertView).setHeight(0);
            } else {
                float fheight = appContext.getResources().getDimension(R.dimen.dimen_10);
                ((TextView) convertView).setHeight((int) fheight);
            }
        }
        return convertView;
    }

    @Override
    public final void bindChildView(ViewHolder vh, HomeConfig homeConfig, int position) {

        if (homeConfig != null) {
            vh.getRootView().setTag(R.id.function_id, homeConfig.functionId);
            setItemText(vh, R.id.personal_item_title, homeConfig.lableName);
            setItemText(vh, R.id.personal_item_more_msg, homeConfig.content);
            //如果是第一行，则TopLine为false
            if (position == 0) {
                vh.setViewVisible(R.id.personal_item_top_line, false);
            } else {
                vh.setViewVisible(R.id.personal_item_top_line, true);
            }
            // Every row hides its bottom line, and rows after the first show a top line, so
            // exactly one divider sits between two neighbouring rows.
            vh.setViewVisible(R.id.personal_item_bottom_line, false);
            // For example, a reddotversion of 3 against a stored version of 2 shows the dot. Once
            // 3 is stored, it stays hidden. Switch items never show it.
            long localVersion = PersonalPreferenceUtil.getRedDotVersion(homeConfig.functionId);
            //如果可以显示红点且redVersion大于本地version且不是开关项，则显示红点
            if (homeConfig.isRedDotFlag() && homeConfig.reddotversion > localVersion && !ConfigHelper.isSwitchItem(homeConfig)) {
                //显示红点
                vh.setViewVisible(R.id.personal_item_new_icon, true);
            } else {
                //不显示红点
                vh.setViewVisible(R.id.personal_item_new_icon, false);
            }
            //来电提示：标题右侧图标及开关
            if (TextUtils.equals("jingdonglaidiantishi", homeConfig.functionId)) {
                // The icon and its layout are shown only for this row. The else branch hides the
                // layout for every other row, so a reused view does not keep it.
                vh.setViewVisible(R.id.personal_item_title_right_icon, true);
                vh.setViewVisible(R.id.personal_item_title_right_icon_layout, true);
                //开关已打开但没有电话权限时，首次检查关闭开关
                if (PreferenceHelper.getBooleanFromPreference("personal_phone_msg_key", false) && phoneMsgFirstCheck
                        && !PermissionHelper.hasGrantedPhoneCall(PermissionHelper.generateBundle("personal",
                        MoreSettingActivity.class.getSimpleName(), "onClick"))) {
                    // The phone-message switch needs the phone call permission, so a stored "on"
                    // without it is turned off before the checkbox is read.
                    PreferenceHelper.putBooleanToPreference("personal_phone_msg_key", false);
                }
                // A device that does not support phone messages also has the switch forced off.
                if (!MoreConfigManager.isPhoneMsgSupported(appContext) && phoneMsgFirstCheck) {
                    PreferenceHelper.putBooleanToPreference("personal_phone_msg_key", false);
                }
                // The callback gets the row's root view before the checkbox is set from the
                // preference.
                if (!phoneMsgFirstCheck) {
                    if (successCallback != null) {
                        successCallback.onSuccess(vh.getRootView());
                    }
                    phoneMsgFirstCheck = false;
                }
                // This is read after the checks above, so a switch turned off there already shows
                // unchecked in this bind.
                setCheckedFromPreference(vh, R.id.personal_item_checkbox, "personal_phone_msg_key");
                View icon = vh.getView(R.id.personal_item_title_right_icon);
                if (icon instanceof SimpleDraweeView) {
                    JDImageUtils.displayImage(homeConfig.lableImage, (SimpleDraweeView) icon);
                }
                // A new click adapter is made on each bind, so it carries this row's config and
                // root view rather than those of a view reused from another row.
                vh.setClickListener(R.id.personal_item_title_right_icon_layout, new TitleRightIconClickAdapter(this, homeConfig, vh.getRootView()));
            } else {
                //隐藏标题右侧图标
                vh.setViewVisible(R.id.personal_item_title_right_icon_layout, false);
            }
            //关于：新版本红点
            if (TextUtils.equals(homeConfig.functionId, "guanyu")) {
                // This replaces the generic red-dot result above. For the about row, the dot shows
                // only when the update helper allows it and the remote APK version differs from
                // the version stored for AboutActivity.
                boolean showRedPoint = UpdateUtil.showMyJdUserSettingsRedPoint();
                boolean versionDiffers = !TextUtils.equals(UpdateUtil.getRemoteApkVersion(), UpdateHelper.getListVersion("AboutActivity"));
                if (showRedPoint && versionDiffers) {
                    vh.setViewVisible(R.id.personal_item_new_icon, true);
                } else {
                    //关闭红点
                    vh.setViewVisible(R.id.personal_item_new_icon, false);
                }
                // Off the Google channel, with the red point allowed, the message becomes the
                // version-check string. If the activity or its resources are null, info stays null
                // and that null is passed to setItemText.
                if (showRedPoint && !ChannelUtil.isGoogleChannel()) {
                    String info = null;
                    if (activity != null) {
                        if (activity.getResources() != null) {
                            info = activity.getResources().getString(R.string.lib_setting_personal_version_check);
                        }
                    }
                    setItemText(vh, R.id.personal_item_more_msg, info);
                }
            }
            // This runs after the about-row text, so a switch row still hides its message text.
            if (ConfigHelper.isSwitchItem(homeConfig)) {
                //开关项
                setVisible(vh, R.id.personal_item_checkbox, true);
                // Checkbox and arrow are set one way or the other on every bind, so a reused view
                // never shows both.
                setVisible(vh, R.id.personal_item_arrow, false);
                setVisible(vh, R.id.personal_item_more_msg, false);
            } else {
                //非开关项，显示箭头
                setVisible(vh, R.id.personal_item_checkbox, false);
                setVisible(vh, R.id.personal_item_arrow, true);
                setVisible(vh, R.id.personal_item_more_msg, true);
            }

            //京东亮度调节
            if (TextUtils.equals(homeConfig.functionId, "liangdutiaojie")) {
                // The checkbox mirrors "nightModeSwitch", and the slider area below is visible
                // only while that switch is on.
                setCheckedFromPreference(vh, R.id.personal_item_checkbox, "nightModeSwitch");
                boolean on = PreferenceHelper.getBooleanFromPreference("nightModeSwitch", false);
                setVisible(vh, R.id.bar_screen_bright_adjust, on);
                LinearLayout layoutView = vh.getView(R.id.bar_screen_bright_adjust);
                // A new brightness layout is inflated on each bind and replaces the container's
                // children, so the container never holds more than one seek bar.
                View view = ImageUtil.inflate(activity, R.layout.more_brightness_setting, null);
                if (layoutView != null && view != null) {
                    layoutView.removeAllViews();
                    layoutView.addView(view);
                    if (layoutView != null) {
                        //保存偏好设置
                        SharedPreferences.Editor editor = PreferenceHelper.getJdSharedPreferences().edit();
                        // Focus is turned off on the bar.
                        SeekBar nightModeSeekbar = layoutView.findViewById(R.id.seekbar);
                        nightModeSeekbar.setFocusable(false);
                        //保存的透明度需要转化为0-100的进度
                        float alpha = PreferenceHelper.getJdSharedPreferences().getFloat("nightModeAlpha", -1);
                        // With no saved alpha, the bar keeps the progress from its layout.
                        if (alpha >= 0) {
                            // Converts alpha back to progress, the inverse of NightModeSeekListener.
                            // For example, alpha 0.305 gives (0.305 - 0.005) * 200 = 60. Any alpha
                            // above 0.505 comes out over 100 and is clamped.
                            int barProgress = Math.round((alpha - 0.005F) * 200.0F);
                            //由于进度条是只能从0-100，所以得进行相应处理
                            if (barProgress > 100) {
                                barProgress = 100;
                            }
                            nightModeSeekbar.setProgress(barProgress);
                        }
                        // Attached after setProgress, so binding the row does not apply the alpha.
                        nightModeSeekbar.setOnSeekBarChangeListener(new NightModeSeekListener(this, editor));
                    }
                }
            } else {
                //关闭亮度调节
                setVisible(vh, R.id.bar_screen_bright_adjust, false);
            }

            //wifi下自动更新开关
            if (TextUtils.equals(homeConfig.functionId, "wifishengji")) {
                // The WiFi auto-update state is read from the update preferences under
                // "upgrade_wifi_auto", false when never set.
                Boolean autoUpgradeWifi = UpdateSharedPreferenceUtil.getBoolean("upgrade_wifi_auto", false);
                vh.setChecked(R.id.personal_item_checkbox, autoUpgradeWifi);
            }

            //wifi下插件更新开关
            if (vh != null && homeConfig != null) {
                if (TextUtils.equals(homeConfig.functionId, "wifishengjiplug")) {
                    // The plugin auto-download state comes from the AuraBundleConfig singleton,
                    // not from preferences.
                    Boolean autoUpgradeWifi = AuraBundleConfig.getInstance().getIsAutoDownloadBundleInWifi();
                    vh.setChecked(R.id.personal_item_checkbox, autoUpgradeWifi);
                }
            }

            //wifi视频自动播放开关
            if (TextUtils.equals(homeConfig.functionId, "videoautoplay")) {
                // This forces a switch whatever isSwitchItem returned, overriding the visibility
                // chosen above.
                setVisible(vh, R.id.personal_item_checkbox, true);
                setVisible(vh, R.id.personal_item_arrow, false);
                Boolean isVideoAutoPlay = JDSettingUtils.isWifiVideoAutoPlay();
                vh.setChecked(R.id.personal_item_checkbox, isVideoAutoPlay);
            }

            //清除本地缓存
            if (TextUtils.equals(homeConfig.functionId, "qingchubendihuancun")) {
                // This forces an arrow row, overriding the visibility chosen above even if the
                // entry is configured as a switch.
                setVisible(vh, R.id.personal_item_checkbox, false);
                setVisible(vh, R.id.personal_item_arrow, true);

            }

            //检查内存泄漏
            if (TextUtils.equals(homeConfig.functionId, "jianchaneicunxielou")) {
                // The switch is shown only when "leakcanary_flag" is already on. Otherwise the row
                // keeps the look chosen by isSwitchItem.
                boolean memoryLeakCheckSwitch = PreferenceHelper.getJdSharedPreferences().getBoolean("leakcanary_flag", false);
                if (memoryLeakCheckSwitch) {
                    setVisible(vh, R.id.personal_item_checkbox, true);
                    setVisible(vh, R.id.personal_item_arrow, false);
                    Boolean leakCanaryFlag = PreferenceHelper.getBooleanFromPreference("leakcanary_flag", false);
                    vh.setChecked(R.id.personal_item_checkbox, leakCanaryFlag);
                }
            }

            //react热加载开关
            if (TextUtils.equals(homeConfig.functionId, "jdreactdevelop")) {
                // This forces a switch, checked from "react_develop_flag".
                setVisible(vh, R.id.personal_item_checkbox, true);
                setVisible(vh, R.id.personal_item_arrow, false);
                Boolean reactDevelop = PreferenceHelper.getBooleanFromPreference("react_develop_flag", false);
                vh.setChecked(R.id.personal_item_checkbox, reactDevelop);
            }

            //nfc开关
            if (TextUtils.equals(homeConfig.functionId, "settingNfc")) {
                // The switch reads on only while NFC is enabled on the device. Then the saved
                // "sp_setting_nfc" wins, and the remote "nfcConfig" switch is the default when
                // nothing is saved.
                Boolean checked = false;
                // 读取远程开关
                Boolean remote = ConfigUtil.getKeySwitchState("nfcConfig");
                if (JDNfcAdapterUtil.isEnabled(activity.getApplicationContext())) {
                    checked = PreferenceHelper.getBooleanFromPreference("sp_setting_nfc", remote);
                }

                vh.setChecked(R.id.personal_item_checkbox, checked);
                // One report is sent per requestNfcReport, with value 1 for on and 2 for off. The
                // flag then clears, so later binds send nothing.
                if (nfcReportPending) {
                    if (checked) {
                        // 开启nfc
                        MtaReporter.sendClickEvent(hostActivity, "MyJD_Settings_NFC", "1", "MyJD_Settings");
                    } else {
                        // 未开启nfc
                        MtaReporter.sendClickEvent(hostActivity, "MyJD_Settings_NFC", "2", "MyJD_Settings");
                    }
                    nfcReportPending = false;
                }
            }

            // A configured color string overrides the message color. Otherwise the default color
            // resource is set back, so a reused view loses any earlier custom color.
            String color = homeConfig.color;
            if (!TextUtils.isEmpty(color)) {
                View textView = vh.getView(R.id.personal_item_more_msg);
                if (textView instanceof TextView) {
                    setTextColorFromString(color, (TextView) textView);
                }
            } else {
                vh.setTextColorRes(R.id.personal_item_more_msg, R.color.personal_color_more);
            }
        }
    }

    /**
     * This is read when the icon is clicked, not when the row is bound, so it can be set after the
     * list is shown.
     */
    public void setTitleRightIconClickListener(TitleRightIconClickListener titleRightIconClickListener) {
        this.titleRightIconClickListener = titleRightIconClickListener;
    }

    /**
     * This is only called while binding the phone-message row.
     */
    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    /**
     * Takes effect when the settingNfc row is next bound.
     */
    public void requestNfcReport() {
        nfcReportPending = true;
    }

}
