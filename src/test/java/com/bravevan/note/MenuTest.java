/*
 * Tests which options menu items the home screen and a day's screen show, and what each item
 * starts. pick drives the toolbar's menu item by item and records each title next to the started
 * intent: its action and data for view and send intents, or its component's short class name for
 * an explicit one. A share chooser is unwrapped to the intent inside it.
 */
package com.bravevan.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The options menu of the home screen (set by NotesFragment) and of one day's notes. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Common prefix of the store links the menu items open.
     */
    static final String STORE = "https://play.google.com/store/apps/";

    /** Picks each item in turn from the action bar's menu and returns what each one started. */
    static String pick(Activity activity, int... items) {
        // The menu is read from the Toolbar with id action_bar, so the activity under test must
        // use that toolbar.
        Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
        StringBuilder out = new StringBuilder();
        for (int item : items) {
            out.append(menu.findItem(item).getTitle()).append(": ");
            menu.performIdentifierAction(item, 0);
            // getNextStartedActivity takes the intent off the queue, so each item is checked only
            // against the intent it started itself. An item that starts nothing would throw here.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Share wraps a SEND intent in a chooser. "chooser " is written only if the inner text
            // ends with the app's own store page.
            if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
                started = started.getParcelableExtra(Intent.EXTRA_INTENT);
                out.append(started.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "details?id=com.bravevan.note") ? "chooser " : "");
            }
            // View and send intents carry an action; explicit intents have a null action, so the
            // short class name is written instead.
            out.append(started.getAction() != null ? started.getAction() + " " + started.getData() : started.getComponent().getShortClassName()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void homeMenuRatesSharesOpensSettingsAndMoreApps() throws Exception {
        Activity home = StartApp.launch();
        // On the home screen the settings item is hidden, yet performIdentifierAction below still
        // runs its handler.
        assertFalse(((Toolbar) home.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_settings).isVisible());
        assertEquals("Rate Us: android.intent.action.VIEW " + STORE + "details?id=com.bravevan.note\n"
                        + "Share: chooser android.intent.action.SEND null\n"
                        + "Settings: .SettingActivity\n"
                        + "More Apps 1: android.intent.action.VIEW " + STORE + "developer?id=example-developer-one\n"
                        + "More Apps 2: android.intent.action.VIEW " + STORE + "developer?id=example-developer-two\n",
                pick(home, R.id.menu_1, R.id.menu_2, R.id.menu_3, R.id.menu_4, R.id.menu_5));

        // The Calendar tab handles no item, so none shows there.
        CalenderTest.tapCalendarTab(home);
        // On the Calendar tab, every item must be hidden; the title serves as the failure message.
        Menu menu = ((Toolbar) home.findViewById(R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            assertFalse(menu.getItem(i).getTitle().toString(), menu.getItem(i).isVisible());
        }
    }

    @Test
    public void dayMenuRatesSharesAndMoreApps() throws Exception {
        Activity day = CalenderTest.day("2026-12-05");
        // The expected titles must match the day menu's own titles letter for letter, including
        // their case.
        assertEquals("Rate Us: android.intent.action.VIEW " + STORE + "details?id=com.bravevan.note\n"
                        + "Share: chooser android.intent.action.SEND null\n"
                        + "more Apps 1: android.intent.action.VIEW " + STORE + "developer?id=example-developer-a\n"
                        + "More Apps 2: android.intent.action.VIEW " + STORE + "developer?id=example-developer-b\n",
                pick(day, R.id.menu_1, R.id.menu_2, R.id.menu_3, R.id.menu_4));
    }
}
