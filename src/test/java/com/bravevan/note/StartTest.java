/*
 * Robolectric tests of where the launcher lands: HomeActivity with its tabs and ad view while the
 * lock is off, the PIN pad while it is on. A further test covers a database copy that fails on the
 * first start.
 */
package com.bravevan.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;

import com.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

/** The launcher opens the notes with the lock off and the PIN pad with it on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void lockOffOpensHomeWithItsTabs() throws Exception {
        Activity activity = StartApp.launch();
        assertEquals(HomeActivity.class, activity.getClass());
        // Both tab titles are shown, in this order, and the ad view is visible.
        assertTrue(StartApp.describe(activity), StartApp.describe(activity).contains("  Notes\n  Calendar\n"));
        assertTrue(activity.findViewById(R.id.adViewnn).isShown());
    }

    @Test
    public void lockOnShowsThePad() throws Exception {
        StartApp.lock("1234");
        Activity activity = StartApp.launch();
        assertEquals(LockStartActivity.class, activity.getClass());
        assertTrue(StartApp.describe(activity).contains("Enter Password"));
        assertTrue(activity.findViewById(R.id.pin_lock_view1).isShown());
    }

    @Test
    public void failedFirstCopyIsTriedAgainOnTheNextStart() throws Exception {
        // With NoAssets the constructor's copy of the bundled database throws. A later open with
        // the real assets still works and finds no notes, so the failed attempt blocked no later
        // copy.
        assertThrows(IOException.class, () -> new DatabaseHandler(Robolectric.buildActivity(NoAssets.class).get()));
        assertTrue(StartApp.database().getNotesAll().isEmpty());
    }

    /** A first start whose bundled database can't be read. */
    public static class NoAssets extends Activity {
        @Override
        public AssetManager getAssets() {
            // A bare AssetManager built by reflection holds none of the app's assets, so opening
            // the bundled database fails.
            return ReflectionHelpers.callConstructor(AssetManager.class);
        }
    }
}
