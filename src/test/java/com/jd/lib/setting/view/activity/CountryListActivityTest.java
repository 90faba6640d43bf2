/*
 * Robolectric tests that open CountryListActivity with an intent, wait for its RecyclerView to
 * show the four countries ApiServerRule serves, and then read and tap its rows. The helpers open,
 * row, rows and tap turn the list into text such as "[China Mainland];Hong Kong SAR;...", so each
 * test can check which row is marked in one assertion. reported scans the JDMtaUtils log tag for
 * click events. Each test gets its own server from the rule; one test stops it to reach the error
 * view and starts it again for the retry.
 */
package com.jd.lib.setting.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.setting.ApiServerRule;
import com.jd.lib.setting.Await;
import com.jd.lib.setting.R;
import com.weltetia.common.ui.JDDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The country list screen against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {
    /**
     * The server's countries in list order; only the array's length is used, as the row count
     * listShown waits for.
     */
    private static final String[] NAMES = {"China Mainland", "Hong Kong SAR", "Thailand", "Indonesia"};

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private CountryListActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryListActivity.class);
        // A null title leaves the extra out, so the screen falls back to its own string resource,
        // as the first test checks.
        if (title != null) intent.putExtra("bundle_key_title", title);
        // setup() carries the activity through create, start and resume, so the load has begun
        // when this returns.
        return Robolectric.buildActivity(CountryListActivity.class, intent).setup().get();
    }

    private static boolean listShown(CountryListActivity activity) {
        // Counts attached children, not adapter items, so this turns true only once all four rows
        // are laid out, which row() needs.
        return activity.recyclerView.getVisibility() == View.VISIBLE && activity.recyclerView.getChildCount() == NAMES.length;
    }

    private static View row(CountryListActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // must first wait on listShown.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names in list order, the marked one between brackets. */
    private static String rows(CountryListActivity activity) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < activity.recyclerView.getAdapter().getItemCount(); i++) {
            View row = row(activity, i);
            String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
            // A visible select view marks the row; after tapping position 2 the loop yields "China
            // Mainland;Hong Kong SAR;[Thailand];Indonesia;".
            text.append(row.findViewById(R.id.select).getVisibility() == View.VISIBLE ? "[" + name + "]" : name).append(';');
        }
        return text.toString();
    }

    private static JDDialog tap(CountryListActivity activity, int position) {
        // Dialogs are counted before the click so that an older dialog still in the shadow's list
        // is not taken for this tap's; if no new dialog appears the result is null.
        int shown = ShadowDialog.getShownDialogs().size();
        row(activity, position).performClick();
        // The click may change the mark through an adapter update; waiting for it lets rows() read
        // the new state.
        Await.until(() -> !activity.recyclerView.hasPendingAdapterUpdates());
        return ShadowDialog.getShownDialogs().size() > shown ? (JDDialog) ShadowDialog.getLatestDialog() : null;
    }

    private static boolean reported(String eventId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            // The space after the id stops an id from matching a longer one, so a check for a
            // country's event does not pass on its _OK or _Cancel event.
            if (item.msg.startsWith("click " + eventId + " ")) return true;
        }
        return false;
    }

    @Test
    public void opensWithTheTitleAndTheServersCountriesTheFirstMarked() {
        CountryListActivity activity = open("Choose a site");
        assertTrue(Await.until(() -> listShown(activity)));
        assertEquals("Choose a site", activity.titleText.getText().toString());
        assertEquals("[China Mainland];Hong Kong SAR;Thailand;Indonesia;", rows(activity));
        // INVISIBLE rather than GONE, the same value the error test expects of the list.
        assertEquals(View.INVISIBLE, activity.errorContainer.getVisibility());

        assertEquals(activity.getString(R.string.more_setting_change_station), open(null).titleText.getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseButtonLoadsAgain() throws Exception {
        // Stopping the server before the screen opens makes the first load fail.
        server.stop();
        CountryListActivity activity = open(null);
        assertTrue(Await.until(() -> activity.errorContainer.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, activity.recyclerView.getVisibility());
        TextView reason = activity.errorContainer.findViewById(R.id.jd_tip_tv1);
        assertEquals(activity.getString(R.string.lib_setting_feedback_net_fail), reason.getText().toString());

        // The server starts again on port 0, which may be a different port, so sdk.host is pointed
        // at its new host before the retry button is tapped.
        server.server().start(0);
        System.setProperty("sdk.host", server.server().getHost());
        activity.errorContainer.findViewById(R.id.jd_tip_button).performClick();
        assertTrue(Await.until(() -> listShown(activity)));
        assertEquals(View.INVISIBLE, activity.errorContainer.getVisibility());
        assertEquals("[China Mainland];Hong Kong SAR;Thailand;Indonesia;", rows(activity));
    }

    @Test
    public void tappingACountryMarksItAndItsDialogOkGoesToItsSite() {
        CountryListActivity activity = open(null);
        assertTrue(Await.until(() -> listShown(activity)));
        // Clears the logs left by the load so reported() sees only this test's taps.
        ShadowLog.clear();

        // Position 2 is Thailand; the mark moves to it at once, before the dialog is answered.
        JDDialog dialog = tap(activity, 2);
        assertEquals("China Mainland;Hong Kong SAR;[Thailand];Indonesia;", rows(activity));
        assertTrue(dialog.isShowing());
        assertEquals("Switch to the Thailand site?", dialog.messageView.getText().toString());
        assertEquals("Stay", dialog.negButton.getText().toString());
        assertTrue(reported("MyJD_Country_Thailand"));

        // OK closes the dialog and starts a VIEW intent for the country's site URL; the mark stays
        // on the chosen row.
        dialog.posButton.performClick();
        assertFalse(dialog.isShowing());
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://th.example.com/", site.getDataString());
        assertTrue(reported("MyJD_Country_Thailand_OK"));
        assertEquals("China Mainland;Hong Kong SAR;[Thailand];Indonesia;", rows(activity));
    }

    @Test
    public void cancelPutsTheMarkBackAndTheFirstOrAnIncompleteCountryShowsNoDialog() {
        CountryListActivity activity = open(null);
        assertTrue(Await.until(() -> listShown(activity)));

        JDDialog dialog = tap(activity, 1);
        // Cancel moves the mark back to the row it was on and reports the country's _Cancel event.
        dialog.negButton.performClick();
        Await.until(() -> !activity.recyclerView.hasPendingAdapterUpdates());
        assertFalse(dialog.isShowing());
        assertEquals("[China Mainland];Hong Kong SAR;Thailand;Indonesia;", rows(activity));
        assertTrue(reported("MyJD_Country_HongKong_Cancel"));

        // Tapping the row that is already marked shows no dialog, and neither does position 3,
        // which the test's name calls incomplete; neither tap starts a site.
        assertNull(tap(activity, 0));
        assertNull(tap(activity, 3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBackButtonFinishesTheScreen() {
        CountryListActivity activity = open(null);
        // Tapping the title bar's back view finishes the activity.
        activity.titleBack.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce take clicks again
        assertTrue(activity.isFinishing());
    }
}
