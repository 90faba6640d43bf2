/*
 * Robolectric tests that bind FontDownloadService, start downloads from the rule's server, and
 * watch both the listener's callbacks and the files left on disk. bind() takes the service from
 * its binder and records every percent in progress and every other callback in events, which the
 * tests then compare. font() names where a download under a given key lands. The tests rely on
 * Await.until to wait for the service's background work.
 */
package com.jd.lib.setting.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jd.lib.setting.ApiServerRule;
import com.jd.lib.setting.Await;
import com.jd.lib.setting.core.common.FontFileUtils;
import com.jd.lib.setting.server.ApiServer;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The font download service against the API server stand-in's files. */
@RunWith(RobolectricTestRunner.class)
public class FontDownloadServiceTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    /**
     * A fresh controller for each test, created but not bound; bind() binds it.
     */
    private final ServiceController<FontDownloadService> controller = Robolectric.buildService(FontDownloadService.class).create();
    private final List<Integer> progress = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    /** Binds the service, takes it from its binder and listens to it. */
    private FontDownloadService bind() {
        // onBind is called directly with the controller's intent, and the binder is cast to
        // FontBinder.
        FontDownloadService.FontBinder binder = (FontDownloadService.FontBinder) controller.get().onBind(controller.getIntent());
        FontDownloadService service = binder.getService();
        service.setOnFontDownloadProgressListener(new FontDownloadService.OnFontDownloadProgressListener() {
            @Override
            public void onDownloadProgress(int count, int percent, int requestCode) {
                // Only the percent is kept.
                progress.add(percent);
            }

            @Override
            public void onDownloadComplete(HttpResponse response, int requestCode) {
                // Complete events carry the request code and the response text, which the first
                // test expects to be the saved file's path.
                events.add("complete " + requestCode + " " + response.getString());
            }

            @Override
            public void onDownloadError(HttpError error, int requestCode) {
                events.add("error " + requestCode);
            }

            @Override
            public void onDownloadPause(int requestCode) {
                events.add("pause " + requestCode);
            }
        });
        return service;
    }

    private String url(String name) {
        return "http://" + server.server().getHost() + "/files/" + name;
    }

    /**
     * A download for a key is saved as key.zip in the font directory, whatever the URL's file
     * name.
     */
    private static File font(String key) {
        return new File(FontFileUtils.getDir(), key + ".zip");
    }

    private static void idle(long millis) {
        // Waits about millis by polling the clock through Await.until, which lets background work
        // run in the meantime.
        long end = System.currentTimeMillis() + millis;
        Await.until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void downloadsAFileWithProgressBelowAHundredThenCompletes() throws Exception {
        FontDownloadService service = bind();
        service.downloadApk(1, url("font-standard.ttf"), "standard");

        assertTrue(Await.until(() -> !events.isEmpty()));
        assertEquals("complete 1 " + font("standard").getAbsolutePath(), events.get(0));
        assertFalse(progress.isEmpty());
        // Progress tops out at 99; completion arrives as its own event.
        assertEquals(99, (int) progress.get(progress.size() - 1));
        for (int percent : progress) assertTrue(percent <= 99);
        byte[] bytes = Files.readAllBytes(font("standard").toPath());
        // Each of the file's 65536 bytes must equal what the server derives from the name's hash
        // and the byte's index.
        assertEquals(65536, bytes.length);
        int seed = "font-standard.ttf".hashCode();
        for (int i = 0; i < bytes.length; i++) assertEquals(ApiServer.fileByte(seed, i), bytes[i]);

        // Calling stop with another request code after completion leaves the finished file in
        // place.
        service.stop(7, "standard");
        assertTrue(font("standard").exists());
    }

    @Test
    public void stopDeletesThePartialFileAndAMissingFileIsAnError() {
        FontDownloadService service = bind();
        service.downloadApk(2, url("font-large.ttf"), "large");
        // Waits until bytes have been written, so the stop below hits a download that is still in
        // progress.
        assertTrue(Await.until(() -> !progress.isEmpty() && font("large").length() > 0));

        // stop deletes the partial file at once, and a pause event follows.
        service.stop(2, "large");
        assertFalse(font("large").exists());
        assertTrue(Await.until(() -> events.contains("pause 2")));
        // After 300 ms nothing more has been reported and the file has not come back.
        idle(300);
        assertEquals(1, events.size());
        assertFalse(font("large").exists());

        // A name the server has no file for gives an error and leaves no file.
        service.downloadApk(3, url("no-such-font.ttf"), "none");
        assertTrue(Await.until(() -> events.contains("error 3")));
        assertFalse(font("none").exists());
    }

    @Test
    public void stopAllStopsEveryDownloadDropsTheBinderAndStopsTheService() {
        FontDownloadService service = bind();
        service.downloadApk(4, url("font-large.ttf"), "a");
        service.downloadApk(5, url("font-large.ttf"), "b");
        assertTrue(Await.until(() -> font("a").length() > 0 && font("b").length() > 0));

        service.stopAll();
        // Waiting 100 ms lets writes already under way end before the sizes are read.
        idle(100);
        long a = font("a").length();
        long b = font("b").length();
        idle(300);
        // Sizes that are unchanged 300 ms later show both downloads have stopped, and both stayed
        // below 1048576 bytes (1024 × 1024).
        assertEquals(a, font("a").length());
        assertEquals(b, font("b").length());
        assertTrue(a < 1048576 && b < 1048576);
        // stopAll reports nothing, unlike stop, which reports a pause.
        assertTrue(events.isEmpty());
        // The binder is dropped, so onBind now gives null, and the service has stopped itself.
        assertNull(service.onBind(controller.getIntent()));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
