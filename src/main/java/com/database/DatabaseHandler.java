/*
 * Gives the app a ready-made SQLite database by copying a bundled asset file into the app's
 * databases folder on first use, then opening that file read-write for the note and history
 * methods. The constructor decides the path: if the file already exists it is opened into the db
 * field, otherwise createdatabase copies it and leaves db unset, so callers must call opendatabase
 * before any query. Every query method goes through that one db handle, and notes are found,
 * updated and deleted by their dateid text rather than by a numeric key.
 */
package com.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.entity.NotesEntity;
import com.entity.Show_My_Event_Entity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String TAG = "DatabaseHandler";
    SharedPreferences sh_Pref;
    String mydate;
    private String prefName = "MyPref";
    private static String DB_NAME = "notepad.sqlite";
    /**
     * The handle every query method uses; it stays null until opendatabase runs, so a query before
     * that throws a NullPointerException.
     */
    private SQLiteDatabase db;
    /**
     * Replaced in the constructor by the path the platform reports before any file access, so this
     * starting value is not what the file checks and copy use.
     */
    private String DB_PATH = "/data/data/com.bravevan.note/databases/";
    private Activity activity;

    public DatabaseHandler(Activity activity) throws IOException {

        super(activity, DB_NAME, null, 1);
        this.activity = activity;
        // The app's own databases folder: /data/data/com.bravevan.note/databases/ on a device.
        DB_PATH = activity.getDatabasePath(DB_NAME).getParent() + "/";

        // On a first run the file is copied but db is not opened, unlike the branch that finds the
        // file already present.
        boolean dbexist = checkdatabase();
        if (dbexist) {
            Log.d("Trong", "Database exists");
            opendatabase();

        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
        }
    }

    public void createdatabase() throws IOException {

        boolean dbexist = checkdatabase();
        if (dbexist) {
        } else {
            // Opening through the helper first creates the databases folder and an empty file
            // there, so the FileOutputStream in copydatabase has somewhere to write; the copy then
            // overwrites that file.
            this.getReadableDatabase();

            try {
                copydatabase();
            } catch (IOException e) {
                e.printStackTrace();
                // A part copy would count as a whole database on every later start, so it goes.
                close();
                new File(DB_PATH + DB_NAME).delete();
                // Rethrown after the cleanup so the constructor, and whoever built it, still sees
                // the failure.
                throw e;
            }
        }
    }

    /**
     * Left empty because the tables come from the copied asset, and the handle the query methods
     * use is opened with openDatabase, which does not run these helper callbacks.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Only checks that the file exists. A copy that fails is deleted by createdatabase, so the
     * next start copies it again.
     */
    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;

            Log.d("Trong", "DB_PATH + DB_NAME " + DB_PATH + DB_NAME);
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            Log.d("Trong", "Database doesn't exist");
        }
        return checkdb;
    }

    private void copydatabase() throws IOException {

        AssetManager assetManager = activity.getAssets();
        // Path to the just created empty db
        String outfilename = DB_PATH + DB_NAME;
        //Open the empty db as the output stream
        try (OutputStream os = new FileOutputStream(outfilename)) {
            byte[] buffer = new byte[1024];
            String[] files = assetManager.list("");
            Arrays.sort(files);
            // Runs once, reading the single asset named DB_NAME.
            for (int part = 1; part <= 1; ++part) {

                try (InputStream is = assetManager.open(DB_NAME)) {
                    // Copies in 1024-byte chunks until read returns -1; a 5000-byte asset goes out
                    // as four full chunks and a last one of 904 bytes.
                    while (true) {
                        int length = is.read(buffer);
                        if (length == -1) {
                            break;
                        }
                        os.write(buffer, 0, length);
                    }
                    Log.i("BABY_DATABASE_HELPER", "Copying the database (part " + part + " of 9)");
                }
            }
        }
    }

    public void opendatabase() throws SQLException {
        //Open the database
        String mypath = DB_PATH + DB_NAME;
        // Any handle already held is closed first, so calling this again, as NotesFragment does
        // after construction, leaves one open connection in this field.
        if (db != null)
            db.close();
        // OPEN_READWRITE needs the file to exist; if it cannot be opened this throws
        // SQLiteException, a subclass of the SQLException declared here.
        db = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
    }


    @Override
    public synchronized void close() {
        // Closes this class's own handle as well as the one the helper opened in createdatabase;
        // db still points at the closed handle afterwards, so opendatabase must run again before
        // more queries.
        if (db != null)
            db.close();
        super.close();
    }

    /**
     * Writes one history row; the result and percentage go to the generic extra1 and extra2
     * columns and the correct count to extra3 as an integer.
     */
    public void SaveHistry(String id, String sellectedans, String mydate1, String result, String resultpercentage, String correctans, int correctcountd) {

        ContentValues cvalue = new ContentValues();
        cvalue.put("questions", id);
        cvalue.put("datetime", mydate1);
        cvalue.put("correctanswer", correctans);
        cvalue.put("extra1", result);
        cvalue.put("extra2", resultpercentage);
        cvalue.put("answers", sellectedans);
        cvalue.put("extra3", correctcountd);
        db.insert("history", null, cvalue);
    }

    public void DeleteItem(String idn) {
        // Removes every history row whose datetime text equals idn, so rows saved with the same
        // timestamp are deleted together.
        db.delete("history", "datetime=?", new String[]{String.valueOf(idn)});
    }

    /**
     * The three ints are stored as decimal text, so a text size of 18 becomes "18"; nothing checks
     * for an existing dateid, so a duplicate adds a second row that UpdateNotes and DeleteNotes
     * then act on together.
     */
    public void AddNotes(String notess, int textsize, int textcolor, int backgroundcolor, String dateid) {
        ContentValues cvalue = new ContentValues();
        cvalue.put("note", notess);
        cvalue.put("textsize", "" + textsize);
        cvalue.put("textcolor", "" + textcolor);
        cvalue.put("background", "" + backgroundcolor);
        cvalue.put("dateid", "" + dateid);
        db.insert("notes", null, cvalue);

    }

    public ArrayList<NotesEntity> getNotesAll() {
        ArrayList<NotesEntity> notesEntities = new ArrayList<NotesEntity>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "notes";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                NotesEntity notesEntity = new NotesEntity();

                // Columns are read by position, so this assumes the table orders them dateid,
                // note, textsize, textcolor, background from index 1 and leaves column 0 unread;
                // an empty table skips the loop and returns an empty list.
                notesEntity.setDateid(cursor.getString(1));
                notesEntity.setNote(cursor.getString(2));
                notesEntity.setTextsize(cursor.getString(3));
                notesEntity.setTextcolor(cursor.getString(4));
                notesEntity.setBackground(cursor.getString(5));

                notesEntities.add(notesEntity);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return notesEntities;
    }

    public ArrayList<NotesEntity> getNotesByDate(String date) {
        ArrayList<NotesEntity> notesEntities = new ArrayList<NotesEntity>();
        String selectQuery = "SELECT  * FROM " + "notes" + " where dateid LIKE ?";

        // The date is wrapped in % on both sides, so it matches anywhere in dateid: "05" returns
        // every note whose dateid contains "05", an empty string returns every note with a
        // non-null dateid, and % or _ inside date act as wildcards.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + date + "%"});

        if (cursor.moveToFirst()) {
            do {
                NotesEntity notesEntity = new NotesEntity();

                notesEntity.setDateid(cursor.getString(1));
                notesEntity.setNote(cursor.getString(2));
                notesEntity.setTextsize(cursor.getString(3));
                notesEntity.setTextcolor(cursor.getString(4));
                notesEntity.setBackground(cursor.getString(5));

                notesEntities.add(notesEntity);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return notesEntities;
    }

    public void UpdateNotes(String notess, int textsize, int textcolor, int backgroundcolor, String dateid) {

        ContentValues cvalue = new ContentValues();
        cvalue.put("note", notess);
        cvalue.put("textsize", "" + textsize);
        cvalue.put("textcolor", "" + textcolor);
        cvalue.put("background", "" + backgroundcolor);
        cvalue.put("dateid", "" + dateid);
        // Every row with this dateid is rewritten; when none matches nothing changes and no row is
        // inserted.
        db.update("notes", cvalue, "dateid=?", new String[]{"" + dateid});

    }

    public void DeleteNotes(String idn) {
        db.delete("notes", "dateid=?", new String[]{String.valueOf(idn)});
    }

    public ArrayList<Show_My_Event_Entity> ShowAllDataForCalender() {

        ArrayList<Show_My_Event_Entity> eventEntities = new ArrayList<Show_My_Event_Entity>();
        String selectQuery = "SELECT  *  FROM  " + "notes";
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("cursorfav", "c" + cursor.getCount() + " " + selectQuery);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                Show_My_Event_Entity eventEntity = new Show_My_Event_Entity();
                eventEntity.setDateid(cursor.getString(1));
                // Only the text before the first space is kept: a dateid of "A B" gives "A", one
                // with no space is used whole, and that same value fills start, end and time.
                String datess = cursor.getString(1).split(" ")[0];
                eventEntity.setHoliday_start(datess);
                eventEntity.setHoliday_end(datess);
                eventEntity.setTime(datess);
                eventEntities.add(eventEntity);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return eventEntities;
    }
}
