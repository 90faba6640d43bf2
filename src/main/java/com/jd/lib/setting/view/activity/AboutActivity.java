package com.jd.lib.setting.view.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.setting.R;
import com.jd.lib.setting.aac.viewmodel.AboutViewModel;
import com.jd.lib.setting.common.utils.ChannelUtil;
import com.jd.lib.setting.common.view.PersonalItemTitle;
import com.jd.lib.setting.core.common.MtaReporter;
import com.jd.lib.setting.core.common.PersonalGuard;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.jd.lib.setting.model.entity.BaseFloorEntity;
import com.jd.lib.setting.model.entity.FloorAboutEntity;
import com.jd.lib.setting.model.entity.PlatformResponse;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.IDialogShow;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.common.utils.UpdateHelper;
import com.weltetia.common.utils.UpdateUtil;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.PackageInfoUtil;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.aac.ui.JDLifecycleBaseActivity;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.platform.business.utils.JumpHelper;

import java.util.List;

/**
 * 关于页面Activity 功能：关于界面展示
 */
public class AboutActivity extends JDLifecycleBaseActivity<AboutViewModel, BaseNavigator> implements IDialogShow {

    /**
     * Key under which UpdateHelper keeps the last acknowledged remote APK version for this screen.
     */
    private static final String MODULE_NAME = "AboutActivity";

    /**
     * 连续点击次数
     */
    private static final int FIRE_COUNT = 5;
    /**
     * 两次点击之间不能超过的时间阈值
     */
    private static final int CLICK_SLOP = 500;

    final String TAG = AboutActivity.class.getSimpleName();
    /**
     * Set before UpdateUtil.checkVersion runs so repeated taps don't start another check;
     * DialogDismiss writes the dialog's value back, and false re-enables the check.
     */
    boolean versionBtnFlag = false;
    private SimpleDraweeView erWeimaImage;
    private TextView inviteFriendDownload;
    private SimpleDraweeView companyLogo;
    private String title;

    @Override
    public void DialogDismiss(boolean btnFlag) {
        versionBtnFlag = btnFlag;
    }

    /**
     * 分享图标
     */
    private ImageView shareBtn;
    /**
     * 二维码图片显示配置
     */
    private JDDisplayImageOptions qrCodeOptions;
    /**
     * 版权信息
     */
    private TextView copyRightView;
    /**
     * 条目列表布局
     */
    private LinearLayout listItems;
    /**
     * 分享地址
     */
    String mShareUrl;


    /**
     * 版权信息最后一次点击时间
     */
    long lastClickTime = -1;

    /**
     * 版权信息连续点击次数
     */
    int clickCount = 0;

    @Nullable
    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected int createLayout() {
        return R.layout.about_activity;
    }

    @Override
    public AboutViewModel createViewModel() {
        return getViewModel(AboutViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be read before init, which uses it for the title bar.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        init();
        // Both load requests are issued before the observers are registered; a LiveData still
        // delivers an already-set value to a newly active observer.
        getViewModel().getAboutData();
        getViewModel().showAboutContent();
        setPageId("MyJD_AboutUs");
        registerObserves();

    }

    public void registerObserves() {
        getViewModel().getAboutResponseLiveData().observe(this, aboutResponseObserver);
        getViewModel().getProductCopyRight().observe(this, mProductCopyRightObserver);

    }

    /**
     * 页面初始化
     */
    private void init() {

        listItems = findViewById(R.id.list_items);
        ImageView titleBack = findViewById(R.id.title_back);
        setTitleBack(titleBack);

        copyRightView = findViewById(R.id.product_copy_right);
        shareBtn = findViewById(R.id.share_btn);
        erWeimaImage = findViewById(R.id.quick_mark_image);
        inviteFriendDownload = findViewById(R.id.quick_mark_download);
        companyLogo = findViewById(R.id.company_log);
        // The bundled QR drawable is shown while loading, on failure and for an empty URL.
        qrCodeOptions = new JDDisplayImageOptions().showImageForEmptyUri(R.drawable.erweima)
                .showImageOnFail(R.drawable.erweima).showImageOnLoading(R.drawable.erweima);
        Drawable drawable = ContextCompat.getDrawable(this, com.weltetia.common.R.drawable.common_share_selector);
        // View.setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (null != drawable) {
                shareBtn.setBackground(drawable);
            }
        } else {
            if (null != drawable) {
                shareBtn.setBackgroundDrawable(drawable);
            }
        }
        // The button starts hidden; handleShare shows it only once a share URL arrives outside the
        // Google channel.
        shareBtn.setVisibility(View.GONE);
        // Pins the share button to the vertical centre and right edge with a 10dp right margin;
        // these params only apply if its parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, DPIUtil.dip2px(10), 0);
        shareBtn.setLayoutParams(layoutParams);

        shareBtn.setOnClickListener(listener);

        TextView titleName = findViewById(R.id.titleText);
        // Limit handed to StringUtil for both the intent title and the default resource title.
        int maxLength = 10;
        if (TextUtils.isEmpty(title)) {
            titleName.setText(StringUtil.cutAppointedLengthText(maxLength,
                    R.string.pg_more_about));
        } else {
            titleName.setText(StringUtil.cutAppointedLengthText(maxLength, title));
        }
        //确认Dialog创建时的初值
        UpdateUtil.dialogShowInit(this);

        TextView versionName = findViewById(R.id.product_version);
        // Example: version name 9.1.0 and code 420 give "For Android V9.1.0 build420", plus the
        // debug suffix on beta builds. When the code string is "-1", both the build part and the
        // suffix are left out.
        String versionNameText = "For Android V" + PackageInfoUtil.getVersionName();
        String versionCodeText = String.valueOf(PackageInfoUtil.getVersionCode());
        if (!TextUtils.equals("-1", versionCodeText)) {
            versionNameText += " build" + versionCodeText;
            if (Configuration.isBeta()) {
                versionNameText += getString(R.string.about_version_jd_set_debug);
            }
        }
        versionName.setText(versionNameText);
        copyRightView.setOnClickListener(listener);

        initGoogleChannelView();
    }

    /**
     * Description:针对Google渠道删除一些功能
     */
    public void initGoogleChannelView() {
        // Each layout change runs only when the view's params are RelativeLayout.LayoutParams, so
        // a different parent layout leaves the position untouched.
        if (ChannelUtil.isGoogleChannel()) {
            erWeimaImage.setVisibility(View.GONE);
            inviteFriendDownload.setVisibility(View.GONE);
            // 设置logo的位置

            if (companyLogo.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams companyLogoParams = (RelativeLayout.LayoutParams) companyLogo.getLayoutParams();
                companyLogoParams.setMargins(0, this.getResources().getDimensionPixelOffset(R.dimen.about_logo_for_google_paddingtop), 0, 0);
                companyLogo.setLayoutParams(companyLogoParams);
                companyLogo.setImageResource(R.drawable.lib_setting_about_jd_logo);
            }

            if (listItems.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams listViewParams = (RelativeLayout.LayoutParams) listItems.getLayoutParams();
                listViewParams.setMargins(0, this.getResources().getDimensionPixelOffset(R.dimen.about_list_items_for_google_margintop), 0, 0);
                listItems.setLayoutParams(listViewParams);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what dialogShowInit set up in init.
        UpdateUtil.dialogClean();
    }

    private final Observer aboutResponseObserver = new Observer<PlatformResponse>() {
        @Override
        public void onChanged(@Nullable PlatformResponse platformResponse) {
            // A null response or floor list is ignored. Only the first FloorAboutEntity is used,
            // because the loop breaks after handling it.
            if (platformResponse != null && platformResponse.floors != null) {
                for (BaseFloorEntity floorEntity : platformResponse.floors) {
                    if (floorEntity instanceof FloorAboutEntity) {
                        FloorAboutEntity floorAboutEntity = (FloorAboutEntity) floorEntity;
                        handleAboutData(floorAboutEntity.data);
                        break;
                    }
                }
            }
        }
    };

    private final Observer mProductCopyRightObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
            showAppCopyRight(s);
        }
    };

    /**
     * 事件监听类，监听分享与版权信息点击
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.share_btn) {
                if (OKLog.D) {
                    OKLog.d(TAG, " titleRightButton -->> titleRightButton : ");
                }
                // Sharing does nothing until handleShare has stored a non-empty share URL.
                if (TextUtils.isEmpty(mShareUrl)) {
                    return;
                }
                String title = getString(R.string.pg_more_about_share_subject);
                String content = getString(R.string.pg_more_about_quick_mark_download_share_wx);
                String imageUrl = mShareUrl;
                String url = getString(R.string.pg_more_about_quick_mark_download_share);
                Drawable dra = ContextCompat.getDrawable(AboutActivity.this, com.weltetia.common.R.drawable.share_default_icon);
                // Sharing and its click report happen only when the default icon is a
                // BitmapDrawable, since ShareInfo needs a Bitmap. The share URL goes in as the
                // image URL, and the link comes from a string resource.
                if (dra instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) dra;
                    Bitmap bitmap = bd.getBitmap();
                    ShareInfo info = new ShareInfo(title, content, content, imageUrl, url, "shareFromAbout", null, bitmap);
                    ShareUtil.panel(AboutActivity.this, info);
                    //mta add
                    String param = AboutActivity.this.getClass().getName();
                    MtaReporter.sendClickData(AboutActivity.this, "AboutUs_Share", param, info.getUrl(), "MyJD_AboutUs");
                }
            }
            if (v.getId() == R.id.product_copy_right) {
                long currentTimeMillis = System.currentTimeMillis();
                // Starts a new run on the first tap or after a gap over CLICK_SLOP. Taps at 0,
                // 300, 700, 1100 and 1400 ms count 1 to 5 and fire; a 600 ms gap before the third
                // tap restarts the count at 1.
                if (clickCount == 0 || (currentTimeMillis - lastClickTime) > CLICK_SLOP) {
                    clickCount = 1;
                    lastClickTime = currentTimeMillis;
                } else {
                    clickCount++;
                    lastClickTime = currentTimeMillis;
                    if (clickCount == FIRE_COUNT) {
                        // clear data
                        clickCount = 0;
                        lastClickTime = -1;
                        // fire event
                        onMultiClickCopyRight(v);
                    }
                }
            }
        }

    };


    final void onMultiClickCopyRight(View v){
        //连续5次点击“版权信息”，进入开发者模式界面
        DeepLinkDispatch.startActivityDirect(this, "jingdong://devmode/main", null);
    }

    final void handleAboutData(FloorAboutEntity.AboutData data) {
        // Null data is ignored; otherwise share, version and list rows are handled in that order.
        if (data != null) {
            handleShare(data.shares);
            handleVersion(data.jdversion);
            handleMore(data.moreItemList);
        }
    }

    /**
     * 分享文案
     */
    private void handleShare(FloorAboutEntity.JdShare share) {
        // A null share leaves the button as it was, which is hidden from init.
        if (share != null) {
            if (ChannelUtil.isGoogleChannel()) {
                shareBtn.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(share.shareUrl)) {
                // The URL is stored only alongside showing the button, and the share click checks
                // it before doing anything.
                shareBtn.setVisibility(View.VISIBLE);
                mShareUrl = share.shareUrl;
            } else {
                shareBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 版本信息-文案
     */
    private void handleVersion(FloorAboutEntity.JdVersion version) {
        if (version != null) {
            // The QR image uses qrCodeOptions, so an empty or failing picUrl shows the bundled QR
            // drawable.
            JDImageUtils.displayImage(version.picUrl, erWeimaImage, qrCodeOptions, false);
            inviteFriendDownload.setText(version.remark);
        }
    }

    /**
     * 更多条目：版本检查升级、使用帮助及其他
     */
    private void handleMore(List<FloorAboutEntity.MoreItem> list) {
        // Each non-null item becomes a new row appended to listItems in list order. The index
        // counts null entries too, so a null first entry leaves no row with a top line.
        if (list != null && !list.isEmpty()) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                final FloorAboutEntity.MoreItem item = list.get(i);
                if (item != null) {
                    // Items are routed by exact functionId match: one id gets the update check,
                    // another gets help, and every other item gets bindOther.
                    if ("jiancegengxin".equals(item.functionId)) {
                        final PersonalItemTitle title = getPersonalItemTitle(item, i);
                        bindCheckUpdate(item, title);
                    } else if ("shiyongbangzhu".equals(item.functionId)) {
                        final PersonalItemTitle title = getPersonalItemTitle(item, i);
                        bindHelp(item, title);
                    } else {
                        final PersonalItemTitle title = getPersonalItemTitle(item, i);
                        bindOther(item, title);
                    }
                }
            }
        }
    }

    /**
     * 版本升级 文案、升级红点、检测是否有更新
     */
    private void bindCheckUpdate(final FloorAboutEntity.MoreItem item, final PersonalItemTitle title) {
        //展示并管理版本更新的红点
        boolean showMyJdUserSettingsRedPoint = UpdateUtil.showMyJdUserSettingsRedPoint();
        //远端版本与已记录版本是否不同
        boolean localExistNewApk = !TextUtils.equals(UpdateUtil.getRemoteApkVersion(),
                UpdateHelper.getListVersion(MODULE_NAME));
        // Shows the dot only when update red points are enabled and the remote APK version differs
        // from the stored one. A dot already set by getPersonalItemTitle from the server flag
        // stays visible either way.
        if (showMyJdUserSettingsRedPoint && localExistNewApk) {
            //显示版本号后面的红点
            title.setNewIconVisibility(View.VISIBLE);
        }
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped before any report, red-dot change or update
                // check.
                if (PersonalGuard.isFastClick()) {
                    return;
                }
                if (item == null || title == null) {
                    return;
                }
                //MTA
                if(item.clickMta != null) {
                    FloorAboutEntity.MoreItem.ClickMta clickMta = item.clickMta;
                    String param = AboutActivity.this.getClass().getName();
                    MtaReporter.sendClickData(AboutActivity.this, clickMta.eventId, param, "", clickMta.pageId);
                }
                //如果有升级
                if (showMyJdUserSettingsRedPoint && title.isNewIconVisible()) {
                    //将用户当前最新的 版本信息存入sp 文件中
                    UpdateHelper.putListVersion(MODULE_NAME, UpdateUtil.getRemoteApkVersion());
                }
                //隐藏红点
                title.setNewIconVisibility(View.INVISIBLE);
                // Saving updateRedDotTime as the local version stops getPersonalItemTitle from
                // showing the server red dot again for this functionId.
                PersonalPreferenceUtil.saveRedDotVersion(item.functionId, item.updateRedDotTime);
                if (!versionBtnFlag) {
                    versionBtnFlag = true;
                    UpdateUtil.checkVersion(AboutActivity.this);
                }
            }
        });
        // Rows are appended, never replaced, so list order follows the response order.
        listItems.addView(title);
    }

    /**
     * 绑定 “使用帮助”事件和View
     */
    private void bindHelp(final FloorAboutEntity.MoreItem item, final PersonalItemTitle title) {
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PersonalGuard.isFastClick()) {
                    return;
                }
                if (item == null || title == null) {
                    return;
                }

                // Same tap handling as bindOther: hide the dot, persist its version, then jump and
                // report.
                title.setNewIconVisibility(View.INVISIBLE);
                PersonalPreferenceUtil.saveRedDotVersion(item.functionId, item.updateRedDotTime);
                doJump(item);
            }
        });
        listItems.addView(title);
    }

    /**
     * About的其他几项的UI展示和处理
     */
    private void bindOther(final FloorAboutEntity.MoreItem item, final PersonalItemTitle title) {
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PersonalGuard.isFastClick()) {
                    return;
                }
                if (item == null || title == null) {
                    return;
                }

                // The dot is hidden and its version saved before jumping, so returning to the list
                // shows the cleared state.
                title.setNewIconVisibility(View.INVISIBLE);
                PersonalPreferenceUtil.saveRedDotVersion(item.functionId, item.updateRedDotTime);
                doJump(item);
            }
        });
        listItems.addView(title);
    }

    /**
     * 条目跳转
     */
    final void doJump(FloorAboutEntity.MoreItem item) {
        // The jump and the click report are independent; an item with only one of them still gets
        // that one.
        if (item != null) {
            //内部跳转
            if (item.jumpInfo != null) {
                FloorAboutEntity.MoreItem.JumpInfo jumpInfo = item.jumpInfo;
                JumpHelper.jump(getCurrentMyActivity(), jumpInfo.jumpUrl, jumpInfo.jumpType);
            }
            //MTA
            if (item.clickMta != null) {
                FloorAboutEntity.MoreItem.ClickMta clickMta = item.clickMta;
                String param = AboutActivity.this.getClass().getName();
                MtaReporter.sendClickData(getCurrentMyActivity(), clickMta.eventId, param, "", clickMta.pageId);
            }
        }
    }

    //条目视图初始化
    @NonNull
    private PersonalItemTitle getPersonalItemTitle(FloorAboutEntity.MoreItem item, int index) {
        // Builds a fresh row on every call.
        PersonalItemTitle title = new PersonalItemTitle(this);
        title.setVisibility(View.VISIBLE);
        if (item.title != null) {
            title.setTitle(item.title.value);
        }
        if (item.subtitle != null) {
            title.setMessage(item.subtitle.value);
        }
        long reddotlocalversion = PersonalPreferenceUtil.getRedDotVersion(item.functionId);
        // The dot shows only when the item's flag is set and updateRedDotTime is strictly greater
        // than the saved value. For example, 200 against a saved 150 shows it; after a tap saves
        // 200, it stays hidden.
        if (item.isRedDotFlag() && item.updateRedDotTime > reddotlocalversion) {
            title.setNewIconVisibility(View.VISIBLE);
        } else {
            title.setNewIconVisibility(View.GONE);
        }
        // Only the row at index 0 gets a top line, while every row gets a bottom line, so adjacent
        // rows share a single divider.
        if (index == 0) {
            title.showTopLine();
        }
        //底部线
        title.showBottomLine();
        return title;
    }

    /**
     * 版权信息
     */
    public void showAppCopyRight(String s) {
        if (!TextUtils.isEmpty(s)) {
            copyRightView.setVisibility(View.VISIBLE);
            copyRightView.setText(s);
        }
    }

}
