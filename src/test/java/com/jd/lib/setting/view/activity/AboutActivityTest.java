package com.jd.lib.setting.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.setting.ApiServerRule;
import com.jd.lib.setting.Await;
import com.jd.lib.setting.R;
import com.jd.lib.setting.common.utils.ClickThrottle;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.utils.UpdateHelper;
import com.weltetia.sdk.platform.business.utils.JumpHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** The About screen, started as the manifest declares it, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * JUnit builds a new rule for each test, so one test's changes to the server store never reach
     * another.
     */
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private AboutActivity open(Intent intent) {
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(Await.until(() -> rows(activity).getChildCount() == 3
                && activity.findViewById(R.id.product_copy_right).getVisibility() == View.VISIBLE));
        return activity;
    }

    private static ViewGroup rows(AboutActivity activity) {
        return activity.findViewById(R.id.list_items);
    }

    /**
     * An id of 0 returns the row itself, which is what the tests tap; any other id finds a view
     * inside the row.
     */
    private static View row(AboutActivity activity, int index, int id) {
        View row = rows(activity).getChildAt(index);
        return id == 0 ? row : row.findViewById(id);
    }

    private static String text(AboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Ends the 2000 ms window of the click guard (ClickThrottle reads the real clock, which
     * Robolectric does not move), as if the last tap were long ago.
     */
    private static void nextClick() {
        try {
            Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, so null is passed as the target; 0 puts the last tap far
            // outside the 2000 ms window.
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets replies that would come arrive (for checks that nothing happened). */
    private static void settle() throws InterruptedException {
        // Runs 30 rounds of idling with a 10 ms sleep, about 300 ms in all, with no condition that
        // could end it early.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean reported(String eventId) {
        // A report counts only when its message starts with "click ", the event id and a space, so
        // an id is not matched as the prefix of a longer one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            if (item.msg.startsWith("click " + eventId + " ")) return true;
        }
        return false;
    }

    @Test
    public void opensWithTitleVersionCopyrightAndPlatformData() {
        AboutActivity activity = open(null);

        assertEquals("About", text(activity, R.id.titleText));
        assertEquals("For Android V1.0.0 build100", text(activity, R.id.product_version));
        assertEquals(server.store().getString("copyright"), text(activity, R.id.product_copy_right));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quick_mark_image).getVisibility());
        assertEquals("Scan the code to download the app", text(activity, R.id.quick_mark_download));
        // Fresco's controller names its request (the window is not visible here, so nothing is fetched)
        SimpleDraweeView qr = activity.findViewById(R.id.quick_mark_image);
        assertTrue(String.valueOf(qr.getController())
                .contains("uri=http://" + server.server().getHost() + "/pictures/qr-code.png,"));
        String[] titles = {"Check for updates", "Help", "What's new"};
        String[] messages = {null, "Questions and answers", "Version 9.2"};
        int[] dots = {View.VISIBLE, View.GONE, View.VISIBLE};
        // The first row has no subtitle and is the only one with a top line; the first and third
        // rows show a dot, and every row has a bottom line.
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) row(activity, i, R.id.personal_item_title)).getText().toString());
            TextView message = (TextView) row(activity, i, R.id.personal_item_more_msg);
            assertEquals(messages[i] == null ? View.GONE : View.VISIBLE, message.getVisibility());
            if (messages[i] != null) assertEquals(messages[i], message.getText().toString());
            assertEquals(dots[i], row(activity, i, R.id.personal_item_new_icon).getVisibility());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row(activity, i, R.id.personal_item_top_line).getVisibility());
            assertEquals(View.VISIBLE, row(activity, i, R.id.personal_item_bottom_line).getVisibility());
        }
    }

    @Test
    public void titleExtraBetaBuildStoredDotsAndAServerThatIsDown() throws InterruptedException {
        // Storing this time for the third item's function id makes that item's dot stay hidden
        // below.
        PersonalPreferenceUtil.saveRedDotVersion("gongnengjieshao", 1718800000000L);
        System.setProperty("sdk.beta", "true");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)
                    .putExtra("title", "About this application");
            AboutActivity activity = open(intent);
            assertEquals("About this", text(activity, R.id.titleText));
            assertEquals("For Android V1.0.0 build100 (beta)", text(activity, R.id.product_version));
            assertEquals(View.GONE, row(activity, 2, R.id.personal_item_new_icon).getVisibility());
        } finally {
            System.clearProperty("sdk.beta");
        }

        // With the server stopped, a new screen gets no data. settle stands in for a wait because
        // there is no condition to wait for. The share button is hidden, and a tap on it starts
        // nothing.
        server.stop();
        AboutActivity down = Robolectric.buildActivity(AboutActivity.class).setup().get();
        settle();
        assertEquals(0, rows(down).getChildCount());
        assertEquals(View.GONE, down.findViewById(R.id.product_copy_right).getVisibility());
        assertEquals(View.GONE, down.findViewById(R.id.share_btn).getVisibility());
        down.findViewById(R.id.share_btn).performClick();
        assertNull(shadowOf(down).getNextStartedActivity());
    }

    @Test
    public void shareButtonOpensTheShareStandIn() {
        AboutActivity activity = open(null);
        activity.findViewById(R.id.share_btn).performClick();

        // The share intent carries the subject, the download text from resources, the share
        // picture from the server's host and the download link.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Share the app", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.pg_more_about_quick_mark_download_share_wx),
                share.getStringExtra(ShareUtil.EXTRA_CONTENT));
        assertEquals("http://" + server.server().getHost() + "/pictures/share.png",
                share.getStringExtra(ShareUtil.EXTRA_IMAGE_URL));
        assertEquals("https://m.example.com/app/download", share.getStringExtra(ShareUtil.EXTRA_URL));
        assertTrue(reported("AboutUs_Share"));
    }

    @Test
    public void checkUpdateRunsOneVersionCheckUntilTheDialogCloses() throws InterruptedException {
        AboutActivity activity = open(null);
        View checkUpdate = row(activity, 0, 0);
        nextClick();
        checkUpdate.performClick();

        // The tap hides the dot at once, as INVISIBLE so the row keeps its space, and stores
        // 1718700000000 as the seen time for the jiancegengxin id.
        assertEquals(View.INVISIBLE, row(activity, 0, R.id.personal_item_new_icon).getVisibility());
        assertEquals(1718700000000L, PersonalPreferenceUtil.getRedDotVersion("jiancegengxin"));
        assertTrue(reported("MyJD_AboutUs_CheckUpdate"));
        // The version reply arrives asynchronously, which is why the dialog is awaited rather than
        // checked at once.
        assertTrue(Await.until(() -> ShadowDialog.getShownDialogs().size() == 1));
        JDDialog first = (JDDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 9.2.0 is available (installed: 1.0.0).", first.messageView.getText().toString());

        // A second tap while the dialog is showing must not start another check: after settle
        // there is still one dialog.
        nextClick();
        checkUpdate.performClick();
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Changing the store before the dialog closes shows that the next tap asks the server
        // again instead of reusing the first reply.
        server.store().getJSONObject("newestVersion").put("versionName", "9.3.0");
        first.posButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        nextClick();
        checkUpdate.performClick();
        assertTrue(Await.until(() -> ShadowDialog.getShownDialogs().size() == 2));
        assertEquals("Version 9.3.0 is available (installed: 1.0.0).",
                ((JDDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
    }

    @Test
    public void checkUpdateDotShowsForAnUnseenRemoteVersion() {
        AboutActivity activity = open(null);
        nextClick();
        row(activity, 0, 0).performClick();
        assertTrue(Await.until(() -> ShadowDialog.getShownDialogs().size() == 1));
        ShadowDialog.getLatestDialog().dismiss();
        activity.finish();

        // the item's own dot time is stored, but the server reported 9.2.0 and nothing stored it as seen
        AboutActivity again = open(null);
        assertEquals(View.VISIBLE, row(again, 0, R.id.personal_item_new_icon).getVisibility());
        nextClick();
        row(again, 0, 0).performClick();
        // The stored dot time covers the item, yet its dot showed again because the remote version
        // was not stored as seen. This tap stores 9.2.0 under AboutActivity, and a screen opened
        // afterwards shows no dot.
        assertEquals("9.2.0", UpdateHelper.getListVersion("AboutActivity"));
        assertEquals(View.GONE, row(open(null), 0, R.id.personal_item_new_icon).getVisibility());
    }

    @Test
    public void itemsHideTheirDotJumpAndReport() {
        AboutActivity activity = open(null);
        nextClick();
        row(activity, 2, 0).performClick();

        // Tapping the third item hides its dot, stores 1718800000000 as its seen time, jumps to
        // its h5 URL and reports its event id.
        assertEquals(View.INVISIBLE, row(activity, 2, R.id.personal_item_new_icon).getVisibility());
        assertEquals(1718800000000L, PersonalPreferenceUtil.getRedDotVersion("gongnengjieshao"));
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(JumpHelper.ACTION_JUMP, jump.getAction());
        assertEquals("https://m.example.com/app/news", jump.getStringExtra(JumpHelper.EXTRA_URL));
        assertEquals("h5", jump.getStringExtra(JumpHelper.EXTRA_TYPE));
        assertTrue(reported("MyJD_AboutUs_News"));

        // a tap within the guard's 2000 ms does nothing; a later one jumps
        row(activity, 1, 0).performClick();
        // The tap on the third row had just set the guard's time, so this tap falls within the
        // window and neither jumps nor reports.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(reported("MyJD_AboutUs_Help"));
        nextClick();
        row(activity, 1, 0).performClick();
        assertEquals("https://m.example.com/help/app/",
                shadowOf(activity).getNextStartedActivity().getStringExtra(JumpHelper.EXTRA_URL));
        assertTrue(reported("MyJD_AboutUs_Help"));
    }

    @Test
    public void fiveQuickTapsOnTheCopyrightOpenDeveloperMode() {
        AboutActivity activity = open(null);
        View copyright = activity.findViewById(R.id.product_copy_right);
        // Taps come back to back with no time moved between them. Only the fifth starts the
        // developer mode screen, and the first four start nothing.
        for (int i = 0; i < 5; i++) {
            copyright.performClick();
            if (i < 4) assertNull(shadowOf(activity).getNextStartedActivity());
        }
        Intent devMode = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, devMode.getAction());
        // The developer mode screen is reached through a VIEW intent whose URI has host devmode
        // and path /main.
        assertEquals("devmode", devMode.getData().getHost());
        assertEquals("/main", devMode.getData().getPath());

        // each slow tap comes more than 500 ms after the one before
        for (int i = 0; i < 5; i++) {
            // Moving the activity's lastClickTime back 600 ms stands in for real waiting. After
            // five such taps nothing has started, because the count starts over each time.
            activity.lastClickTime -= 600;
            copyright.performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void googleChannelDropsQrDownloadAndShareAndMovesUp() {
        // The partner channel has to be set before the screen opens, and finally clears it even if
        // open fails.
        System.setProperty("sdk.partner", "Google Play");
        AboutActivity activity;
        try {
            activity = open(null);
        } finally {
            System.clearProperty("sdk.partner");
        }
        assertEquals(View.GONE, activity.findViewById(R.id.quick_mark_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.quick_mark_download).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.share_btn).getVisibility());
        // Each pair holds a view id and the dimension its top margin must equal once the QR code,
        // the download text and the share button are hidden.
        int[][] moved = {{R.id.company_log, R.dimen.about_logo_for_google_paddingtop},
                {R.id.list_items, R.dimen.about_list_items_for_google_margintop}};
        for (int[] idAndDimen : moved) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) activity.findViewById(idAndDimen[0]).getLayoutParams();
            assertEquals(activity.getResources().getDimensionPixelOffset(idAndDimen[1]), params.topMargin);
        }
    }
}
