/*
 * Checks the demo app under Robolectric in two ways. First, the application object is a
 * DemoApplication, and starting DemoMainActivity shows the "onCreate!" toast and logs "onCreate"
 * under tag MMM. Second, a DemoParcelableClass with its description, items and key-value entry
 * comes back with the same values after it is written to a Parcel and read again. Both a filled
 * instance and a default instance are round-tripped.
 */
package com.jd.lib.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DemoShellTest {

    @Test
    public void launcherStartsThroughTheApplicationAndToasts() {
        // Clears earlier log entries, so only this launch is searched.
        ShadowLog.clear();
        assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
        Robolectric.buildActivity(DemoMainActivity.class).setup();
        assertEquals("onCreate!", ShadowToast.getTextOfLatestToast());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MMM")) logged |= "onCreate".equals(item.msg);
        assertTrue(logged);
    }

    @Test
    public void parcelableSurvivesARoundTrip() {
        DemoClass.DemoParcelableClass sent = new DemoClass.DemoParcelableClass();
        sent.description = "sample";
        sent.items = new ArrayList<>();
        sent.items.add(new DemoClass.DemoParcelableClass.Item());
        sent.entry = sent.new Pair<>();
        sent.entry.key = "answer";
        sent.entry.value = 42;

        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts where writing began; without this,
        // createFromParcel would read from the end of the data.
        parcel.setDataPosition(0);
        DemoClass.DemoParcelableClass back = DemoClass.DemoParcelableClass.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("sample", back.description);
        assertEquals(1, back.items.size());
        assertTrue(back.items.get(0) instanceof DemoClass.DemoParcelableClass.Item);
        assertEquals("answer", back.entry.key);
        assertEquals(Integer.valueOf(42), back.entry.value);

        // an instance as the no-argument constructor leaves it
        parcel = Parcel.obtain();
        new DemoClass.DemoParcelableClass().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        back = DemoClass.DemoParcelableClass.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // A default instance comes back with an empty item list and an entry whose value is 0, not
        // null.
        assertTrue(back.items.isEmpty());
        assertEquals(Integer.valueOf(0), back.entry.value);
    }
}
