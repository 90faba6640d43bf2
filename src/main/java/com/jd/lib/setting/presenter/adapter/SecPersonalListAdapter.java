/*
 * Binds the child rows of the permission settings list from HomeConfig entries. Each row shows its
 * label, a status text from getPermissionDesc, a sub-title built by ConfigHelper.buildContent that
 * is shown only when content is set, a red dot, and a switch or arrow. Taps on the row go through
 * SecItemClickListener to the activity's onChildClick.
 */
package com.jd.lib.setting.presenter.adapter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.setting.R;
import com.jd.lib.setting.core.adapter.BaseHomeConfigAdapter;
import com.jd.lib.setting.core.adapter.ViewHolder;
import com.jd.lib.setting.core.common.ConfigHelper;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.jd.lib.setting.core.common.TextViewFixTouchConsume;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.corelib.utils.Log;

import java.util.List;

public final class SecPersonalListAdapter extends BaseHomeConfigAdapter {
    public SecPersonalListAdapter(BaseActivity activity, List<HomeConfig> list, int childItemLayoutId) {

        super(activity, list, childItemLayoutId);
    }

    @Override
    public final void bindChildView(ViewHolder vh, HomeConfig homeConfig, int position) {
        if (homeConfig != null) {
            if (Log.D) {
                Log.d("setViewHolderInfo", "homeConfig===" + homeConfig.functionId);
            }
            setItemText(vh, R.id.personal_item_title, homeConfig.lableName);
            // The status is recomputed from the current permission grant on each bind, so a rebind
            // shows any change.
            setItemText(vh, R.id.personal_item_more_msg, getPermissionDesc(activity, homeConfig));
            // A new listener on each bind carries this row's config into the click.
            vh.getRootView().setOnClickListener(new SecItemClickListener(this, homeConfig));
            // The layout must provide this view as a TextView, or the cast fails.
            TextView tv = (TextView) vh.getView(R.id.sec_personal_item_sub_title);

            // 设置子内容
            boolean isShow = homeConfig != null && !TextUtils.isEmpty(homeConfig.content);
            // The sub-title and the bottom divider are shown in turn, never both.
            if (isShow) {
                tv.setVisibility(View.VISIBLE);
                // 如果有子内容则隐藏底部分割线
                vh.setViewVisible(R.id.personal_item_bottom_line, false);
            } else {
                tv.setVisibility(View.GONE);
                // 没有子内容则显示
                vh.setViewVisible(R.id.personal_item_bottom_line, true);
            }
            // The text is set even when the sub-title is hidden.
            tv.setText(ConfigHelper.buildContent(activity, homeConfig));
            tv.setMovementMethod(TextViewFixTouchConsume.TouchMovementMethod.getInstance());
            //不显示顶部分割线
            vh.setViewVisible(R.id.personal_item_top_line, false);
            // Same red-dot rule as the main settings list: the config's version must exceed the
            // stored one, and switch items never get a dot.
            long localVersion = PersonalPreferenceUtil.getRedDotVersion(homeConfig.functionId);
            //如果可以显示红点且redVersion大于本地version且不是开关项，则显示红点
            if (homeConfig.isRedDotFlag() && homeConfig.reddotversion > localVersion && !ConfigHelper.isSwitchItem(homeConfig)) {
                vh.setViewVisible(R.id.personal_item_new_icon, true);
            } else {
                vh.setViewVisible(R.id.personal_item_new_icon, false);
            }
            //开关项
            if (ConfigHelper.isSwitchItem(homeConfig)) {
                // Checkbox and arrow are set one way or the other on each bind, so a reused view
                // never shows both.
                setVisible(vh, R.id.personal_item_checkbox, true);
                setVisible(vh, R.id.personal_item_arrow, false);
            } else {
                //非开关项，显示箭头
                setVisible(vh, R.id.personal_item_checkbox, false);
                setVisible(vh, R.id.personal_item_arrow, true);
            }

            String color = homeConfig.color;
            if (!TextUtils.isEmpty(color)) {
                View textView = vh.getView(R.id.personal_item_more_msg);
                if (textView instanceof TextView) {
                    //配置了颜色则设置文本颜色
                    setTextColorFromString(color, (TextView) textView);
                }
            } else {
                // With no configured color, the default grey is set back so an earlier custom
                // color does not remain.
                vh.setTextColorRes(R.id.personal_item_more_msg, com.weltetia.common.R.color.c_848484);
            }
        }
    }

    /**
     * Returns the status text for a permission row. It is empty below Android M, where runtime
     * permissions do not apply, or when the activity, config or functionId is missing.
     */
    private String getPermissionDesc(BaseActivity activity, HomeConfig homeConfig) {
        // 参数合法性
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null || homeConfig == null) {
            return "";
        }
        String functionId = homeConfig.functionId;
        if (TextUtils.isEmpty(functionId)) {
            return "";
        }

        // The bundle carries the module, the activity's class name and the action name to each
        // permission check.
        Bundle bundle = PermissionHelper.generateBundle("setting", activity.getThisActivity().getClass().getName(), "onItemClick");
        boolean hasGranted = false;
        // Five functionIds map to the contacts, storage, camera, audio and location checks. Any
        // other id counts as not granted.
        switch (functionId) {
            case "fangwentongxunlu": {
                hasGranted = PermissionHelper.hasGrantedContacts(bundle);
                break;
            }
            case "fangwenxiangce": {
                hasGranted = PermissionHelper.hasGrantedExternalStorage(bundle);
                break;
            }
            case "fangwenxiangji": {
                hasGranted = PermissionHelper.hasGrantedCamera(bundle);
                break;
            }
            case "fangwenyinpin": {
                hasGranted = PermissionHelper.hasGrantedRecordAudio(bundle);
                break;
            }
            case "diliweizhi": {
                hasGranted = PermissionHelper.hasGrantedLocation(bundle);
                break;
            }
            default:
                break;
        }
        // A title such as "On-Off" gives "On" when granted and "Off" when not.
        String[] descs = ConfigHelper.split(homeConfig.title, "-");
        if (descs != null && descs.length > 1) {
            return hasGranted ? descs[0] : descs[1];
        }
        // With fewer than two title parts, the built-in open or setting string is used.
        return hasGranted
                ? activity.getResources().getString(com.jd.lib.setting.core.R.string.permissions_open)
                : activity.getResources().getString(com.jd.lib.setting.core.R.string.permissions_setting);
    }

}
