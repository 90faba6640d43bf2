/*
 * Robolectric tests for FeedbackActivity and its FeedBackViewModel, run against the configuration,
 * hot-feedback list, image upload and submission endpoints of ApiServerRule. Most tests go through
 * open(), which starts the activity with an explicit component and waits until the feedback types
 * have arrived. Tests that need other server answers edit server.store() or stop the server first.
 * Picture tests answer the album picker through pickPictures() and read the result back through
 * pictures(), drag tests send raw touches to the grid with touch(), and voice tests feed the
 * shadow speech recogniser through speak(). The files to upload are real JPEGs that jpeg() writes
 * into the temporary folder.
 */
package com.jd.lib.setting.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.setting.ApiServerRule;
import com.jd.lib.setting.Await;
import com.jd.lib.setting.R;
import com.jd.lib.setting.aac.viewmodel.FeedBackViewModel;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.jd.lib.setting.core.common.pics.CooImage;
import com.jd.lib.setting.core.common.pics.ImageLocation;
import com.jd.lib.setting.core.common.pics.UploadImage;
import com.jd.lib.setting.core.common.pics.UploadImageWrap;
import com.jd.lib.setting.model.params.FeedbackImgUploadParam;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.widget.photo.AlbumListActivity;
import com.weltetia.jdsdk.secure.DesUtil;
import com.weltetia.jdsdk.widget.ExceptionDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The feedback screen, started as the manifest declares it, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * A new rule comes with each test instance, so each test has its own server and store to edit
     * or stop.
     */
    @Rule
    public final ApiServerRule server = new ApiServerRule();
    /**
     * Holds the JPEGs that jpeg() writes; JUnit deletes the folder after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensFromTheConfigWithCarouselAndNoticeThatStaysClosed() throws Exception {
        FeedbackActivity activity = open(new Intent());
        assertEquals("What would you like to tell us?", text(activity, R.id.feedback_question_sentence));
        // The configuration supplies four feedback types, one title each.
        assertEquals(4, activity.mTitlesAdapter.getCount());
        assertEquals("Describe the problem or your idea (at least a few words)", activity.editTextContent.getHint().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feedback_dragView).getVisibility());
        assertEquals(View.VISIBLE, activity.mVoiceView.getVisibility());
        assertEquals(View.VISIBLE, activity.mVoiceGuide.getVisibility());
        android.widget.ImageView top = activity.findViewById(R.id.feedback_top_draweeview);
        // Waits until the top image has a loaded drawable rather than an ExceptionDrawable.
        assertTrue(Await.until(() -> top.getDrawable() != null && !(top.getDrawable() instanceof ExceptionDrawable)));
        assertTrue(Await.until(() -> activity.findViewById(R.id.carousel_layout).getVisibility() == View.VISIBLE));
        // The three entries of the hot-feedback list fill the flipper.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.feedback_carousel_viewflipper)).getChildCount());
        assertEquals("More", text(activity, R.id.feedback_carousel_more));
        assertEquals(View.VISIBLE, activity.noticeLayout.getVisibility());
        assertEquals("Replies to your feedback are now in Messages.", ((TextView) activity.noticeLayout.getChildAt(0)).getText().toString());

        // The notice's second child closes it; a second of looper time lets the close run before
        // the visibility is checked.
        activity.noticeLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.noticeLayout.getVisibility());
        // Closing stores the notice's version under this key.
        assertEquals(1718500000000L, PersonalPreferenceUtil.getRedDotVersion("feedbackTongzhilan"));

        // the second opening: no notice (its version is stored), no guide (once per install), no carousel (empty list),
        // and no picture grid or voice icon when the config leaves them out
        server.store().getJSONObject("hotFeedback").put("feedbackList", new JSONArray());
        // Drops the configuration entries whose functionId matches either id; the asserts below
        // show that the picture grid and the voice icon then go GONE.
        server.store().getJSONArray("feedbackConfig").removeIf(item -> ((JSONObject) item).getString("functionId").matches("shangchuantupian|yuyinshuru"));
        FeedbackActivity again = open(new Intent());
        // With an empty feedbackList the carousel turns GONE.
        assertTrue(Await.until(() -> again.findViewById(R.id.carousel_layout).getVisibility() == View.GONE));
        assertEquals(View.GONE, again.noticeLayout.getVisibility());
        assertEquals(View.GONE, again.mVoiceGuide.getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.feedback_dragView).getVisibility());
        assertEquals(View.GONE, again.mVoiceView.getVisibility());

        // the server is down: the error view, whose button loads again once per tap until the server is back
        String host = server.server().getHost();
        // host keeps the "host:port" from before the stop, so the restart below can listen on the
        // same address again.
        server.stop();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), FeedbackActivity.class.getName());
        // Built directly rather than through open(), because open() waits for the feedback types,
        // and that wait would fail while the server is down.
        FeedbackActivity offline = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        View error = offline.findViewById(R.id.main_loading_error_tips);
        assertTrue(Await.until(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.container_rl).getVisibility());
        List<Object> answers = new ArrayList<>();
        // observeForever hands over any value already held straight away, so the list is cleared
        // before the tap and counts only the reload's answer.
        offline.getViewModel().getHomeMoreResponseLiveData().observeForever(answers::add);
        answers.clear();
        error.findViewById(com.weltetia.common.R.id.jd_tip_button).performClick();
        // One tap gives exactly one answer, and with the server still down the error view stays.
        assertTrue(Await.until(() -> answers.size() == 1));
        assertEquals(View.VISIBLE, error.getVisibility());
        server.server().start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
        error.findViewById(com.weltetia.common.R.id.jd_tip_button).performClick();
        // Once the reload succeeds the four types appear and the error view goes GONE.
        assertTrue(Await.until(() -> offline.mTitlesAdapter.getCount() == 4));
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.container_rl).getVisibility());
        assertEquals("What would you like to tell us?", text(offline, R.id.feedback_question_sentence));
    }

    @Test
    public void pickingATypeChangesTheHintAndEnablesSubmitWithContent() {
        FeedbackActivity activity = open(new Intent());
        // Type index 2 sets its own hint; with no text yet, submit stays disabled.
        title(activity, 2).performClick();
        assertEquals("What would you like us to add?", activity.editTextContent.getHint().toString());
        assertEquals("New idea", activity.mTitlesAdapter.getSelectedItemType());
        assertFalse(activity.mSubmitButton.isEnabled());

        activity.editTextContent.setText("More colours");
        // With content present and a type selected, submit is enabled.
        title(activity, 1).performClick();
        assertEquals("Which step was hard to use?", activity.editTextContent.getHint().toString());
        assertEquals("Hard to use", activity.mTitlesAdapter.getSelectedItemType());
        assertTrue(activity.mSubmitButton.isEnabled());
    }

    @Test
    public void theCounterFollowsTheTextCutAt480AndThePhoneAt15() {
        FeedbackActivity activity = open(new Intent());
        activity.editTextContent.setText("hello");
        // The counter shows the text's length against 500.
        assertEquals("5/500", text(activity, R.id.feedback_control_text));
        activity.editTextContent.setText(repeat('x', 600));
        // 600 characters are cut to 480 even though the counter's maximum reads 500, and a toast
        // names the 480 limit.
        assertEquals(480, activity.editTextContent.length());
        assertEquals("480/500", text(activity, R.id.feedback_control_text));
        assertEquals("The description can have at most 480 characters", ShadowToast.getTextOfLatestToast());
        activity.personalPhone.setText("12345678901234567890");
        // The phone field keeps only its first 15 digits.
        assertEquals("123456789012345", activity.personalPhone.getText().toString());
    }

    @Test
    public void albumResultsFillTheGridDeleteResultsEmptyItAndADragReorders() {
        FeedbackActivity activity = open(new Intent());
        ViewGroup grid = activity.findViewById(R.id.feedback_dragView);
        // Two pictures plus the add cell, which pictures() lists as null and the grid shows as a
        // TextView in the third cell.
        pickPictures(activity, grid, "/p/a.jpg", "/p/b.jpg");
        assertEquals(Arrays.asList("file:///p/a.jpg", "file:///p/b.jpg", null), pictures(activity));
        assertTrue(grid.getChildAt(2) instanceof TextView);

        // Opening the album again passes a limit of 3 and the paths already chosen. Of the four
        // paths returned, only the first three are kept, and with the grid full no add cell is
        // listed.
        Intent album = pickPictures(activity, grid, "/p/a.jpg", "/p/b.jpg", "/p/c.jpg", "/p/d.jpg");
        assertEquals(3, album.getIntExtra("maxCount", 0));
        assertEquals(Arrays.asList("/p/a.jpg", "/p/b.jpg"), album.getStringArrayListExtra("photos"));
        assertEquals(Arrays.asList("file:///p/a.jpg", "file:///p/b.jpg", "file:///p/c.jpg"), pictures(activity));

        // a long press on the first picture, then a drag onto the last cell
        touch(grid, MotionEvent.ACTION_DOWN, 0);
        // Idling 100 ms past the long-press timeout lets the long press fire before the move
        // starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(grid, MotionEvent.ACTION_MOVE, 2);
        touch(grid, MotionEvent.ACTION_UP, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Dropping the first picture on the last cell moves it to the end, so a,b,c becomes b,c,a.
        assertEquals(Arrays.asList("file:///p/b.jpg", "file:///p/c.jpg", "file:///p/a.jpg"), pictures(activity));

        // Request 2 with a delete list removes c. x is not in the grid and changes nothing, and
        // the add cell comes back.
        shadowOf(activity).callOnActivityResult(2, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("extra_img_uri_list_delete", new ArrayList<>(Arrays.asList("file:///p/c.jpg", "file:///p/x.jpg"))));
        assertEquals(Arrays.asList("file:///p/b.jpg", "file:///p/a.jpg", null), pictures(activity));
    }

    @Test
    public void submitUploadsThePicturesThenSendsTheFeedbackAndFinishes() throws Exception {
        // The from extra is sent as the source.
        FeedbackActivity activity = open(new Intent().putExtra("from", "myjd"));
        // A real file, because a path that does not exist is refused at submit, as the next test
        // shows.
        pickPictures(activity, activity.findViewById(R.id.feedback_dragView), jpeg("shot.jpg").getPath());
        title(activity, 0).performClick();
        // The surrounding spaces are trimmed and the script element is dropped along with its
        // content, so the sent text is "It crashes on start".
        activity.editTextContent.setText("  It crashes <script>x</script>on start  ");
        activity.personalPhone.setText("13800000000");

        activity.mSubmitButton.performClick();
        assertTrue(Await.until(activity::isFinishing));
        JSONObject sent = server.lastFeedback();
        assertEquals("Something does not work", sent.getString("type"));
        assertEquals("It crashes on start", sent.getString("content"));
        assertEquals("myjd", sent.getString("source"));
        // The phone number is sent through DesUtil.encrypt, not as typed.
        assertEquals(DesUtil.encrypt("13800000000", "CHANGEME"), sent.getString("contact"));
        // The image entry is the URL the server gave back for the first upload.
        assertTrue(sent.getJSONArray("images").getString(0).matches("http://127\\.0\\.0\\.1:\\d+/images/1\\.jpeg"));
        assertEquals("Thank you! Feedback no. 1 has reached us.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitRefusesWhatIsMissingAndRetriesWhatFails() throws Exception {
        FeedbackActivity activity = open(new Intent());
        ViewGroup grid = activity.findViewById(R.id.feedback_dragView);
        activity.editTextContent.setText("No type chosen");
        activity.mSubmitButton.performClick();
        // Without a type, the alert dialog refuses the submission even though text is present.
        assertEquals("Please choose a type and describe the problem", activity.alertDialog.messageView.getText().toString());
        activity.alertDialog.posButton.performClick();

        title(activity, 3).performClick();
        // The second path does not exist. Submitting names it as picture 2, counting from 1, and
        // leaves submit enabled.
        pickPictures(activity, grid, jpeg("here.jpg").getPath(), "/p/gone.jpg");
        activity.mSubmitButton.performClick();
        assertEquals("Picture 2 can no longer be found; please choose it again", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mSubmitButton.isEnabled());

        // the server is gone: three tries of the picture, then the retry dialog; retry tries three more times
        pickPictures(activity, grid, jpeg("again.jpg").getPath());
        // A single readable picture, and then the server is stopped so every upload try fails.
        server.stop();
        List<String> states = new ArrayList<>();
        // Records every state the upload LiveData delivers.
        activity.getViewModel().getUploadImageLiveData().observeForever((UploadImageWrap wrap) -> states.add(wrap.state));
        activity.mSubmitButton.performClick();
        assertTrue(Await.until(() -> activity.reUploadDialog != null && activity.reUploadDialog.isShowing()));
        // (the third failure's value gives way to the batch result set while it is delivered)
        List<String> once = Arrays.asList("up_load_one_image_failed", "up_load_one_image_failed", "up_load_all_image_failed");
        // The list shows two per-picture failures and then the batch failure.
        assertEquals(once, states);
        assertEquals("Sending failed. Try again?", activity.reUploadDialog.titleView.getText().toString());
        activity.reUploadDialog.posButton.performClick();
        activity.onWindowFocusChanged(true); // the screen gets focus back: a button tap is no outside touch
        // While the retry runs, submit is disabled.
        assertFalse(activity.mSubmitButton.isEnabled());
        assertTrue(Await.until(() -> activity.reUploadDialog.isShowing()));
        // The retry produces the same three states again, at indices 3 to 5.
        assertEquals(once, states.subList(3, states.size()));
        activity.reUploadDialog.negButton.performClick();
        // Cancelling the retry dialog shows a toast and gives the form back.
        assertEquals("Sending cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mSubmitButton.isEnabled() && activity.editTextContent.isEnabled());

        assertFalse(activity.reUploadDialog.isShowing());

        // no pictures, and the submission itself fails: the retry dialog again
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", new ArrayList<>()));
        // An empty photos result clears the pictures, so submit goes straight to sending the
        // feedback. With the server down that fails and the retry dialog comes back.
        activity.mSubmitButton.performClick();
        assertTrue(Await.until(() -> activity.reUploadDialog.isShowing()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPictureThatNeededRetriesLeavesTheNextBatchItsThreeTries() throws Exception {
        // Drives the ViewModel alone, feeding it upload outcomes by hand instead of network
        // answers.
        FeedBackViewModel model = new FeedBackViewModel("feedback");
        List<String> states = new ArrayList<>();
        model.getUploadImageLiveData().observeForever((UploadImageWrap wrap) -> states.add(wrap.state));
        ImageLocation location = new ImageLocation(3);
        location.setBitmapList(new CooImage(Uri.fromFile(jpeg("retried.jpg"))));
        FeedbackImgUploadParam param = new FeedbackImgUploadParam();
        // the picture goes through on its third try
        model.uploadAllImages(param, location);
        // Two failures and then a success: the only state seen is the batch success.
        model.oneImageUploadFailed(param);
        model.oneImageUploadFailed(param);
        model.oneImageUploadSuccess(param, new UploadImage("http://127.0.0.1/images/1.jpeg", null));
        assertEquals(Arrays.asList("up_load_all_image_success"), states);

        // the next batch's picture has its three tries again
        model.uploadAllImages(param, location);
        // In the new batch two failures record nothing and the third ends the batch as failed, so
        // the try count starts again for each batch.
        model.oneImageUploadFailed(param);
        model.oneImageUploadFailed(param);
        assertEquals(1, states.size());
        model.oneImageUploadFailed(param);
        assertEquals(Arrays.asList("up_load_all_image_success", "up_load_all_image_failed"), states);
    }

    @Test
    public void voiceTextIsInsertedAtTheCursorUpTo500() {
        // Granting the microphone first lets the tap start recognition instead of a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FeedbackActivity activity = open(new Intent());
        activity.editTextContent.setText("Hello world");
        // The cursor sits after "Hello ", so the heard text goes in there, giving "Hello big
        // newsworld".
        activity.editTextContent.setSelection(6);
        speak(activity, "big news");
        assertEquals("Hello big newsworld", activity.editTextContent.getText().toString());

        activity.editTextContent.setText(repeat('x', 480));
        // 480 plus 30 is 510, which is over 500, so the heard text is refused as a whole and the
        // field stays unchanged.
        speak(activity, repeat('y', 30));
        assertEquals(repeat('x', 480), activity.editTextContent.getText().toString());
        assertEquals("The voice input would make the description longer than 500 characters", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceWithoutThePermissionAsksAndADenialOffersTheSettings() {
        FeedbackActivity activity = open(new Intent());
        // Without the permission the tap starts the platform's permission request, which is
        // answered below as denied.
        activity.mVoiceView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.RECORD_AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        shadowOf(Looper.getMainLooper()).idle();
        // The denial opens the dialog, and its OK button opens the system settings.
        assertTrue(activity.dialog.isShowing());
        assertEquals("Microphone access is off", activity.dialog.titleView.getText().toString());

        activity.dialog.posButton.performClick();
        assertFalse(activity.dialog.isShowing());
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backWithContentAsksAndEveryFinishJumpsToMyJdFirst() throws Exception {
        // NEXT_JUMP_TO_MY_JD makes the screen start a jump when it finishes.
        FeedbackActivity activity = open(new Intent().putExtra(FeedbackActivity.NEXT_JUMP_TO_MY_JD, true));
        activity.editTextContent.setText("Half written");
        ((ViewGroup) activity.findViewById(R.id.feedback_titlebar)).getChildAt(0).performClick();
        // The title bar's first child is back; with text present it asks before leaving.
        assertEquals("Leave without sending your feedback?", activity.alertDialog.titleView.getText().toString());
        assertFalse(activity.isFinishing());

        activity.alertDialog.posButton.performClick();
        assertTrue(activity.isFinishing());
        // Confirming starts a jump intent carrying the JumpUtil action and a destination extra.
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(JumpUtil.ACTION_JUMP, jump.getAction());
        assertEquals("myJd", jump.getStringExtra(JumpUtil.EXTRA_DES));

        // leaving while the pictures are sent stops the upload: no feedback reaches the server
        FeedbackActivity sending = open(new Intent());
        pickPictures(sending, sending.findViewById(R.id.feedback_dragView), jpeg("leave.jpg").getPath());
        title(sending, 0).performClick();
        sending.editTextContent.setText("Sent by mistake");
        // Submit starts the picture upload; the back key pressed straight after asks, and OK
        // finishes the screen.
        sending.mSubmitButton.performClick();
        sending.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sending.alertDialog.posButton.performClick();
        assertTrue(sending.isFinishing());
        // Await.until returning false means no feedback reached the server within its wait.
        assertFalse(Await.until(() -> server.lastFeedback() != null));
    }

    @Test
    public void aCarouselClickOpensTheFeedbackHistory() {
        FeedbackActivity activity = open(new Intent());
        assertTrue(Await.until(() -> activity.findViewById(R.id.carousel_layout).getVisibility() == View.VISIBLE));
        // Tapping the carousel starts a jump to the feedback history with a from extra.
        activity.findViewById(R.id.carousel_layout).performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(JumpUtil.ACTION_JUMP, jump.getAction());
        assertEquals("feedbackHistory", jump.getStringExtra(JumpUtil.EXTRA_DES));
        assertEquals("qita", jump.getStringExtra(JumpUtil.EXTRA_FROM));
    }

    /** Opens the screen as the manifest declares it and waits for the configuration. */
    private static FeedbackActivity open(Intent intent) {
        // The intent is changed in place and given an explicit component.
        intent.setClassName(RuntimeEnvironment.getApplication(), FeedbackActivity.class.getName());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // Fails the test if the feedback types never load, which is why tests that expect a failed
        // load build the activity themselves.
        assertTrue(Await.until(() -> activity.mTitlesAdapter.getCount() > 0));
        return activity;
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View title(FeedbackActivity activity, int position) {
        // Idles first so that pending layout and posted work have run and the title views exist.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) activity.findViewById(R.id.feedback_titles_view)).getChildAt(position);
    }

    /** Taps the add cell (the last one) and answers the album picker with the paths; returns its intent. */
    private static Intent pickPictures(FeedbackActivity activity, ViewGroup grid, String... paths) {
        shadowOf(Looper.getMainLooper()).idle();
        // Down and up on the last cell, the add cell, which starts the album picker for a result.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildCount() - 1);
        touch(grid, MotionEvent.ACTION_UP, grid.getChildCount() - 1);
        // getNextStartedActivityForResult takes the intent off the shadow's list, so each call
        // reads only this tap's album request.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumListActivity.class.getName(), album.getComponent().getClassName());
        // Answers with RESULT_OK and the paths as the photos list, then idles so the grid is
        // rebuilt.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(paths))));
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    /** The grid's entries: each picture's Uri, null for the add cell. */
    private static List<String> pictures(FeedbackActivity activity) {
        List<String> uris = new ArrayList<>();
        // Entries with tag 1 are the add cell; every other entry gives its Uri string.
        for (CooImage image : activity.mImageLocation.getBitmapList()) {
            uris.add(image.tag == 1 ? null : image.getImgUri().toString());
        }
        return uris;
    }

    private static void touch(ViewGroup grid, int action, int cell) {
        View target = grid.getChildAt(cell);
        long now = SystemClock.uptimeMillis();
        // The event is placed at the cell's centre in grid coordinates; for example, a cell
        // spanning 0 to 200 across gives x = 100. Down time and event time are the same moment.
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (target.getLeft() + target.getRight()) / 2f, (target.getTop() + target.getBottom()) / 2f, 0);
        grid.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched.
        event.recycle();
    }

    /** Taps the voice icon and lets the speech recogniser hear the text. */
    private static void speak(FeedbackActivity activity, String heard) {
        activity.mVoiceView.performClick();
        // The tap creates the recogniser, and the shadow keeps the latest one.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull(recognizer);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        ((ShadowSpeechRecognizer) Shadow.extract(recognizer)).triggerOnResults(results);
        // Idles so the result posted to the main looper reaches the text field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File jpeg(String name) throws Exception {
        // A 16×12 RGB image, all black, written as a JPEG.
        BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        // newFile fails if the name already exists, so each test uses each name only once.
        File file = folder.newFile(name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static String repeat(char c, int count) {
        // Builds count copies of c; for example, repeat('x', 3) gives "xxx".
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }
}
