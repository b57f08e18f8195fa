/*
 * Robolectric tests of the notes list, adding, editing, sharing and deleting a note, and of
 * deleting from the history table. Notes are stored and read back through DatabaseHandler, with
 * StartApp launching the screens. Each check compares the stored text fields, the intent extras
 * and the editor's styling against the ints given.
 */
package com.bravevan.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.database.DatabaseHandler;
import com.entity.NotesEntity;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The notes list, adding, editing, deleting and sharing, and the history table. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Full date id of the first stored note; the edit screen receives it and must keep it when it
     * saves.
     */
    static final String DATEID = "2026-12-05 10:00:00.0";

    @Test
    public void notesTabListsNotesAndOpensOneForEditing() throws Exception {
        // Size and colours go in as ints but come back as text, so the later checks compare
        // against their decimal strings.
        DatabaseHandler databaseHandler = StartApp.database();
        databaseHandler.AddNotes("Milk", 20, Color.RED, Color.BLUE, DATEID);
        databaseHandler.AddNotes("Bread", 18, Color.BLACK, 0, "2026-12-06 11:00:00.0");
        Activity home = StartApp.launch();
        String screen = StartApp.describe(home);
        // Each list item shows the date id above the note text, and the notes appear in this
        // order.
        assertTrue(screen, screen.contains("  " + DATEID + "\n  Milk\n  2026-12-06 11:00:00.0\n  Bread\n"));

        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycle_note);
        // Clicking the first item sends every field to EditNotesActivity as a string; "" +
        // Color.RED is the int's decimal text.
        list.getChildAt(0).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditNotesActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(DATEID, edit.getStringExtra("dateid"));
        assertEquals("Milk", edit.getStringExtra("note"));
        assertEquals("20", edit.getStringExtra("textsize"));
        assertEquals("" + Color.RED, edit.getStringExtra("textcolor"));
        assertEquals("" + Color.BLUE, edit.getStringExtra("backgroundcolor"));
    }

    @Test
    public void notesTabClosedWhileLoadingDropsTheNotes() throws Exception {
        // The AsyncTask executor queues the loads instead of running them. The activity is set up
        // and destroyed, and only then are the loads run and their results delivered. The test
        // passes if nothing throws once the screen is gone.
        ArrayList<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Robolectric.buildActivity(HomeActivity.class).setup().destroy();
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addStoresTextSizeAndColoursAndSkipsAnEmptyNote() throws Exception {
        AddNotesActivity add = Robolectric.setupActivity(AddNotesActivity.class);
        EditText editor = (EditText) add.findViewById(R.id.editText_notes);
        editor.setText("draft");
        // note_fab0 clears the editor. Saving an empty note then leaves the screen open and stores
        // no row.
        add.findViewById(R.id.note_fab0).performClick();
        assertEquals("", editor.getText().toString());
        // Here, selecting action_settings is the save action.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertFalse(add.isFinishing());
        assertTrue(StartApp.database().getNotesAll().isEmpty());

        editor.setText("Milk");
        ((SeekBar) add.mPopupWindow1.getContentView().findViewById(R.id.seekBar)).setProgress(255);
        ((SeekBar) add.mPopupWindow1.getContentView().findViewById(R.id.seekBar2_txtsize)).setProgress(5);
        ((ColorPicker) add.mPopupWindow2.getContentView().findViewById(R.id.bg_picker)).setColor(Color.BLUE);
        // Colour progress 255 gives RED, because it falls at the start of the second gradient
        // segment. Size progress 5 gives 20 here, and 10 gives 25 in the edit test, which fits a
        // size of progress plus 15.
        assertEquals(Color.RED, editor.getCurrentTextColor());
        // getTextSize returns pixels, so the size in sp is multiplied by scaledDensity. The delta
        // allows for float rounding.
        assertEquals(20 * add.getResources().getDisplayMetrics().scaledDensity, editor.getTextSize(), 0.01);
        assertEquals(Color.BLUE, ((ColorDrawable) editor.getBackground()).getColor());
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertTrue(add.isFinishing());

        // Exactly one row is stored, and each of its fields reads back as text.
        ArrayList<NotesEntity> notes = StartApp.database().getNotesAll();
        assertEquals(1, notes.size());
        assertEquals("Milk", notes.get(0).getNote());
        assertEquals("20", notes.get(0).getTextsize());
        assertEquals("" + Color.RED, notes.get(0).getTextcolor());
        assertEquals("" + Color.BLUE, notes.get(0).getBackground());
    }

    /**
     * Stores one note and reads it back, so the extras are built exactly as the list would build
     * them, under the same keys.
     */
    static EditNotesActivity edit() throws Exception {
        StartApp.database().AddNotes("Milk", 20, Color.RED, Color.BLUE, DATEID);
        NotesEntity note = StartApp.database().getNotesAll().get(0);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EditNotesActivity.class)
                .putExtra("dateid", note.getDateid()).putExtra("note", note.getNote())
                .putExtra("textsize", note.getTextsize()).putExtra("textcolor", note.getTextcolor())
                .putExtra("backgroundcolor", note.getBackground());
        return (EditNotesActivity) StartApp.start(in);
    }

    @Test
    public void editOpensTheNoteAndStoresAChange() throws Exception {
        EditNotesActivity edit = edit();
        EditText editor = (EditText) edit.findViewById(R.id.editText_notes);
        assertEquals("Milk", editor.getText().toString());
        // The editor opens with the stored text, size and colours applied.
        assertEquals(20 * edit.getResources().getDisplayMetrics().scaledDensity, editor.getTextSize(), 0.01);
        assertEquals(Color.RED, editor.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) editor.getBackground()).getColor());

        editor.setText("Milk and eggs");
        ((SeekBar) edit.mPopupWindow1.getContentView().findViewById(R.id.seekBar2_txtsize)).setProgress(10);
        // Pressing back saves and finishes.
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        ArrayList<NotesEntity> notes = StartApp.database().getNotesAll();
        // Still one row with the same date id, so the save updated the note rather than adding a
        // second one.
        assertEquals(1, notes.size());
        assertEquals("Milk and eggs", notes.get(0).getNote());
        assertEquals("25", notes.get(0).getTextsize());
        assertEquals(DATEID, notes.get(0).getDateid());
    }

    @Test
    public void editSharesTheTextAndDeletesTheNote() throws Exception {
        EditNotesActivity edit = edit();
        // note_fab01 shares the note's text through a chooser that wraps a SEND intent.
        edit.findViewById(R.id.note_fab01).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Milk", send.getStringExtra(Intent.EXTRA_TEXT));

        // note_fab1 deletes the note, shows a toast, and closes the screen.
        edit.findViewById(R.id.note_fab1).performClick();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertTrue(StartApp.database().getNotesAll().isEmpty());
    }

    @Test
    public void historyRowIsGoneAfterDeleteItem() throws Exception {
        DatabaseHandler databaseHandler = StartApp.database();
        // DeleteItem is given the third SaveHistry argument of the first row, and only that row
        // goes.
        databaseHandler.SaveHistry("q1", "a", "2026-12-18 10:00", "pass", "100", "a", 1);
        databaseHandler.SaveHistry("q2", "b", "2026-12-18 11:00", "fail", "0", "c", 0);
        databaseHandler.DeleteItem("2026-12-18 10:00");
        // The table is read straight from the app's database file, opened read-only, and the file
        // is closed after the query.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("notepad.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT questions, answers, extra3 FROM history", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The remaining row is the second one saved.
        assertEquals("q2 b 0", cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
        cursor.close();
        db.close();
    }
}
