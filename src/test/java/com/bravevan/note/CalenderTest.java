/*
 * Robolectric tests of the Calendar tab and of one day's notes screen. Two notes are stored
 * through DatabaseHandler, the app is launched through StartApp, and the tests check the rows
 * shown, the date extra that NotesActivity receives from a row click and from a calendar pick, and
 * that a day screen filters its notes. tapCalendarTab and day are reused by MenuTest.
 */
package com.bravevan.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ListView;

import com.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The Calendar tab and the notes of one day. */
@RunWith(RobolectricTestRunner.class)
public class CalenderTest {

    /**
     * The two notes fall on different days, so the calendar list must show two rows and a day
     * screen must leave one of them out.
     */
    static void storeTwoDays() throws Exception {
        DatabaseHandler databaseHandler = StartApp.database();
        databaseHandler.AddNotes("Milk", 18, Color.BLACK, 0, "2026-12-01 09:00:00.0");
        databaseHandler.AddNotes("Bread", 18, Color.BLACK, 0, "2026-12-05 10:00:00.0");
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void calendarTabListsTheDatesAndOpensADay() throws Exception {
        storeTwoDays();
        Activity home = StartApp.launch();
        tapCalendarTab(home);
        String screen = StartApp.describe(home);
        // Each calendar row shows the note's full date id followed by its date part alone.
        assertTrue(screen, screen.contains("  2026-12-01 09:00:00.0\n  2026-12-01\n  2026-12-05 10:00:00.0\n  2026-12-05\n"));

        ((ListView) home.findViewById(R.id.list_calender)).getChildAt(1).findViewById(R.id.rl_covercal_cl).performClick();
        // Clicking the second row's cover view passes only the date part on, not the full date id.
        Intent day = shadowOf(home).getNextStartedActivity();
        assertEquals(NotesActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("2026-12-05", day.getStringExtra("date"));

        // Picking a day on the calendar: month 11 is December.
        CalendarView calendar = (CalendarView) home.findViewById(R.id.calendarView);
        // CalendarView offers no getter for its listener, so the one set by CalenderFragment is
        // read by reflection through the view's delegate. This ties the test to these field names.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // Month 11 plus 1 gives 12, zero-padded into the yyyy-MM-dd form.
        listener.onSelectedDayChange(calendar, 2026, 11, 1);
        assertEquals("2026-12-01", shadowOf(home).getNextStartedActivity().getStringExtra("date"));
    }

    /**
     * The tab is found by its text inside the tab strip. Idling the looper lets the pager switch
     * and the fragment load its list.
     */
    static void tapCalendarTab(Activity home) {
        ArrayList<View> tabs = new ArrayList<>();
        home.findViewById(R.id.viewpagertab).findViewsWithText(tabs, "Calendar", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens NotesActivity directly with a date extra; StartApp.start follows any activity it hands
     * on to.
     */
    static Activity day(String date) throws Exception {
        return StartApp.start(new Intent(RuntimeEnvironment.getApplication(), NotesActivity.class).putExtra("date", date));
    }

    @Test
    public void dayListsOnlyItsNotesAndAddsFromThere() throws Exception {
        storeTwoDays();
        Activity day = day("2026-12-05");
        String screen = StartApp.describe(day);
        assertTrue(screen, screen.contains("Notes: 2026-12-05") && screen.contains("Bread") && !screen.contains("Milk"));
        // A date that has no notes leaves the recycler with no children.
        assertEquals(0, ((RecyclerView) day("2026-12-06").findViewById(R.id.recycle_note)).getChildCount());

        day.findViewById(R.id.addnote_fab1).performClick();
        assertEquals(AddNotesActivity.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
        // The home (up) item finishes the day screen.
        day.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(day.isFinishing());
    }
}
