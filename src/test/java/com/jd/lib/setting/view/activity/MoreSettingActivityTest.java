/*
 * Robolectric tests that drive MoreSettingActivity through its lifecycle against the menu served
 * by ApiServerRule, then check what the screen shows and what it writes. Most tests call open(),
 * which waits until the server's menu has replaced the built-in list. They then find rows by the
 * function_id tag that each list child carries and tap them through the list's item-click path.
 * Effects are read back from shared preferences, the latest dialog, intents and services recorded
 * by the application shadow, toasts and the window's decor view. nextClick must run before each
 * simulated click, or the screen's click guard can drop it; tap() does this itself. Tests that
 * change the server's store must do so before open() creates the activity that reads it.
 */
package com.jd.lib.setting.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jd.lib.setting.ApiServerRule;
import com.jd.lib.setting.Await;
import com.jd.lib.setting.R;
import com.jd.lib.setting.common.utils.ClickThrottle;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.jd.lib.setting.core.common.PreferenceHelper;
import com.weltetia.common.appupdate.UpdateSharedPreferenceUtil;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.imhelper.DeeplinkDongDongHelper;
import com.weltetia.common.deeplinkhelper.imhelper.DeeplinkJimiHelper;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDProgressBar;
import com.weltetia.common.utils.JDSettingUtils;
import com.weltetia.common.utils.NightModeUtil;
import com.weltetia.common.utils.UpdateHelper;
import com.weltetia.common.utils.UpdateUtil;
import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.utils.SerializableContainer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The settings screen, started as the manifest declares it, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {
    /**
     * JUnit builds a fresh rule for each test. Tests put values such as callerDisplayStatus into
     * its store before opening the screen, and stop() makes the server unreachable.
     */
    @Rule
    public final ApiServerRule server = new ApiServerRule();
    /**
     * The Robolectric application, whose shadow records every started activity and service that
     * started() and the service checks read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by open() and by tests that build the activity with their own intent. Lifecycle
     * calls such as pause().stop().destroy() go through it, so they reach the instance under test.
     */
    private ActivityController<MoreSettingActivity> controller;
    private MoreSettingActivity activity;

    /** Ends the click guard's window (its clock is the real one). */
    private static void nextClick() {
        try {
            // The field is static, so set() takes a null receiver. If the field is renamed,
            // getDeclaredField throws and the test fails through the AssertionError below instead
            // of running with a live guard window.
            Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // A zero last-click time makes the gap to the current real time large, so the next
            // click passes the guard. Without it, a tap that comes soon after the previous one is
            // ignored.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void signOut() {
        // otherRowsJumpThroughTheJumpHelper sets this property to sign in. Clearing it keeps the
        // signed-in state from leaking into later tests in the same JVM.
        System.clearProperty("sdk.loginUser");
    }

    /** Starts the screen and waits for the server's menu. */
    private void open() {
        // setup() runs create, start, postCreate, resume and visible in one call, which is the
        // point where the screen asks the server for its menu.
        controller = Robolectric.buildActivity(MoreSettingActivity.class).setup();
        activity = controller.get();
        // The built-in list has no diliweizhi row, so its appearance marks the server's menu as
        // applied. If Await.until reports that the row never appeared, the test fails here.
        assertTrue(Await.until(() -> row("diliweizhi") != null));
    }

    private ExpandableListView list() {
        return activity.findViewById(R.id.addtional_item_list);
    }

    /** The list row of the function id, or null. */
    private View row(String functionId) {
        // Idling the main looper first runs pending adapter and layout work. Without it, a row
        // bound by the last change would not be among the children yet.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = list();
        // Only laid-out children are searched, so a row that is scrolled out of view returns null
        // here; listed() covers that case.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (functionId.equals(list.getChildAt(i).getTag(R.id.function_id))) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the row as the list hands it a click, outside the click guard's window. */
    private View tap(String functionId) {
        nextClick();
        View row = row(functionId);
        // The position comes from the list itself, so the click reaches the same item-click
        // listener that a real tap on that row would. A null row from row() would fail here.
        list().performItemClick(row, list().getPositionForView(row), 0);
        return row;
    }

    /** Whether the list's adapter holds a row of the function id, shown or scrolled away. */
    private boolean listed(String functionId) {
        // This walks the adapter rather than the views, so it sees every child of every group
        // whatever is laid out. Each child is expected to be a HomeConfig.
        android.widget.ExpandableListAdapter adapter = list().getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (functionId.equals(((HomeConfig) adapter.getChild(g, c)).functionId)) return true;
            }
        }
        return false;
    }

    private void redraw() {
        // notifyAdapter only queues a rebind, so the looper is idled before any row is read.
        activity.notifyAdapter();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.personal_item_checkbox)).isChecked();
    }

    private static SharedPreferences prefs() {
        return PreferenceHelper.getJdSharedPreferences();
    }

    private JDDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // The cast and the isShowing check make a dialog that was already dismissed, or a dialog
        // of another type, fail the test.
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Intent started() {
        // Robolectric removes the intent from its queue on each call, so repeated calls walk
        // through starts in order and return null once none is left, which the unconfigured-row
        // check relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean overlayShown() {
        // The loading overlay is found as a JDProgressBar anywhere under the decor view.
        return contains((ViewGroup) activity.getWindow().getDecorView(), JDProgressBar.class);
    }

    private static boolean contains(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Depth-first search; && binds tighter than ||, so only ViewGroup children are
            // descended into.
            if (type.isInstance(child) || child instanceof ViewGroup && contains((ViewGroup) child, type)) return true;
        }
        return false;
    }

    @Test
    public void opensWithTheBuiltInListThenTheServerMenuExpanded() {
        Intent intent = new Intent(app, MoreSettingActivity.class).putExtra("title", "Options");
        // create() only, so the title and the built-in list can be checked before the rest of the
        // lifecycle asks the server for its menu; at this point the built-in list's first child is
        // guanyu.
        controller = Robolectric.buildActivity(MoreSettingActivity.class, intent).create();
        activity = controller.get();
        TextView title = activity.findViewById(com.weltetia.common.R.id.titleText);
        assertEquals("Options", title.getText().toString());
        assertEquals("guanyu", ((HomeConfig) list().getExpandableListAdapter().getChild(0, 0)).functionId);

        // The remaining lifecycle starts the menu load. The server's menu then replaces the
        // built-in list with four groups, each expanded.
        controller.start().resume().visible();
        assertTrue(Await.until(() -> row("diliweizhi") != null));
        assertEquals(4, list().getExpandableListAdapter().getGroupCount());
        for (int i = 0; i < 4; i++) assertTrue(list().isGroupExpanded(i));
        assertTrue(listed("guanyu"));
        long serverTime = server.store().getLongValue("homeChangeTime");
        // The stored change time is written after the menu loads, so the test polls until it
        // equals the value in the server's store.
        assertTrue(Await.until(() -> PersonalPreferenceUtil.getHomeChangeTime() == serverTime));
        activity.findViewById(com.weltetia.common.R.id.title_back).performClick();
        assertTrue(activity.isFinishing());

        // Without a title extra, the title falls back to the string resource.
        activity = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        title = activity.findViewById(com.weltetia.common.R.id.titleText);
        assertEquals(app.getString(R.string.pg_home_more_title_text), title.getText().toString());

        // plan B: the server's menu shows no About row either
        intent = new Intent(app, MoreSettingActivity.class).putExtra("planB", true);
        activity = Robolectric.buildActivity(MoreSettingActivity.class, intent).setup().get();
        assertTrue(Await.until(() -> row("diliweizhi") != null));
        assertFalse(listed("guanyu"));
    }

    @Test
    public void rowsShowTitleMessageRedDotSwitchOrArrowAndColour() {
        open();
        // Font's message colour comes from the menu item and is parsed as a colour string. The
        // country row, which has no colour of its own, shows personal_color_more instead.
        View font = row("appFont");
        assertEquals("Font", text(font, R.id.personal_item_title));
        assertEquals("Standard", text(font, R.id.personal_item_more_msg));
        assertEquals(Color.parseColor("#E4393C"), ((TextView) font.findViewById(R.id.personal_item_more_msg)).getCurrentTextColor());
        assertTrue(shown(font, R.id.personal_item_new_icon));
        assertTrue(shown(font, R.id.personal_item_arrow));
        assertFalse(shown(font, R.id.personal_item_checkbox));
        View country = row("guojiadiqu");
        assertEquals(app.getColor(R.color.personal_color_more), ((TextView) country.findViewById(R.id.personal_item_more_msg)).getCurrentTextColor());
        assertFalse(shown(country, R.id.personal_item_new_icon));
        View upgrade = row("wifishengji");
        assertTrue(shown(upgrade, R.id.personal_item_checkbox));
        assertFalse(shown(upgrade, R.id.personal_item_arrow));
        assertFalse(shown(upgrade, R.id.personal_item_more_msg));
        // Before any address is confirmed, the location row's message is empty.
        assertEquals("", text(row("diliweizhi"), R.id.personal_item_more_msg));
        // a switch row has no red dot; a red dot goes once its version has been seen
        assertTrue(Await.until(() -> row("jingdonglaidiantishi") != null));
        assertFalse(shown(row("jingdonglaidiantishi"), R.id.personal_item_new_icon));
        // Saving a red-dot version for appFont clears only that row's dot after a redraw;
        // yijianfankui keeps its own.
        PersonalPreferenceUtil.saveRedDotVersion("appFont", 1718200000000L);
        redraw();
        assertFalse(shown(row("appFont"), R.id.personal_item_new_icon));
        assertTrue(shown(row("yijianfankui"), R.id.personal_item_new_icon));
        // the About row's update dot goes once the About screen has stored the server's version as seen
        UpdateUtil.checkVersion(activity);
        assertTrue(Await.until(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().dismiss();
        redraw();
        assertTrue(shown(row("guanyu"), R.id.personal_item_new_icon));
        UpdateHelper.putListVersion("AboutActivity", UpdateUtil.getRemoteApkVersion());
        redraw();
        assertFalse(shown(row("guanyu"), R.id.personal_item_new_icon));
    }

    @Test
    public void locationRowShowsAndStoresTheConfirmedAddress() {
        open();
        // Location permission is not yet granted, so this tap brings up no address dialog, and the
        // overlay is gone by the time the wait ends.
        tap("diliweizhi");
        assertTrue(Await.until(() -> !overlayShown()));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A fixed GPS fix stamped with the current time is installed as the last known location,
        // so the next tap has a place to resolve.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        tap("diliweizhi");
        // The overlay is checked straight after the tap, while the location request is still in
        // progress; it goes once the address dialog is showing.
        assertTrue(overlayShown());
        assertTrue(Await.until(() -> ShadowDialog.getLatestDialog() instanceof JDDialog));
        JDDialog dialog = dialog();
        String address = dialog.messageView.getText().toString();
        assertFalse(address.isEmpty());
        assertFalse(overlayShown());
        // Confirming stores the dialog's text under provinceName and shows it on the row.
        // Reopening the screen reads the same value back.
        dialog.posButton.performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(address, text(row("diliweizhi"), R.id.personal_item_more_msg));
        assertEquals(address, prefs().getString("provinceName", null));

        controller.pause().stop().destroy();
        open();
        assertEquals(address, text(row("diliweizhi"), R.id.personal_item_more_msg));
    }

    @Test
    public void incomingCallRowFollowsItsStatusAsksForOverlayAndSwitches() {
        // The device is given telephony, which these tests turn on before checking the
        // incoming-call row.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        server.store().put("callerDisplayStatus", 0);
        open();
        // With callerDisplayStatus 0, the screen writes false under personal_phone_msg_enabled_key
        // and leaves the row out.
        assertTrue(Await.until(() -> !prefs().getBoolean("personal_phone_msg_enabled_key", true)));
        assertNull(row("jingdonglaidiantishi"));
        // The instance is destroyed so that the next open() builds a new one, which reads the
        // changed status.
        controller.pause().stop().destroy();

        server.store().put("callerDisplayStatus", 1);
        open();
        assertTrue(Await.until(() -> row("jingdonglaidiantishi") != null));
        tap("jingdonglaidiantishi");
        // Overlay permission is not granted yet, so the tap shows the explanation dialog instead
        // of switching. Its positive button opens the system overlay settings.
        JDDialog teaching = dialog();
        assertEquals(app.getString(R.string.permissions_setting_drawover_dialog_content), teaching.messageView.getText().toString());
        teaching.posButton.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started().getAction());

        // back from the settings page with both permissions: the reminder switches on
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Pausing and resuming stands for returning from settings. The screen rechecks both
        // permissions on resume, switches the reminder on and starts the download service with
        // DownloadType 1.
        controller.pause().resume();
        assertTrue(checked(row("jingdonglaidiantishi")));
        assertTrue(prefs().getBoolean("personal_phone_msg_key", false));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals("com.jd.lib.incomingcall.service.DownloadIncomingStaffService", service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra("DownloadType", 0));

        // A second tap switches it off and stores false.
        tap("jingdonglaidiantishi");
        assertFalse(checked(row("jingdonglaidiantishi")));
        assertFalse(prefs().getBoolean("personal_phone_msg_key", true));
    }

    @Test
    public void incomingCallWithoutThePhonePermissionAsksAndADenialExplains() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Overlay permission is granted from the start, so the tap goes straight to requesting
        // READ_PHONE_STATE.
        ShadowSettings.setCanDrawOverlays(true);
        open();
        assertTrue(Await.until(() -> row("jingdonglaidiantishi") != null));
        tap("jingdonglaidiantishi");
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the permission request as an activity started for result. The reply
        // below returns the same names with a denial, as the system dialog would.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = {Manifest.permission.READ_PHONE_STATE};
        assertArrayEquals(names, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        // After a denial, the explanation dialog's title, message and button come from the
        // more_setting_phone_msg_sec strings, and the switch stays off.
        JDDialog denied = dialog();
        assertEquals(app.getString(R.string.more_setting_phone_msg_sec_dialog_title), denied.titleView.getText().toString());
        assertEquals(app.getString(R.string.more_setting_phone_msg_sec_dialog_content), denied.messageView.getText().toString());
        assertEquals(app.getString(R.string.more_setting_phone_msg_sec_dialog_button), denied.posButton.getText().toString());
        assertFalse(checked(row("jingdonglaidiantishi")));
        assertFalse(prefs().getBoolean("personal_phone_msg_key", false));
    }

    @Test
    public void nightModeSwitchesTheBrightnessBarAndStoresTheSeekBarAlpha() {
        open();
        // Switching night mode on stores nightModeSwitch, shows the brightness bar and adds an
        // overlay view tagged OVERLAY_TAG with alpha 0.1.
        View row = tap("liangdutiaojie");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertTrue(checked(row));
        assertTrue(shown(row, R.id.bar_screen_bright_adjust));
        assertTrue(prefs().getBoolean("nightModeSwitch", false));
        assertEquals(0.1f, decor.findViewWithTag(NightModeUtil.OVERLAY_TAG).getAlpha(), 1e-6);

        SeekBar seekBar = row.findViewById(R.id.seekbar);
        seekBar.setProgress(60);
        // The listener's onStopTrackingTouch is called directly, as a finished drag would call it.
        // With progress 60, the stored and applied alphas are both 0.305.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(0.305f, prefs().getFloat("nightModeAlpha", -1), 1e-6);
        assertEquals(0.305f, decor.findViewWithTag(NightModeUtil.OVERLAY_TAG).getAlpha(), 1e-6);
        redraw();
        // After a rebind, the bar shows the saved progress of 60.
        assertEquals(60, ((SeekBar) row("liangdutiaojie").findViewById(R.id.seekbar)).getProgress());

        row = tap("liangdutiaojie");
        assertFalse(checked(row));
        assertFalse(shown(row, R.id.bar_screen_bright_adjust));
        assertFalse(prefs().getBoolean("nightModeSwitch", true));
        // Switching off removes the overlay. Neither a redraw nor a pause and resume brings it
        // back.
        assertNull(decor.findViewWithTag(NightModeUtil.OVERLAY_TAG));
        redraw();
        assertNull(decor.findViewWithTag(NightModeUtil.OVERLAY_TAG));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(decor.findViewWithTag(NightModeUtil.OVERLAY_TAG));
    }

    @Test
    public void switchRowsFlipStoreWhereTheirReadersReadAndShowItAgain() {
        // Each function id maps to a reader of the place where the rest of the app looks for that
        // setting. LinkedHashMap keeps insertion order, so the rows are tapped in that order.
        Map<String, BooleanSupplier> readers = new LinkedHashMap<>();
        readers.put("wifishengji", () -> UpdateSharedPreferenceUtil.getBoolean("upgrade_wifi_auto", false));
        readers.put("wifishengjiplug", () -> AuraBundleConfig.getInstance().getIsAutoDownloadBundleInWifi());
        readers.put("videoautoplay", JDSettingUtils::isWifiVideoAutoPlay);
        readers.put("jianchaneicunxielou", () -> prefs().getBoolean("leakcanary_flag", false));
        readers.put("jdreactdevelop", () -> prefs().getBoolean("react_develop_flag", false));
        open();
        // The jianchaneicunxielou row starts with its checkbox hidden; after its tap and a redraw,
        // its checkbox is shown like the others.
        assertFalse(shown(row("jianchaneicunxielou"), R.id.personal_item_checkbox));
        for (Map.Entry<String, BooleanSupplier> entry : readers.entrySet()) {
            boolean before = entry.getValue().getAsBoolean();
            View row = tap(entry.getKey());
            // a second tap inside the click guard's window does nothing
            list().performItemClick(row, list().getPositionForView(row), 0);
            // The value has flipped exactly once, which proves that the guarded second click was
            // dropped.
            assertEquals(entry.getKey(), !before, entry.getValue().getAsBoolean());
            redraw();
            View drawn = row(entry.getKey());
            assertTrue(entry.getKey(), shown(drawn, R.id.personal_item_checkbox));
            assertEquals(entry.getKey(), !before, checked(drawn));
        }
        // The latest toast after the loop asks for a restart.
        assertEquals(app.getString(R.string.lib_setting_moresetting_reboot_please), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheRowShowsTheSizeAndClearsAfterConfirming() throws Exception {
        // A 5000-byte file in the cache directory gives the row a non-empty size, shown in KB.
        File cached = new File(app.getCacheDir(), "picture.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[5000]);
        }
        open();
        assertTrue(Await.until(() -> text(row("qingchubendihuancun"), R.id.personal_item_more_msg).endsWith("KB")));

        tap("qingchubendihuancun");
        // The tap asks for confirmation first. Clearing, the success toast and the emptied message
        // follow only after the positive button.
        JDDialog confirm = dialog();
        assertEquals(app.getString(R.string.local_cache_clear_prompt), confirm.messageView.getText().toString());
        confirm.posButton.performClick();
        String done = app.getString(R.string.local_cache_clear_success_prompt);
        assertTrue(Await.until(() -> done.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(cached.exists());
        assertTrue(Await.until(() -> text(row("qingchubendihuancun"), R.id.personal_item_more_msg).isEmpty()));
        // the server's menu arriving again does not bring the old size back
        activity.updateHomeMoreResponse(activity.getViewModel().getHomeMoreResponseLiveData().getValue());
        assertEquals("", text(row("qingchubendihuancun"), R.id.personal_item_more_msg));
    }

    @Test
    public void nfcRowFollowsTheAdapterAndSwitchesTheHandler() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(app);
        // The handler is an activity named by its class name, whose enabled state PackageManager
        // reports after each switch.
        ComponentName handler = new ComponentName(app, "com.weltetia.app.mall.nfc.NfcIntentHandleActivity");
        PackageManager pm = app.getPackageManager();
        shadowOf(nfc).setEnabled(false);
        open();
        assertFalse(checked(row("settingNfc")));
        // While the adapter is off, a tap shows a dialog whose positive button opens the wireless
        // settings instead of changing the switch.
        tap("settingNfc");
        dialog().posButton.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started().getAction());

        shadowOf(nfc).setEnabled(true);
        redraw();
        assertTrue(checked(row("settingNfc")));
        // With the adapter on, each tap flips sp_setting_nfc and enables or disables the handler
        // component to match.
        tap("settingNfc");
        assertFalse(prefs().getBoolean("sp_setting_nfc", true));
        assertFalse(checked(row("settingNfc")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(handler));
        tap("settingNfc");
        assertTrue(prefs().getBoolean("sp_setting_nfc", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(handler));

        // Adapter-state broadcasts drive the same preference and component state as the taps, for
        // both off and on.
        app.sendBroadcast(new Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().getBoolean("sp_setting_nfc", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(handler));
        app.sendBroadcast(new Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("sp_setting_nfc", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(handler));
        controller.pause().stop().destroy();

        // Without NFC hardware, the settingNfc row is left out of the list.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        open();
        assertNull(row("settingNfc"));
    }

    @Test
    public void countryRowOpensTheCountryListWithItsTitle() {
        open();
        tap("guojiadiqu");
        Intent intent = started();
        // The extra carries the row's title as sent in the server's menu.
        assertEquals(CountryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Country and region", intent.getStringExtra("bundle_key_title"));
    }

    @Test
    public void otherRowsJumpThroughTheJumpHelper() {
        open();
        // Without a signed-in user, this row starts the login action instead of the chat.
        tap("zaixiankefu");
        assertEquals(LoginUserHelper.ACTION_LOGIN, started().getAction());
        // From here on, the row jumps behave as for a signed-in user; signOut clears the property
        // after the test.
        System.setProperty("sdk.loginUser", "tester");

        tap("shiyongbangzhu");
        Intent web = started();
        assertEquals(DeepLinkCommonHelper.ACTION_WEB, web.getAction());
        assertEquals("https://m.example.com/help/app/", web.getStringExtra("url"));
        tap("huiyuanzhongxin");
        web = started();
        assertEquals("to", web.getStringExtra("urlAction"));
        // This row sends the jump action "to" with its parameters wrapped in a
        // SerializableContainer.
        assertTrue(web.getSerializableExtra("urlParamMap") instanceof SerializableContainer);
        tap("wodeqianbao");
        assertEquals("openapp.jdmobile://wallet", started().getDataString());
        tap("zaixiankefu");
        Intent chat = started();
        assertEquals(DeeplinkDongDongHelper.ACTION_DONGDONG, chat.getAction());
        assertEquals("tester", chat.getStringExtra("pin"));
        tap("jimjiqi");
        assertEquals(DeeplinkJimiHelper.ACTION_JIMI, started().getAction());
        tap("yijianfankui");
        Intent feedback = started();
        assertEquals("com.jd.lib.setting.view.activity.FeedbackActivity", feedback.getComponent().getClassName());
        assertEquals("shezhi", feedback.getStringExtra("from"));
        tap("guanyu");
        assertEquals("com.jd.lib.setting.view.activity.AboutActivity", started().getComponent().getClassName());
        // The log is cleared first, so the first entry under that tag comes from the appFont tap.
        ShadowLog.clear();
        tap("appFont");
        assertEquals("personal_font_setting", started().getStringExtra(JumpUtil.EXTRA_DES));
        assertTrue(ShadowLog.getLogsForTag("JDMtaUtils").get(0).msg.startsWith("click MyJD_Settings_Font "));

        // A row whose jump cannot be resolved starts nothing and shows the configuration-error
        // toast.
        tap("weipeizhi");
        assertNull(started());
        assertEquals(app.getString(R.string.lib_setting_personal_jumpM_configurations_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incomingCallIconJumpsLikeTheRow() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        open();
        assertTrue(Await.until(() -> row("jingdonglaidiantishi") != null));
        nextClick();
        // The click on the title's right icon also goes through the click guard, so nextClick runs
        // before each one. Each click flips the reminder, just as a tap on the row does.
        row("jingdonglaidiantishi").findViewById(R.id.personal_item_title_right_icon_layout).performClick();
        assertTrue(prefs().getBoolean("personal_phone_msg_key", false));
        assertTrue(checked(row("jingdonglaidiantishi")));
        assertEquals("com.jd.lib.incomingcall.service.DownloadIncomingStaffService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        nextClick();
        row("jingdonglaidiantishi").findViewById(R.id.personal_item_title_right_icon_layout).performClick();
        assertFalse(prefs().getBoolean("personal_phone_msg_key", true));
        assertFalse(checked(row("jingdonglaidiantishi")));
    }

    @Test
    public void elevenQuickTitleTapsShowTheHostSetupRow() {
        open();
        View title = activity.findViewById(com.weltetia.common.R.id.titleText);
        View hostSetup = activity.findViewById(R.id.menu_host_setup);
        // Ten quick taps are not enough to show the host-setup entry.
        for (int i = 0; i < 10; i++) title.performClick();
        assertFalse(hostSetup.isShown());
        // Moving the last tap's stamp back by 600 ms makes the next tap arrive late, which
        // restarts the count. Ten quick taps plus one late tap therefore still leave the entry
        // hidden.
        activity.previousTitleClickStamp -= 600;
        title.performClick();
        assertFalse(hostSetup.isShown());
        // Eleven taps in a row with no gap show the entry; its click starts FairyHomeActivity by
        // class name.
        for (int i = 0; i < 11; i++) title.performClick();
        assertTrue(hostSetup.isShown());
        hostSetup.performClick();
        assertEquals("com.jd.lib.fairy.home.FairyHomeActivity", started().getComponent().getClassName());
    }

    @Test
    public void anUnreachableServerKeepsTheBuiltInListWithoutAboutInPlanB() {
        // With the server stopped, the menu request fails.
        server.stop();
        Intent intent = new Intent(app, MoreSettingActivity.class).putExtra("planB", true);
        controller = Robolectric.buildActivity(MoreSettingActivity.class, intent).create();
        activity = controller.get();
        // The built-in adapter is kept so that the wait below can tell when it has been replaced.
        Object builtIn = list().getExpandableListAdapter();
        controller.start().resume().visible();
        assertTrue(Await.until(() -> list().getExpandableListAdapter() != builtIn));
        // In plan B the failed load still swaps the adapter, leaving one group with no children,
        // so not even the About row remains.
        assertEquals(1, list().getExpandableListAdapter().getGroupCount());
        assertEquals(0, list().getExpandableListAdapter().getChildrenCount(0));
    }
}
