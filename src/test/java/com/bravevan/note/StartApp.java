package com.bravevan.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.utils.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/**
 * The README's start command runs this under Robolectric, the app's host here: it launches the
 * activity that the manifest declares MAIN/LAUNCHER, as the Android launcher would, follows the
 * activity that it hands on to when it closes at once, and prints what that screen shows.
 * -Dpin=NNNN first saves that PIN and turns the lock on. The tests share its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String pin = System.getProperty("pin");
        if (pin != null) {
            lock(pin);
        }
        System.out.println(describe(launch()));
    }

    static void lock(String pin) {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).get();
        PrefrenceUtils.SavePin(activity, pin);
        PrefrenceUtils.SavePinStatus(activity, true);
    }

    /** The app's database, opened as the screens open it. */
    static DatabaseHandler database() throws Exception {
        DatabaseHandler databaseHandler = new DatabaseHandler(Robolectric.buildActivity(SettingActivity.class).get());
        databaseHandler.opendatabase();
        return databaseHandler;
    }

    /** Types the digits on the keypad with the given id. */
    static void type(Activity activity, int pad, String pin) {
        ViewGroup keypad = (ViewGroup) activity.findViewById(pad);
        for (char digit : pin.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            keypad.findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            keys.get(0).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        return start(intent.setClassName(app, name));
    }

    /** Starts the intent's activity; when it closes at once, starts the one it handed on to. */
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The lists' AsyncTasks run at once; their results reach the screen when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return activity.isFinishing() && next != null ? start(next) : activity;
    }

    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName() + ": " + activity.getTitle() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
