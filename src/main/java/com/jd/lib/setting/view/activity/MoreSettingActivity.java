/*
 * Shows a settings screen as an expandable list, built first from a built-in configuration and
 * then replaced by server data that the view model delivers through LiveData. homeConfigList is
 * the shared model: optionsListData refills it, refreshData patches one item's content by
 * functionId, and notifyAdapter expands every group and redraws. Taps on rows or row icons go
 * through jump, which dispatches by functionId to preference toggles, cache clearing, location
 * lookup, NFC and the incoming-call reminder flow. Cache work runs on plain threads and posts back
 * through handler, and isCanShow, true only between onResume and onStop, keeps late results from
 * updating the list. The reminder flow needs the overlay permission and then the phone permission,
 * and phoneMsgView with isSetDrawOver carries it across a trip to system settings.
 */
package com.jd.lib.setting.view.activity;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.setting.R;
import com.jd.lib.setting.aac.viewmodel.MoreSettingViewModel;
import com.jd.lib.setting.core.click.SettingJumpHelper;
import com.jd.lib.setting.core.common.MoreConfigManager;
import com.jd.lib.setting.core.common.PersonalGuard;
import com.jd.lib.setting.core.common.PreferenceHelper;
import com.jd.lib.setting.core.common.MtaReporter;
import com.jd.lib.setting.presenter.adapter.PersonalListAdapter;
import com.jd.lib.setting.view.FeedbackBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.appupdate.UpdateSharedPreferenceUtil;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.lbs.LocationListener;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.permission.SettingsCompat;
import com.weltetia.common.runTimeConfig.ConfigUtil;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.utils.JDNfcAdapterUtil;
import com.weltetia.common.utils.JumpMessageActivityUtil;
import com.weltetia.common.utils.LocPhotoUtils;
import com.weltetia.common.utils.NightModeUtil;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.common.utils.inter.JDInternationalUtil;
import com.weltetia.common.utils.personal.JDJumpSpecialUrlUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.aac.ui.JDLifecycleBaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class MoreSettingActivity extends JDLifecycleBaseActivity<MoreSettingViewModel, BaseNavigator> implements View.OnClickListener, FeedbackBaseUI {

    /**
     * 有关Tag
     */
    private final static String TAG = "MoreSettingActivity";

    /**
     * SP数据存储编辑器
     */
    private SharedPreferences.Editor editor = null;

    /**
     * 空视图
     */
    private View emptyView = null;

    /**
     * 加载进度条
     */
    private ProgressBar mProgressBar = null;

    /**
     * 设置数据SP
     */
    SharedPreferences settings = null;

    /**
     * 主机管理
     */
    private RelativeLayout menuHostSetupRelativeLayout;

    /**
     * loading dialog的modal
     */
    ViewGroup modal = null;

    /**
     * 设置项列表
     */
    private ExpandableListView settingItemList;

    /**
     * 标题连续点击计数
     */
    int titleClickTimes = 0;
    /**
     * Time in milliseconds of the previous title tap; a tap less than 500 ms after it counts
     * toward the hidden host-entry gesture.
     */
    long previousTitleClickStamp = 0;
    /**
     * 根控件
     */
    ViewGroup rootFrameLayout = null;

    /**
     * 标记是否首次加载
     */
    private boolean isLoadingFirst = true;
    /**
     * Whether the server reported the incoming-call reminder as available; set by
     * refreshPhoneMsgStatus and read by fixHomeConfigList, which hides the item while it is false.
     */
    private boolean isShowPhone = false;


    /**
     * 设置项数据
     */
    private List<HomeConfig> homeConfigList = new ArrayList<>();

    /**
     * Title passed in the starting intent; initView shows it, or a string resource when it is
     * empty.
     */
    private String title;
    /**
     * Created lazily by initGlobalData, which every path that parses configuration calls first.
     */
    private MoreConfigManager moreConfigManager;
    /**
     * Built while the activity is constructed, which on Android happens on the main thread, so
     * Runnables posted from the worker threads below run on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * 标记是否可以显示dialog
     */
    private boolean isCanShow = true;

    /**
     * Built on first use by showPhoneSecDialog and reused for later denials.
     */
    private Dialog phoneMsgSecDialog;
    private JDCheckDialog phoneMsgDialog;

    /**
     * 缓存大小
     */
    String cachePicSize = "";

    /**
     * planB
     */
    private boolean isPlanB = false;

    /**
     * Built once by showNfcDialog; onDestroy dismisses it if it is still showing.
     */
    JDCheckDialog nfcDialog;

    /**
     * adapter 对象
     */
    PersonalListAdapter adapter;

    /**
     * Row view of the incoming-call item, kept while the user is away granting the overlay
     * permission so the flow can resume on return; refreshPhoneMsg clears it.
     */
    private View phoneMsgView;
    /**
     * Set by openDrawOverSettings; requestPhoneMsgPermission checks it on each resume and clears
     * it once the overlay permission is present.
     */
    private boolean isSetDrawOver = false;

    private Subscription subscription;

    /**
     * Request code for the overlay-permission screen, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PHONE_MSG_DRAWOVER = 10000;

    private static final int RESULT_CODE_PHONE_MSG_DRAWOVER = 10001;

    private static final String PACKAGE_NAME = "com.jd.plug.more";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the title must be read before initView shows it, and initView
        // must run before initDefaultData, because that builds the list into views and reads the
        // settings preferences that initView obtains.
        super.onCreate(savedInstanceState);
        if (Log.D) {
            Log.d(TAG, "onCreate() ");
        }
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            isPlanB = intent.getBooleanExtra("planB", false);
        }
        initView();
        initDefaultData();
        setPageId("MyJD_Settings");

        // The receiver is registered only on devices with an NFC adapter, and onDestroy
        // unregisters it under the same check, so the two calls stay paired.
        if (JDNfcAdapterUtil.hasNfcAdapter(getApplicationContext())) {
            IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            registerReceiver(nfcAdapterStateChangedReceiver, filter);
        }

        // Observers go on last, after the default list and its adapter exist, so any server data
        // delivered later replaces a fully built screen.
        registerObserves();
    }

    public void registerObserves() {
        // Both observers are bound to this activity's lifecycle, so LiveData delivers only while
        // the screen is active and drops them when it is destroyed.
        getViewModel().getHomeMoreResponseLiveData().observe(this, homeMoreResponseObserver);
        getViewModel().getMoreEventLiveData().observe(this, moreEventObserver);
    }


    private final Observer<HomeMoreResponse> homeMoreResponseObserver = response -> {
        // A null response falls back to the built-in default list inside updateHomeMoreResponse.
        updateHomeMoreResponse(response);
    };

    private final Observer<MoreSettingViewModel.MoreEventInfo> moreEventObserver = event -> {
        // Event type 0 restores the built-in list, 1 applies a server response carried in object,
        // and 2 applies the incoming-call status carried in object as an Integer; other types are
        // ignored.
        if (event == null) {
            return;
        }
        switch (event.eventType) {
            case 0:
                showDefaultHomeMoreResponse();
                break;
            case 1:
                updateHomeMoreResponse((HomeMoreResponse) event.object);
                break;
            case 2:
                refreshPhoneMsgStatus((Integer) event.object);
                break;
            default:
                break;
        }
    };

    private Observable<List<HomeConfig>> filterData(BaseActivity context, HomeMoreResponse data) {
        // Without a scheduler the map step runs synchronously on the subscribing thread, so when
        // subscribe returns in updateHomeMoreResponse the list has already been applied. It
        // returns null for a missing context or response, which optionsListData ignores, keeping
        // the current list.
        return Observable.just(data).map(dataHome -> {
            if (context == null || dataHome == null) {
                return null;
            }
            // Strips the "guanyu" entry from the raw response in place before conversion; this
            // only happens in plan B mode.
            removeAboutItem(dataHome.jdHomeMore);
            return MoreConfigManager.toConfigList(dataHome);
        });
    }

    @Override
    protected int createLayout() {
        return R.layout.more_setting_activity;
    }

    @Override
    public MoreSettingViewModel createViewModel() {
        return getViewModel(MoreSettingViewModel.class);
    }

    @Override
    protected BaseNavigator createNavigator() {
        // No navigator is used by this screen.
        return null;
    }

    public void showDefaultHomeMoreResponse() {
        // Rebuilds the list and its adapter from the built-in configuration, dropping any server
        // data shown before.
        initDefaultData();
    }

    public void refreshPhoneMsgStatus(int status) {
        // Nothing happens until an adapter exists and the list holds a "jingdonglaidiantishi"
        // item. Status 1 shows the item and sends an exposure event on every such call; any other
        // status hides it. The flag and preference are written each time, but the list redraws
        // only when visibility actually changes.
        if (adapter != null) {
            HomeConfig entity = MoreConfigManager.findByFunctionId(homeConfigList, "jingdonglaidiantishi");
            if (entity != null) {
                if (status == 1) {
                    isShowPhone = true;
                    PreferenceHelper.putBooleanToPreference("personal_phone_msg_enabled_key", true);
                    if (!entity.visible) {
                        entity.visible = true;
                        adapter.notifyDataSetChanged();
                    }
                    MtaReporter.sendClickEvent(MoreSettingActivity.this, "MyJD_Settings_CallExpo", "", "MyJD_Settings");
                } else {
                    isShowPhone = false;
                    PreferenceHelper.putBooleanToPreference("personal_phone_msg_enabled_key", false);
                    if (entity.visible) {
                        entity.visible = false;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void updateHomeMoreResponse(HomeMoreResponse response) {
        // A null response shows the built-in list instead of leaving the screen empty.
        if (response == null) {
            initDefaultData();
            return;
        }
        // The order matters: the manager must exist before conversion, the list is replaced next,
        // fixHomeConfigList then adjusts the incoming-call item in the new list, and notifyAdapter
        // redraws once with all changes.
        initGlobalData();
        filterData(this, response).subscribe(list -> optionsListData(list));
        fixHomeConfigList();
        notifyAdapter();
    }

    /**
     * Empty body; the loading overlay of this screen is driven by showLoadingDialog instead.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public boolean isRetain() {
        // Always false for this screen.
        return false;
    }

    @Override
    public void showToast(String msgStr) {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * 计算缓存的大小
     */
    private void calculateCachePicSize() {
        // The size is measured off the UI thread and the result posted back through handler. It is
        // stored in cachePicSize so optionsListData can put it back after each list reload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long size = LocPhotoUtils.getCacheSize(MoreSettingActivity.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once the screen has stopped, so a late result does not touch the
                        // list; the next onResume measures again.
                        if (isCanShow) {
                            cachePicSize = StringUtil.formetLocalCache(size);
                            refreshDataAndNotify(cachePicSize, "qingchubendihuancun");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 刷新数据并通知列表
     */
    final void refreshDataAndNotify(final String dataValue, final String functionId) {
        // The patch and redraw run together inside the posted Runnable, so the list never redraws
        // between the two steps.
        post(new Runnable() {
            @Override
            public void run() {
                refreshData(dataValue, functionId);
                notifyAdapter();
            }
        });
    }

    /**
     * @param srcStr 需要加载的字符串
     * @param code   功能键
     */
    final void refreshData(String srcStr, String code) {
        // Null text or an empty functionId is ignored, and the item keeps its current content.
        // Empty text clears it.
        if (srcStr == null || TextUtils.isEmpty(code)) {
            return;
        }
        int count = homeConfigList.size();
        if (count == 0) {
            return;
        }
        boolean isFound = false;
        // The outer loop tests isFound and the inner loop breaks, so a later child with the same
        // functionId is never changed.
        for (int index = 0; index < count && !isFound; index++) {
            HomeConfig listBean = homeConfigList.get(index);
            if (listBean != null) {
                List<HomeConfig> childBeans = listBean.showItem;
                if (childBeans != null && childBeans.size() != 0) {
                    int size = childBeans.size();
                    for (int innerIndex = 0; innerIndex < size; innerIndex++) {
                        HomeConfig childBean = childBeans.get(innerIndex);
                        if (childBean != null) {
                            if (TextUtils.equals(childBean.functionId, code)) {
                                childBean.content = srcStr;
                                isFound = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新列表
     */
    final void notifyAdapter() {
        // With an empty list nothing is done, not even a redraw of an existing adapter.
        if (homeConfigList.size() == 0) {
            return;
        }
        // The adapter is normally created by initSettingItemList; this branch only covers the case
        // where none exists yet.
        if (adapter == null) {
            adapter = new PersonalListAdapter(this, homeConfigList, R.layout.personal_setting_view_item);
            adapter.setTitleRightIconClickListener(itemIconListener);
            adapter.setSuccessCallback(phoneMsgPermissionListener);
        }
        // Every group is expanded again on each refresh, because a new list can bring a different
        // number of groups and groups cannot be collapsed by the user.
        for (int index = 0; index < adapter.getGroupCount(); index++) {
            settingItemList.expandGroup(index);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 修正来电提醒项
     */
    private void fixHomeConfigList() {
        if (homeConfigList == null) {
            return;
        }
        // When the configuration has no incoming-call item, the feature is recorded as off and
        // nothing is requested.
        HomeConfig itemBean = MoreConfigManager.findByFunctionId(homeConfigList, "jingdonglaidiantishi");
        if (itemBean == null) {
            PreferenceHelper.putBooleanToPreference("personal_phone_msg_enabled_key", false);
            return;
        }
        // The item stays hidden until the server has reported it available.
        if (!isShowPhone) {
            itemBean.visible = false;
        }
        // Only on the first list load of this activity: the preference is set to true for now and
        // the view model is asked for the real status, which returns as event type 2 and is
        // applied by refreshPhoneMsgStatus.
        if (isLoadingFirst) {
            isLoadingFirst = false;
            PreferenceHelper.putBooleanToPreference("personal_phone_msg_enabled_key", true);
            BaseParam baseParam = new BaseParam();
            baseParam.setActivity(this);
            getViewModel().requestPhoneMsgStatus(baseParam);
        }
    }

    /**
     * 移除loading dialog
     */
    final void removeLoadingDialog() {
        // Both views are checked before removal, so this can be called when no overlay is showing,
        // as onStop and showLocationDialog do.
        if (modal != null && mProgressBar != null) {
            modal.removeView(mProgressBar);
        }
        if (rootFrameLayout != null) {
            rootFrameLayout.removeView(modal);
        }
    }

    /**
     * 显示loading Dialog
     */
    private void showLoadingDialog() {
        // peekDecorView returns null when the window has no decor view yet, and the instanceof
        // test also rejects that case, so no overlay is shown then.
        if (!(getWindow().peekDecorView() instanceof ViewGroup)) {
            return;
        }
        rootFrameLayout = (ViewGroup) getWindow().peekDecorView();
        modal = getModal();
        removeLoadingDialog();
        // A new progress bar is made on every call and placed in the fresh modal.
        mProgressBar = new JDProgressBar(this);
        modal.addView(mProgressBar);
        // The overlay covers the whole window.
        rootFrameLayout.addView(modal, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The root is asked to redraw so the overlay appears at once.
        rootFrameLayout.invalidate();
    }

    /**
     * 获取loading dialog的modal
     */
    private ViewGroup getModal() {
        // A plain RelativeLayout serves as the full-screen overlay.
        ViewGroup relativeLayout = new RelativeLayout(this);
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so nothing under the overlay receives taps
                // while it is shown.
                return true;
            }
        });
        return relativeLayout;
    }


    /**
     * 启动来电提醒后台服务
     */
    private void startPhoneMsgService() {
        Intent intent = new Intent();
        // The service is addressed by class name within this package, so it must exist in the same
        // app.
        ComponentName component = new ComponentName(this, "com.jd.lib.incomingcall.service.DownloadIncomingStaffService");
        intent.setComponent(component);
        // DownloadType is 3 for a logged-in user and 1 otherwise.
        if (LoginUserBase.hasLogin()) {
            intent.putExtra("DownloadType", 3);
        } else {
            intent.putExtra("DownloadType", 1);
        }
        startService(intent);
    }

    /**
     * 初始化Expandable List View
     */
    private void initSettingItemList() {
        if (homeConfigList != null) {
            // Each call builds a new adapter over the same homeConfigList and sets it on the list,
            // so this runs after optionsListData has filled the list.
            View rootView = findViewById(R.id.more_setting_items);
            emptyView = rootView.findViewById(R.id.additional_empty);
            settingItemList = rootView.findViewById(R.id.addtional_item_list);
            adapter = new PersonalListAdapter(this, homeConfigList, R.layout.personal_setting_view_item);
            adapter.setTitleRightIconClickListener(itemIconListener);
            settingItemList.setAdapter(adapter);
            // Removing the group indicator fits the rule below that groups cannot be collapsed.
            settingItemList.setGroupIndicator(null);
            for (int index = 0; index < adapter.getGroupCount(); index++) {
                settingItemList.expandGroup(index);
            }
            // Group 点击事件
            settingItemList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition,
                                            long id) {
                    // Returning true consumes the group click, so groups stay expanded as set
                    // above.
                    return true;
                }

            });

            //点击事件处理
            settingItemList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View view,
                                            int groupPosition, int childPosition, long id) {
                    int group = groupPosition & 0xFF;
                    int child = childPosition & 0xFF;
                    // The row's HomeConfig comes from the adapter and goes to jump, the same path
                    // the row icon listener uses.
                    HomeConfig itemBean = (HomeConfig) adapter.getChild(group, child);
                    if (itemBean != null && Log.D) {
                        Log.d(TAG, "title = " + itemBean.lableName);
                        Log.d(TAG, "functionId = " + itemBean.functionId);
                        Log.d(TAG, "mUrl = " + itemBean.mUrl);
                    }
                    jump(itemBean, view);
                    return true;
                }
            });

            //长按事件处理。
            settingItemList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(final AdapterView<?> parent, View view,
                                               final int position, long id) {
                    // The long press is consumed and does nothing, so no default long-press
                    // handling runs.
                    return true;
                }
            });
        }
    }

    /**
     * @param itemBean 点击的设置项
     * @param view     点击的视图
     */
    final void jump(final HomeConfig itemBean, View view) {
        // The dispatch order matters: "notification" is handled first even when its URL is
        // special; any other item with a special URL opens that URL before its functionId is
        // looked at; then the fixed functionIds; and everything else goes to SettingJumpHelper.
        // Each branch acts only when PersonalGuard reports no block.
        if (view == null || itemBean == null) {
            return;
        }
        final String functionId = itemBean.functionId;
        if (TextUtils.equals(functionId, "notification")) {
            if (!PersonalGuard.isClickBlocked()) {
                if (JDJumpSpecialUrlUtils.isSpecialUrl(itemBean.mUrl)) {
                    JDJumpSpecialUrlUtils.jumpSpecialUrl(MoreSettingActivity.this, itemBean.mUrl);
                } else {
                    JumpMessageActivityUtil.jumpToSetting(MoreSettingActivity.this);
                }
                MtaReporter.sendClickEvent(MoreSettingActivity.this, itemBean.eventId, "", "MyJD_Settings");
            }
            return;
        }
        if (JDJumpSpecialUrlUtils.isSpecialUrl(itemBean.mUrl)) {
            if (!PersonalGuard.isClickBlocked()) {
                JDJumpSpecialUrlUtils.jumpSpecialUrl(MoreSettingActivity.this, itemBean.mUrl);
            }
            return;
        }
        if (TextUtils.equals(functionId, "diliweizhi")) {
            if (!PersonalGuard.isClickBlocked()) {
                onLocation(view);
            }
        } else if (TextUtils.equals(functionId, "jingdonglaidiantishi")) {
            if (!PersonalGuard.isClickBlocked()) {
                onPhoneMsg(view);
            }
        } else if (TextUtils.equals(functionId, "liangdutiaojie")) {
            if (!PersonalGuard.isClickBlocked()) {
                onBrightAdjust(view);
            }
        } else if (TextUtils.equals(functionId, "wifishengji")) {
            if (!PersonalGuard.isClickBlocked()) {
                // The "upgrade_wifi_setted" marker is written the first time this item is tapped
                // and left true afterward.
                if (!UpdateSharedPreferenceUtil.getBoolean("upgrade_wifi_setted", false, -1)) {
                    UpdateSharedPreferenceUtil.putBoolean("upgrade_wifi_setted", true, -1);
                }
                onUpGrade(view);
            }
        } else if (TextUtils.equals(functionId, "qingchubendihuancun")) {
            if (!PersonalGuard.isClickBlocked()) {
                onCleanCache(view);
            }
        } else if (TextUtils.equals(functionId, "jianchaneicunxielou")) {
            if (!PersonalGuard.isClickBlocked()) {
                onLeakcanary(view);
            }
        } else if (TextUtils.equals(functionId, "jdreactdevelop")) {
            if (!PersonalGuard.isClickBlocked()) {
                onJDReactDevelop(view);
            }
        } else if (TextUtils.equals(functionId, "settingNfc")) {
            if (!PersonalGuard.isClickBlocked()) {
                handleNfc();
            }
        } else if (TextUtils.equals(functionId, "videoautoplay")) {
            if (!PersonalGuard.isClickBlocked()) {
                onWifiPlayVideo(view);
            }
        } else if (TextUtils.equals(functionId, "guojiadiqu")) {
            if (!PersonalGuard.isClickBlocked()) {
                Intent intent = new Intent(this, CountryListActivity.class);
                // The row label becomes the title of the country list screen.
                intent.putExtra("bundle_key_title", itemBean.lableName);
                this.startActivityNoException(intent);
                MtaReporter.sendClickEvent(MoreSettingActivity.this, "MyJD_Settings_Country", "", "MyJD_Settings");
            }
        } else if (TextUtils.equals(functionId, "wifishengjiplug")) {
            if (!PersonalGuard.isClickBlocked()) {
                onUpGradePlug(view);
            }
        } else {
            // Unlike the branches above, the generic jump is guarded by isJumpBlocked rather than
            // isClickBlocked.
            if (!PersonalGuard.isJumpBlocked()) {
                SettingJumpHelper.getInstance().handleJump(MoreSettingActivity.this, itemBean, 2);
            }
        }

    }

    private void handleNfc() {
        // On the international site a tap on the NFC item has no effect.
        if (JDInternationalUtil.isInInterSite()) { // 国际站点直接返回
            return;
        }
        // With the NFC hardware switched off, the user is offered the system wireless settings
        // instead of a toggle.
        if (!JDNfcAdapterUtil.isEnabled(getApplicationContext())) {
            showNfcDialog();
        } else {
            // The stored choice defaults to the remote "nfcConfig" switch and is flipped: for
            // example, a stored false becomes true, the handler component is enabled, a report is
            // requested and the list redraws.
            boolean isNfcEnabled = PreferenceHelper.getBooleanFromPreference("sp_setting_nfc", ConfigUtil.getKeySwitchState("nfcConfig"));
            if (isNfcEnabled) {
                PreferenceHelper.putBooleanToPreference("sp_setting_nfc", false);
                isNfcEnabled = false;
            } else {
                PreferenceHelper.putBooleanToPreference("sp_setting_nfc", true);
                isNfcEnabled = true;
            }
            updateNfcIntentHandleComponentState(isNfcEnabled);
            // adapter is dereferenced without a check, so this relies on the list having been
            // built.
            adapter.requestNfcReport();
            notifyAdapter();
        }
    }

    /**
     * Enables or disables the NFC intent handler activity by class name, so taps of NFC tags reach
     * it only while the setting is on.
     */
    final void updateNfcIntentHandleComponentState(boolean isNfcEnabled) {
        ComponentName componentName = null;
        try {
            componentName = new ComponentName(MoreSettingActivity.this, "com.weltetia.app.mall.nfc.NfcIntentHandleActivity");
        } catch (NullPointerException ex) { // 容错处理
        }
        if (componentName == null) {
            return;
        }

        PackageManager pm = getPackageManager();
        if (isNfcEnabled) {
            if (Log.D) {
                Log.d("NfcIntentHandleActivity", "enabled");
            }
            // DONT_KILL_APP applies the change without stopping the running app process; the
            // setting persists in the package manager.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            if (Log.D) {
                Log.d("NfcIntentHandleActivity", "disabled");
            }
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }

    }

    private void showNfcDialog() {
        // The dialog is built once and shown again on later calls.
        if (nfcDialog == null) {
            nfcDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(MoreSettingActivity.this, null,
                    getString(R.string.more_setting_nfc_dialog_message), getString(R.string.more_setting_nfc_dialog_cancel), getString(R.string.more_setting_nfc_dialog_set));
            nfcDialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nfcDialog.dismiss();
                }
            });

            nfcDialog.setOnRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nfcDialog.dismiss();
                    // Sends the user to the system wireless settings, where NFC can be switched
                    // on; the receiver below picks up the change.
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }

        nfcDialog.show();
    }

    /**
     * 申请获取来电提醒的权限
     */
    private void getPhoneMsgPermission(View view) {
        // When the phone permission is already granted the reminder is switched on at once;
        // otherwise the permission is requested.
        if (PermissionHelper.hasGrantedPhoneCall(PermissionHelper.generateBundle("personal", MoreSettingActivity.class.getSimpleName(), "onClick"))) {
            refreshPhoneMsg(view, true);
        } else {
            showPhoneMsgDialog(view);
        }
    }

    /**
     * 提示申请电话权限
     */
    private void showPhoneMsgDialog(final View view) {

        // The callback switches the reminder on when granted and explains a denial with a second
        // dialog. A cancel leaves everything as it was.
        PermissionHelper.hasGrantedPhoneCall(this, PermissionHelper.generateBundle("personal", MoreSettingActivity.class.getSimpleName(), "onClick"), new PermissionHelper.PermissionCallback() {
            @Override
            public void onHasPermission() {
                refreshPhoneMsg(view, true);
            }

            @Override
            public void onNoPermission(String deniedPermission) {
                showPhoneSecDialog();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 提示被拒绝了权限
     */
    final void showPhoneSecDialog() {
        // The dialog is built on first use and reused.
        if (phoneMsgSecDialog == null) {
            phoneMsgSecDialog = JDDialogFactory.getInstance().createJdDialogWithStyle5(MoreSettingActivity.this, getString(R.string.more_setting_phone_msg_sec_dialog_title),
                    getString(R.string.more_setting_phone_msg_sec_dialog_content), getString(R.string.more_setting_phone_msg_sec_dialog_button));
        }
        phoneMsgSecDialog.show();
    }

    /**
     * 初始化view
     */
    private void initView() {
        TextView titleFocusTextView = findViewById(R.id.more_activity_title).findViewById(com.weltetia.common.R.id.titleText);
        // The text passes through cutAppointedLengthText with 10, and the title extra is used only
        // when it is not empty.
        titleFocusTextView.setText(StringUtil.cutAppointedLengthText(10, !TextUtils.isEmpty(title) ? title : getString(R.string.pg_home_more_title_text)));
        titleFocusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gesture only counts while the host entry is not shown, so once visible it
                // stays. Taps less than 500 ms apart raise the count; a slower tap resets it to 0.
                // Example: a first tap gives 0, ten more quick taps give 10, and the entry
                // appears; a further quick tap at 10 resets the count and hides it again.
                if (!menuHostSetupRelativeLayout.isShown()) {
                    long currentTitleClickStamp = System.currentTimeMillis();
                    if (currentTitleClickStamp - previousTitleClickStamp < 500 && titleClickTimes < 10) {
                        titleClickTimes++;
                    } else {
                        titleClickTimes = 0;
                    }
                    previousTitleClickStamp = currentTitleClickStamp;
                    if (titleClickTimes > 9) {
                        menuHostSetupRelativeLayout.setVisibility(View.VISIBLE);
                        if (titleClickTimes > 10) {
                            menuHostSetupRelativeLayout.setVisibility(View.GONE);
                            titleClickTimes = 0;
                        }
                    } else {
                        menuHostSetupRelativeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        ImageView backImageView = findViewById(com.weltetia.common.R.id.title_back);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The editor is shared by onBrightAdjust, optionsCheckboxChecked and the NFC receiver,
        // each of which commits it after writing.
        settings = PreferenceHelper.getJdSharedPreferences();
        editor = settings.edit();
        //主机管理
        menuHostSetupRelativeLayout = findViewById(R.id.menu_host_setup);
        menuHostSetupRelativeLayout.setVisibility(View.GONE);
        menuHostSetupRelativeLayout.setOnClickListener(this);
        // Beta builds show the host entry from the start, labeled with the debug string.
        if (Configuration.isBeta()) {
            menuHostSetupRelativeLayout.setVisibility(View.VISIBLE);
            TextView titleTextView = menuHostSetupRelativeLayout.findViewById(R.id.addtional_item_title);
            titleTextView.setText(getString(R.string.more_jd_set_debug));
        }
    }

    /**
     * 数据填充
     *
     * @param list 传入的数据实体
     */
    private void optionsListData(List<HomeConfig> list) {
        // A null list is ignored and the current items remain.
        if (list == null) {
            return;
        }
        // The list is refilled in place rather than replaced, so the field keeps referring to the
        // same object.
        homeConfigList.clear();
        homeConfigList.addAll(list);
        // 更新本地缓存大小.
        refreshData(cachePicSize, "qingchubendihuancun");
        // 更新地理位置信息.
        refreshData(settings.getString("provinceName", ""), "diliweizhi");
    }

    /**
     * 初始化默认数据
     */
    private void initDefaultData() {
        // The manager must exist before parseConfigList is called, so initGlobalData runs first.
        initGlobalData();
        // Built-in fallback configuration, parsed below by parseConfigList.
        String defaultResponse = "{\"jdHomeMore\":[{\"lableName\":\"\u66f4\u591a\",\"componentType\":0,\"functionId\":\"gengduo\",\"sort\":1,\"next\":\"2\",\"mUrl\":\"\",\"iconStyle\":\"\",\"action\":\"\",\"platList\":\"apple#android\",\"chnanel\":\"\",\"chindItem\":[{\"lableName\":\"\u66f4\u591a\u7b2c\u4e8c\u7ea7\u7b2c\u4e00\u7ec4\",\"componentType\":0,\"functionId\":\"\",\"sort\":2,\"next\":\"\",\"mUrl\":\"\",\"iconStyle\":\"\",\"action\":\"\",\"platList\":\"\",\"chnanel\":\"\",\"showItem\":[{\"lableName\":\"\u5173\u4e8e\",\"componentType\":0,\"lableImage\":\"https://m.360buyimg.com/mobilecms/jfs/t1072/216/574803945/5335/c03e5817/5530c56aN30c876c1.jpg\",\"functionId\":\"guanyu\",\"sort\":3,\"next\":\"1\",\"mUrl\":\"\",\"iconStyle\":\"\",\"action\":\"\",\"platList\":\"apple#android\",\"chnanel\":\"\",\"chindItem\":[{\"lableName\":\"\u4e8c\u7ef4\u7801\",\"componentType\":0,\"functionId\":\"erweima\",\"sort\":1,\"next\":\"1\",\"mUrl\":\"\",\"iconStyle\":\"\",\"action\":\"\",\"platList\":\"\",\"chnanel\":\"\",\"type\":\"\",\"apkUrl\":\"\",\"content\":\"\",\"title\":\"\",\"color\":\"\",\"reddotflag\":0,\"reddotversion\":1325347200000,\"grouplevel\":\"13010302\",\"groupid\":1,\"ischildItem\":0,\"showitemId\":0,\"isshowItem\":0,\"isGray\":0,\"grayConfigId\":-1,\"isMaskPartner\":0,\"maskPartners\":\"\",\"eventId\":\"\",\"pageId\":\"\",\"orderGrade\":\"\"},{\"lableName\":\"\u5173\u4e8e\u7b2c\u4e8c\u7ea7\u7b2c\u4e00\u7ec4\",\"componentType\":0,\"functionId\":\"guanyulistitems\",\"sort\":2,\"next\":\"\",\"mUrl\":\"\",\"iconStyle\":\"\",\"action\":\"\",\"platList\":\"\",\"chnanel\":\"\",\"showItem\":[{\"lableName\":\"\u68c0\u6d4b\u66f4\u65b0\",\"componentType\":0,\"lableImage\":\"https://m.360buyimg.com/mobilecms/jfs/t1201/207/553628724/5112/8eb1e4e5/5530c60dNfd0b4a82.jpg\",\"functionId\":\"jiancegengxin\",\"sort\":1,\"next\":\"1\",\"mUrl\":\"\",\"iconStyle\":\"\",\"action\":\"\",\"platList\":\"apple#android\",\"chnanel\":\"\",\"type\":\"\",\"apkUrl\":\"\",\"content\":\"\",\"title\":\"\",\"color\":\"#FF0000\",\"reddotflag\":0,\"reddotversion\":1325347200000,\"grouplevel\":\"1301030101\",\"groupid\":100,\"ischildItem\":0,\"showitemId\":4257,\"isshowItem\":0,\"isGray\":0,\"grayConfigId\":-1,\"isMaskPartner\":0,\"maskPartners\":\"\"},{\"lableName\":\"\u4f7f\u7528\u5e2e\u52a9\",\"componentType\":0,\"lableImage\":\"https://m.360buyimg.com/mobilecms/jfs/t940/146/556961345/5636/a23cfc0a/5530c662N4dc5fd25.jpg\",\"functionId\":\"shiyongbangzhu\",\"sort\":2,\"next\":\"0\",\"mUrl\":\"https://m.360buy.com/help/app/\",\"iconStyle\":\"\",\"action\":\"\",\"platList\":\"apple#android\",\"chnanel\":\"\",\"type\":\"\",\"apkUrl\":\"\",\"content\":\"\",\"title\":\"\",\"color\":\"\",\"reddotflag\":0,\"reddotversion\":1325347200000,\"grouplevel\":\"1301030102\",\"groupid\":100,\"ischildItem\":0,\"showitemId\":4257,\"isshowItem\":0,\"isGray\":0,\"grayConfigId\":-1,\"isMaskPartner\":0,\"maskPartners\":\"\"}],\"type\":\"\",\"apkUrl\":\"\",\"content\":\"\",\"title\":\"\",\"color\":\"\",\"reddotflag\":0,\"reddotversion\":1325347200000,\"grouplevel\":\"13010301\",\"groupid\":1,\"ischildItem\":0,\"showitemId\":0,\"isshowItem\":1,\"isGray\":0,\"grayConfigId\":-1,\"isMaskPartner\":0,\"maskPartners\":\"\",\"eventId\":\"\",\"pageId\":\"\",\"orderGrade\":\"\"}],\"type\":\"\",\"apkUrl\":\"\",\"content\":\"\",\"title\":\"\",\"color\":\"\",\"reddotflag\":0,\"reddotversion\":1325347200000,\"grouplevel\":\"130103\",\"groupid\":4,\"ischildItem\":1,\"showitemId\":4253,\"isshowItem\":0,\"isGray\":0,\"grayConfigId\":-1,\"isMaskPartner\":1,\"maskPartners\":\"google\"}],\"type\":\"\",\"apkUrl\":\"\",\"content\":\"\",\"title\":\"\",\"color\":\"\",\"reddotflag\":0,\"reddotversion\":1325347200000,\"grouplevel\":\"1301\",\"groupid\":1,\"ischildItem\":0,\"showitemId\":0,\"isshowItem\":1,\"isGray\":0,\"grayConfigId\":-1,\"isMaskPartner\":0,\"maskPartners\":\"\"}],\"type\":\"\",\"apkUrl\":\"\",\"content\":\"\",\"title\":\"\",\"color\":\"\",\"reddotflag\":1,\"reddotversion\":1325347200000,\"grouplevel\":\"13\",\"groupid\":4,\"ischildItem\":1,\"showitemId\":0,\"isshowItem\":0,\"isGray\":0,\"grayConfigId\":-1,\"isMaskPartner\":0,\"maskPartners\":\"\"}],\"clientQueryTime\":1481715605000,\"code\":\"0\"}";
        try {
            // Any failure in parsing or building the list is only logged, and the previous list
            // and adapter stay as they were.
            List<HomeConfig> data = moreConfigManager.parseConfigList(defaultResponse);
            removeLocalAboutItem(data);
            optionsListData(data);
            // The adapter is rebuilt here, so the list shows the default items even before any
            // server response.
            initSettingItemList();
        } catch (Exception e) {
            if (Log.D) {
                Log.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * 移除关于页面入口
     */
    final void removeAboutItem(List<HomeConfig> srcDataList) {
        try {
            // Only in plan B mode: the raw response is walked across three levels, top entries,
            // their chindItem and then showItem, and the first "guanyu" entry is removed before
            // the search stops.
            if (isPlanB && srcDataList != null && srcDataList.size() > 0) {
                boolean isFound = false;
                for (int index = 0; index < srcDataList.size() && !isFound; index++) {
                    HomeConfig groupLevelBean = srcDataList.get(index);
                    if (groupLevelBean != null && groupLevelBean.chindItem != null) {
                        HomeConfig chindItemBean;
                        for (int innerIndex = 0; innerIndex < groupLevelBean.chindItem.size(); innerIndex++) {
                            if (isFound) {
                                break;
                            }
                            chindItemBean = groupLevelBean.chindItem.get(innerIndex);
                            if (chindItemBean != null && chindItemBean.showItem != null) {
                                HomeConfig listBean;
                                for (int itemIndex = 0; itemIndex < chindItemBean.showItem.size(); itemIndex++) {
                                    listBean = chindItemBean.showItem.get(itemIndex);
                                    if (TextUtils.equals(listBean.functionId, "guanyu")) {
                                        chindItemBean.showItem.remove(itemIndex);
                                        isFound = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception is handed to ExceptionReporter and the list is left as far as it was
            // processed.
            ExceptionReporter.reportExceptionToBugly(ex);
        }
    }

    /**
     * 移除本地默认数据中的关于
     *
     * @param data 本地默认数据
     */
    private void removeLocalAboutItem(List<HomeConfig> data) {
        try {
            // The parsed local list has its items one level higher, in each top-level group's
            // showItem, so this walk is two levels deep; only the first "guanyu" entry is removed,
            // and only in plan B mode.
            if (isPlanB && data != null && data.size() > 0) {
                boolean isFound = false;
                for (int index = 0; index < data.size() && !isFound; index++) {
                    HomeConfig groupLevelBean = data.get(index);
                    if (groupLevelBean != null && groupLevelBean.showItem != null) {
                        HomeConfig itemBean;
                        for (int innerIndex = 0; innerIndex < groupLevelBean.showItem.size(); innerIndex++) {
                            itemBean = groupLevelBean.showItem.get(innerIndex);
                            if (TextUtils.equals(itemBean.functionId, "guanyu")) {
                                groupLevelBean.showItem.remove(innerIndex);
                                isFound = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ExceptionReporter.reportExceptionToBugly(ex);
        }
    }

    /**
     * 初始化公用数据
     */
    private void initGlobalData() {
        // Creates the manager once; later calls keep the same instance.
        if (moreConfigManager == null) {
            moreConfigManager = new MoreConfigManager();
        }
    }

    /**
     * 清理缓存
     */
    final void clearImgCache() {
        // Clearing runs off the UI thread; the result, the list update and the toast come back
        // through handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                LocPhotoUtils.clearClientCache(MoreSettingActivity.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The remembered size is cleared even when the screen has stopped, so the
                        // next list reload shows an empty cache value.
                        cachePicSize = "";
                        if (isCanShow) {
                            refreshDataAndNotify("", "qingchubendihuancun");
                        }
                        // The success toast is shown whether or not the list was updated.
                        ToastUtils.showToast(MoreSettingActivity.this, R.string.local_cache_clear_success_prompt);
                    }
                });
            }
        }).start();
    }

    /**
     * 获取地理位置信息
     */
    private void getLocalGeo(final View view) {
        if (Log.D) {
            Log.d(TAG, " -->>onPreferenceClick ");
        }
        // The overlay blocks taps on the list until the location answers or the screen stops.
        showLoadingDialog();
        // The listener answers through showLocationDialog, which removes the overlay.
        LocManager.getInstance().queryInfoByLocation(new LocationListener() {
            @Override
            public void onLocationComplete(Location location, String address, String addressLevelCode, String longitude, String latitude) {
                if (Log.D) {
                    Log.d(TAG, "onLocationComplete");
                }
                showLocationDialog(view, address);
            }
        });
    }

    /**
     * 显示地理位置对话框
     */
    final void showLocationDialog(final View view, final String address) {
        // If there is no address, no dialog is shown, and the overlay is removed.
        if (TextUtils.isEmpty(address)) {
            // setViewEnabled re-enables the tapped row in both exits of this method.
            removeLoadingDialog();
            setViewEnabled(view, true);
            return;
        }
        final JDDialog locationDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(MoreSettingActivity.this, address, getString(com.weltetia.common.R.string.ok));
        locationDialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK writes the address into the "diliweizhi" item, redraws, and saves it as
                // provinceName, which optionsListData reads back on each reload.
                refreshData(address, "diliweizhi");
                notifyAdapter();
                locationDialog.dismiss();
                setProvinceNameToSharedPreferences(address);
            }
        });
        // While the screen is stopped no dialog appears; onStop has already removed the overlay
        // then.
        if (isCanShow) {
            locationDialog.show();
            removeLoadingDialog();
            setViewEnabled(view, true);
        }
    }

    /**
     * 设置视图是否可用
     */
    private void setViewEnabled(View view, boolean isEnabled) {
        if (view != null) {
            view.setEnabled(isEnabled);
        }
    }

    /**
     * 保存地理位置
     */
    final void setProvinceNameToSharedPreferences(String province) {
        // commit writes synchronously, so the value is on disk before the next reload reads it.
        PreferenceHelper.getJdSharedPreferences().edit().putString("provinceName", province).commit();
    }

    /**
     * Stores the code under "provinceID" with a synchronous commit.
     */
    final void setProvinceIDToSharedPreferences(String provinceCode) {
        PreferenceHelper.getJdSharedPreferences().edit().putString("provinceID", provinceCode).commit();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the host entry is handled; it opens an activity addressed by class name within this
        // package.
        if (viewId == R.id.menu_host_setup) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(this, "com.jd.lib.fairy.home.FairyHomeActivity");
            intent.setComponent(componentName);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isCanShow is raised first so the cache-size result started below can update the list.
        isCanShow = true;
        NightModeUtil.setNightModeAlpha(this);
        BaseParam baseParam = new BaseParam();
        baseParam.setActivity(this);
        // Server data is requested on every resume; the answer arrives through the LiveData
        // observers.
        getViewModel().accessToTheServeData(baseParam);
        calculateCachePicSize();
        // Resumes the incoming-call flow if the user is returning from the overlay settings.
        requestPhoneMsgPermission();

    }

    /**
     * 获取电话权限
     */
    private void requestPhoneMsgPermission() {
        // Runs only after openDrawOverSettings set the flag and a row view was saved. If the
        // overlay permission is still missing, the flag stays set and the next resume checks
        // again.
        if (isSetDrawOver && phoneMsgView != null) {
            if (MoreConfigManager.canDrawOverlays(this)) {
                //已有权限，不需要提示
                getPhoneMsgPermission(phoneMsgView);
                isSetDrawOver = false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing isCanShow stops pending cache and location results from updating the list or
        // showing a dialog.
        isCanShow = false;
        LocManager.getInstance().removeUpdateLocation();
        // The overlay is removed so it does not block the list when the user comes back.
        removeLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocManager.getInstance().unregisterLocationListener();
        // onDestroy can run without a prior onStop, so the flag is cleared here too.
        isCanShow = false; // 销毁activity也需要将可显示状态置为不可显示

        if (nfcDialog != null && nfcDialog.isShowing()) {
            nfcDialog.dismiss();
        }
        if (JDNfcAdapterUtil.hasNfcAdapter(getApplicationContext())) {
            // Mirrors the registration in onCreate under the same adapter check.
            unregisterReceiver(nfcAdapterStateChangedReceiver);
        }
    }


    /**
     * 定位
     */
    private void onLocation(View view) {
        // The click event is sent before the location lookup starts.
        MtaReporter.sendClickEvent(MoreSettingActivity.this, "MoreOption_LocationSet", "", "MyJD_Settings");
        getLocalGeo(view);
    }

    /**
     * 亮度调节
     */
    private void onBrightAdjust(View view) {
        // Toggles night mode through the row's checkbox; a row without one only sends the click
        // event.
        if (view == null) {
            return;
        }
        MtaReporter.sendClickEvent(MoreSettingActivity.this, "MoreOption_BrightSet", "", "MyJD_Settings");
        View checkBoxView = view.findViewById(R.id.personal_item_checkbox);
        if (checkBoxView != null && checkBoxView instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) checkBoxView;
            LinearLayout nightModeAdjust = view.findViewById(R.id.bar_screen_bright_adjust);
            // Turning off writes "nightModeSwitch" false through its own editor and passes -1 to
            // NightModeUtil, then records "jd_night_mode_switch" false in the shared editor.
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                // 关闭夜间模式.
                SharedPreferences.Editor nightModeEditor = PreferenceHelper.getJdSharedPreferences().edit();
                nightModeEditor.putBoolean("nightModeSwitch", false);
                nightModeEditor.commit();
                NightModeUtil.setNightModeAlpha(this, -1, true);
                editor.putBoolean("jd_night_mode_switch", false);
                nightModeAdjust.setVisibility(View.GONE);

            } else {
                checkBox.setChecked(true);
                // 打开夜间模式.
                float nightModeAlpha = PreferenceHelper.getJdSharedPreferences().getFloat("nightModeAlpha",
                        -1);
                SharedPreferences.Editor nightModeEditor = PreferenceHelper.getJdSharedPreferences().edit();
                // A stored alpha below 0 means none was saved yet, so 0.1 is stored and used: a
                // first switch-on applies alpha 0.1 and later ones reuse the saved value.
                if (nightModeAlpha < 0) {
                    nightModeEditor.putFloat("nightModeAlpha", 0.1f);
                    nightModeEditor.commit();
                    nightModeAlpha = 0.1f;
                }
                nightModeEditor.putBoolean("nightModeSwitch", true);
                nightModeEditor.commit();
                NightModeUtil.setNightModeAlpha(this, nightModeAlpha, false);
                editor.putBoolean("jd_night_mode_switch", true);
                nightModeAdjust.setVisibility(View.VISIBLE);
            }
            // One commit saves the "jd_night_mode_switch" value written in either branch.
            editor.commit();
        }
    }

    /**
     * 选中或者将选中取消
     *
     * @param checkBox 选中项
     * @param keyCode  输入key
     * @param mta      MTA 事件
     */
    private void optionsCheckboxChecked(CheckBox checkBox, String keyCode, String mta) {
        // Without a checkbox or key nothing changes. Otherwise the checkbox is flipped and its new
        // state is written under keyCode through the shared editor; for example a checked
        // "personal_phone_msg_key" box becomes unchecked and false is stored.
        if (checkBox == null || TextUtils.isEmpty(keyCode)) {
            return;
        }
        boolean isChecked = !checkBox.isChecked();
        checkBox.setChecked(isChecked);
        editor.putBoolean(keyCode, isChecked);
        editor.commit();

        // The event value is "1" when the new state is checked and "2" otherwise. A null or
        // unknown mta sends no event.
        if (!TextUtils.isEmpty(mta)) {
            if ("onLoadPic".equals(mta)) {
                MtaReporter.sendClickEvent(MoreSettingActivity.this, "MoreOption_DownloadPic", isChecked ? "1" : "2", "MyJD_Settings");
            } else if ("onPhoneNote".equals(mta)) {
                MtaReporter.sendClickEvent(MoreSettingActivity.this, "MyJD_Settings_Call", isChecked ? "1" : "2", "MyJD_Settings");
            } else if (mta.equals("auto_play_video_wifi_setted")) {
                MtaReporter.sendClickEvent(MoreSettingActivity.this, "MoreOption_VideoAuto", isChecked ? "1" : "2", "MyJD_Settings");
            }
        }

    }

    /**
     * 来电提醒
     */
    private void onPhoneMsg(View view) {
        // A stored true means the reminder is on, so the tap switches it off directly. Switching
        // on needs the overlay permission first; without it the row view is kept and an
        // explanation dialog is shown.
        boolean isAgreeProtocol = PreferenceHelper.getBooleanFromPreference("personal_phone_msg_key", false);
        if (!isAgreeProtocol) {
            if (MoreConfigManager.canDrawOverlays(this)) {
                getPhoneMsgPermission(view);
            } else {
                phoneMsgView = view;
                createDrawOverDialog();
            }
        } else {
            refreshPhoneMsg(view, false);
        }
    }

    /**
     * 教学弹框
     */
    private void createDrawOverDialog() {
        // The right button leads to the overlay settings; the left one just closes the dialog.
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(
                MoreSettingActivity.this, getString(R.string.permissions_setting_drawover_dialog_content),
                getString(R.string.permissions_setting_drawover_dialog_cancel),
                getString(R.string.permissions_setting_drawover_dialog_ok));
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openDrawOverSettings();
            }
        });
        dialog.show();
    }

    /**
     * 权限请求
     */
    private void requestDrawOver() {
        // On Android M and later it opens the overlay-permission screen for this package under
        // REQUEST_CODE_PHONE_MSG_DRAWOVER, which onActivityResult picks up; it does nothing when
        // the permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                try {
                    Uri uri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
                    startActivityForResult(intent, REQUEST_CODE_PHONE_MSG_DRAWOVER);
                } catch (Exception ex) {
                    if (Log.D) {
                        Log.d(TAG, "apply drawOverLays comes exception");
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            SettingsCompat.manageDrawOverlays(this);
        } else {
            ToastUtils.showToast(getString(R.string.permissions_setting_drawover_error_toast));
        }
    }

    /**
     * 权限请求
     */
    final void openDrawOverSettings() {
        // Both supported branches set isSetDrawOver so onResume continues the flow after the user
        // returns; on Android 4.3 and older only a toast appears and the flag stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SettingsCompat.manageDrawOverlays(this);
            isSetDrawOver = true;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            SettingsCompat.manageDrawOverlays(this);
            isSetDrawOver = true;
        } else {
            ToastUtils.showToast(getString(R.string.permissions_setting_drawover_error_toast));
        }
    }

    /**
     * 刷新来电提醒
     */
    final void refreshPhoneMsg(View view, boolean isAgreed) {
        // The preference is written first, then optionPhoneCheck flips the checkbox and writes its
        // new state under the same key through the shared editor. Only the switch-on path starts
        // the background service.
        if (isAgreed) {
            PreferenceHelper.putBooleanToPreference("personal_phone_msg_key", true);
            optionPhoneCheck(view);
            startPhoneMsgService();
        } else {
            PreferenceHelper.putBooleanToPreference("personal_phone_msg_key", false);
            optionPhoneCheck(view);
        }
        // The pending row view is dropped so a later resume or result does not repeat the flow.
        phoneMsgView = null;
    }

    /**
     * Does nothing when the row has no checkbox; the preference written by refreshPhoneMsg then
     * stays.
     */
    private void optionPhoneCheck(View view) {
        if (view != null) {
            View checkBoxView = view.findViewById(R.id.personal_item_checkbox);
            if (checkBoxView != null && checkBoxView instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) checkBoxView;
                optionsCheckboxChecked(checkBox, "personal_phone_msg_key", "onPhoneNote");
            }
        }
    }


    /**
     * onPhoneMsg 权限申请去回调
     */
    private PersonalListAdapter.SuccessCallback phoneMsgPermissionListener = new PersonalListAdapter.SuccessCallback() {
        // Lets the adapter switch the reminder on through the same path as a granted permission.
        @Override
        public void onSuccess(View view) {
            refreshPhoneMsg(view, true);
        }
    };

    /**
     * 升级
     */
    private void onUpGrade(View view) {
        // The event carries the value before the toggle, as "true" or "false"; the stored value
        // defaults to true when unset.
        boolean upgradeWifiAuto = UpdateSharedPreferenceUtil.getBoolean("upgrade_wifi_auto", true);
        MtaReporter.sendClickEvent(MoreSettingActivity.this, "MyJDmore_WifiautoDL", String.valueOf(upgradeWifiAuto), "MyJD_Settings");
        View checkBoxView = view.findViewById(R.id.personal_item_checkbox);
        if (checkBoxView != null && checkBoxView instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) checkBoxView;
            // The stored value follows the checkbox after the flip.
            checkBox.setChecked(!checkBox.isChecked());
            UpdateSharedPreferenceUtil.putBoolean("upgrade_wifi_auto", checkBox.isChecked());
        }
    }

    /**
     * 插件WiFi自动下载
     */
    private void onUpGradePlug(View view) {
        // Example: a checked box becomes unchecked, automatic plugin download on Wi-Fi is turned
        // off for all plugins, and the event reports "2".
        if (view != null) {
            boolean checked = false;
            View checkBoxView = view.findViewById(R.id.personal_item_checkbox);
            if (checkBoxView != null && checkBoxView instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) checkBoxView;
                boolean wasChecked = checkBox.isChecked();
                checkBox.setChecked(!wasChecked);
                // 全局设置，不区分bundle
                AuraBundleConfig.getInstance().setIsAutoDownloadBundleInWifi(checkBox.isChecked());
                // checked is the new checked state. It stays false when no checkbox is found, so the
                // event then reports "2".
                checked = !wasChecked;
            }
            MtaReporter.sendClickEvent(MoreSettingActivity.this, "MoreOption_DownloadPlugin", checked ? "1" : "2", "MyJD_Settings");
        }
    }

    /**
     * option video play only wifi
     */
    private void onWifiPlayVideo(View view) {
        // Key and event name are the same string, which optionsCheckboxChecked maps to the
        // MoreOption_VideoAuto event.
        View checkBoxView = view.findViewById(R.id.personal_item_checkbox);
        if (checkBoxView != null && checkBoxView instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) checkBoxView;
            optionsCheckboxChecked(checkBox, "auto_play_video_wifi_setted", "auto_play_video_wifi_setted");
        }
    }

    /**
     * 清理缓存
     */
    private void onCleanCache(View view) {
        // The click event is sent when the item is tapped, before the user confirms.
        MtaReporter.sendClickEvent(MoreSettingActivity.this, "MoreOption_ClearPictures", "", "MyJD_Settings");
        final JDDialog dialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle2(MoreSettingActivity.this,
                        getString(R.string.local_cache_clear_prompt),
                        getString(com.weltetia.common.R.string.cancel), getString(com.weltetia.common.R.string.ok));
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button clears the cache; tapping outside or back just closes
                // the dialog.
                dialog.dismiss();
                clearImgCache();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 强制清理缓存
     */
    final void onForceCleanCache(View view) {
        // Same flow as onCleanCache with its own prompt and event; it runs the same clearImgCache.
        MtaReporter.sendClickEvent(MoreSettingActivity.this, "MoreOption_ForceClearPictures", "", "MyJD_Settings");
        final JDDialog dialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle2(MoreSettingActivity.this,
                        getString(R.string.local_cache_force_clear_prompt),
                        getString(com.weltetia.common.R.string.cancel), getString(com.weltetia.common.R.string.ok));
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearImgCache();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 内存泄漏检测
     */
    private void onLeakcanary(View view) {
        // A null event name means no click event is sent.
        View checkBoxView = view.findViewById(R.id.personal_item_checkbox);
        if (checkBoxView != null && checkBoxView instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) checkBoxView;
            optionsCheckboxChecked(checkBox, "leakcanary_flag", null);
        }
        // The restart prompt is shown even when the row has no checkbox.
        ToastUtils.longToast(getApplicationContext(), getString(R.string.lib_setting_moresetting_reboot_please));
    }

    /**
     * JDReactNative
     */
    private void onJDReactDevelop(View view) {
        View checkBoxView = view.findViewById(R.id.personal_item_checkbox);
        if (checkBoxView != null && checkBoxView instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) checkBoxView;
            // Stores the flipped state under "react_develop_flag" and sends no event.
            optionsCheckboxChecked(checkBox, "react_develop_flag", null);
        }
    }

    /**
     * 设置视图可见
     */
    private void optionsViewVisible(View view, int visible) {
        // A null view is ignored.
        if (view != null) {
            view.setVisibility(visible);
        }
    }


    private PersonalListAdapter.TitleRightIconClickListener itemIconListener = new PersonalListAdapter.TitleRightIconClickListener() {
        @Override
        public void onTitleRightIconClick(View view, HomeConfig childBean) {
            if (childBean != null && Log.D) {
                Log.d(TAG, "title = " + childBean.lableName);
                Log.d(TAG, "functionId = " + childBean.functionId);
                Log.d(TAG, "mUrl = " + childBean.mUrl);
            }
            jump(childBean, view);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay request is handled; the flow continues when a row view is still pending
        // and the permission is now present.
        if (requestCode == REQUEST_CODE_PHONE_MSG_DRAWOVER) {
            if (phoneMsgView != null) {
                if (MoreConfigManager.canDrawOverlays(this)) {
                    //已有权限，不需要提示
                    getPhoneMsgPermission(phoneMsgView);
                }
            }
            return;
        }
    }

    private final BroadcastReceiver nfcAdapterStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only adapter state changes are handled; intents with other actions change nothing.
            String action = intent.getAction();
            if (NfcAdapter.ACTION_ADAPTER_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                switch (state) {
                    case NfcAdapter.STATE_ON:
                        // When NFC turns on, the setting follows the remote "nfcConfig" switch
                        // rather than the user's earlier choice, and the handler component is set
                        // to match.
                        boolean isNfcEnabled = ConfigUtil.getKeySwitchState("nfcConfig");
                        editor.putBoolean("sp_setting_nfc", isNfcEnabled);
                        if (Log.D) {
                            Log.d("NFC", "自动设置为：" + (isNfcEnabled ? "true" : "false"));
                        }

                        updateNfcIntentHandleComponentState(isNfcEnabled);
                        break;
                    case NfcAdapter.STATE_OFF:
                        // When NFC turns off, the setting and the handler component are both
                        // switched off.
                        editor.putBoolean("sp_setting_nfc", false);
                        updateNfcIntentHandleComponentState(false);
                        if (Log.D) {
                            Log.d("NFC", "自动设置为：false");
                        }
                        break;
                }
                // Runs for every adapter state change; for intermediate states nothing was
                // written, so the commit changes nothing.
                editor.commit();
            }
        }
    };

}
