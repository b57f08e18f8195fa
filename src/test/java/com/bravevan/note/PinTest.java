/*
 * Robolectric tests of the PIN lock: unlocking at launch, setting a PIN that must be typed twice
 * alike on two pads, and the settings checkbox that turns the lock on and off. PINs are typed key
 * by key through StartApp.type and read back through PrefrenceUtils.
 */
package com.bravevan.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.utils.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Unlocking, the lock's settings and setting a PIN. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    @Test
    public void savedPinUnlocksAndAWrongOneIsRefused() throws Exception {
        // The PIN is saved and the lock turned on before launch, so the launcher lands on the pad.
        StartApp.lock("1234");
        Activity lock = StartApp.launch();
        // A wrong PIN shows a toast, keeps the pad open and starts nothing.
        StartApp.type(lock, R.id.pin_lock_view1, "4321");
        assertEquals("Password Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());

        StartApp.type(lock, R.id.pin_lock_view1, "1234");
        // The right PIN starts HomeActivity and closes the pad.
        assertEquals(HomeActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void pinIsSavedOnlyWhenTypedTwiceAlike() throws Exception {
        // Type 2 opens the screen for setting a new PIN; the first pad asks for it, the second
        // confirms it.
        Activity activity = StartApp.start(new Intent().setClassName("com.bravevan.note", PinActivity.class.getName()).putExtra("type", 2));
        assertTrue(StartApp.describe(activity).contains("Set Password"));
        StartApp.type(activity, R.id.pin_lock_view1, "1234");
        assertTrue(StartApp.describe(activity).contains("Confirm Password"));
        StartApp.type(activity, R.id.pin_lock_view2, "1243");
        // On a mismatch a toast is shown and nothing is saved: the PIN still reads "no", as it
        // does while none has been saved. The second pad stays up for another try.
        assertEquals("Password Does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("no", PrefrenceUtils.getPin(activity));
        assertTrue(activity.findViewById(R.id.pin_lock_view2).isShown());

        StartApp.type(activity, R.id.pin_lock_view2, "1234");
        assertEquals("1234", PrefrenceUtils.getPin(activity));
        // Result code 2 goes back to the caller; the settings test below feeds the same code back.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // With a PIN saved and no type extra, the screen offers Change Password.
        assertTrue(StartApp.describe(StartApp.start(new Intent(activity, PinActivity.class))).contains("Change Password"));
    }

    @Test
    public void settingsTurnTheLockOnThroughANewPinAndOff() throws Exception {
        // With no PIN saved, ticking the box opens the pad with type 2. The lock stays off until
        // result 2 comes back.
        Activity settings = Robolectric.setupActivity(SettingActivity.class);
        CheckBox lock = (CheckBox) settings.findViewById(R.id.checkbox_password);
        lock.performClick();
        Intent pin = shadowOf(settings).getNextStartedActivity();
        assertEquals(PinActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals(2, pin.getIntExtra("type", 0));
        assertFalse(PrefrenceUtils.getPinStatus(settings));
        shadowOf(settings).receiveResult(pin, 2, new Intent());
        assertTrue(PrefrenceUtils.getPinStatus(settings));

        // Unticking turns the lock off.
        lock.performClick();
        assertFalse(PrefrenceUtils.getPinStatus(settings));
        // Once a PIN is saved, ticking turns the lock on at once and opens no pad.
        PrefrenceUtils.SavePin(settings, "1234");
        lock.performClick();
        assertTrue(PrefrenceUtils.getPinStatus(settings));
        assertNull(shadowOf(settings).getNextStartedActivity());

        // The password text opens the pad with type 1, for changing the PIN.
        settings.findViewById(R.id.textView_password).performClick();
        Intent change = shadowOf(settings).getNextStartedActivity();
        assertEquals(PinActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(1, change.getIntExtra("type", 0));
    }
}
