/*
 * Shows the notes stored for one date as an animated list. The date comes from the launching
 * intent under "date". It also offers a floating button to add a note and action-bar items for
 * rating, sharing and developer pages. onCreate reads the date, opens the database, starts a
 * background load and wires the floating menu, in that order. The load task fills the shared
 * noteentity list off the main thread. Back on the main thread, it builds the RecyclerView with a
 * NotesAdaptern wrapped in an alpha animation adapter. Both tapping a row and the add button
 * launch another activity with request code 2.
 */
package com.bravevan.note;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.entity.NotesEntity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class NotesActivity extends AppCompatActivity {

    /**
     * Date key from the intent, used for the title and as the query key in the background load.
     */
    String date;
    DatabaseHandler databaseHandler;
    /**
     * Starts as an empty list and is replaced wholesale by the background load.
     */
    ArrayList<NotesEntity> noteentity = new ArrayList<>();
    private FloatingActionMenu menuRed;
    private FloatingActionButton fab1, fab2, fab3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be read before InitData, because the background task queries by this value; a
        // missing extra leaves it null and the title then reads "Notes: null".
        date = getIntent().getStringExtra("date");
        getSupportActionBar().setTitle("Notes: " + date);
        // The database must be created and opened before the load starts, since doInBackground
        // uses databaseHandler directly.
        InitDatabase();
        InitData();
        InitFloatMenu();
    }

    private void InitData() {
        new AsyncLoadData().execute();
    }

    /**
     * Creates the database, then opens it. An IOException from creation becomes an unchecked
     * Error, which stops onCreate. An SQLException from opening propagates to the caller.
     */
    private void InitDatabase() {
        try {
            databaseHandler = new DatabaseHandler(this);
            databaseHandler.createdatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Loads the notes off the main thread; execute is called without arguments and the result
     * string is always null.
     */
    class AsyncLoadData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread and swaps in a new list; onPostExecute runs only after this
            // returns, so it sees the loaded list.
            noteentity = databaseHandler.getNotesByDate(date);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, so views may be touched here; the list view is set up only
            // now, once the data is ready.
            RecyclerView rv = (RecyclerView) findViewById(R.id.recycle_note);
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip re-measuring itself.
            rv.setHasFixedSize(true);

            // use a linear layout manager
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(NotesActivity.this);
            rv.setLayoutManager(layoutManager);
            // The adapter gets the list that doInBackground just stored, and the alpha wrapper
            // animates rows as they appear.
            NotesAdaptern adapter = new NotesAdaptern(NotesActivity.this, noteentity);
            AlphaAnimatorAdapter animatorAdap = new AlphaAnimatorAdapter(adapter, rv);
            // Drops any adapter set earlier before attaching the new wrapper.
            rv.setAdapter(null);
            rv.setAdapter(animatorAdap);
        }
    }

    /**
     * Only the first of the three buttons is used: it gets a label and scale animations, and the
     * other two are hidden with GONE so they take no space in the menu.
     */
    private void InitFloatMenu() {
        menuRed = (FloatingActionMenu) findViewById(R.id.addnote_menu_red);
        fab1 = (FloatingActionButton) findViewById(R.id.addnote_fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.addnote_fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.addnote_fab3);
        fab1.setLabelText("Add Notes");

        fab2.setVisibility(View.GONE);
        fab3.setVisibility(View.GONE);

        fab1.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
        fab1.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));
        // Touching outside the open menu closes it.
        menuRed.setClosedOnTouchOutside(true);
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only while the menu is open, that is, on the tap that closes
                // it; toggle(true) then flips the state with animation.
                if (menuRed.isOpened()) {
                    Toast.makeText(NotesActivity.this, "Menu", Toast.LENGTH_SHORT).show();
                }
                menuRed.toggle(true);
            }
        });

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the menu before leaving so it is not still open on return; request code 2
                // is the same one the row taps in the adapter use.
                menuRed.toggle(true);
                Intent in = new Intent(NotesActivity.this, AddNotesActivity.class);
                startActivityForResult(in, 2);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The shared main menu is reused here: four items are shown with new titles, while menu_5
        // and action_settings are hidden though still enabled.
        MenuItem mi = menu.findItem(R.id.menu_1);
        mi.setVisible(true).setEnabled(true).setTitle("Rate Us");
        MenuItem mi2 = menu.findItem(R.id.menu_2);
        mi2.setVisible(true).setEnabled(true).setTitle("Share");
        MenuItem mi3 = menu.findItem(R.id.menu_3);
        mi3.setVisible(true).setEnabled(true).setTitle("more Apps 1");
        MenuItem mi4 = menu.findItem(R.id.menu_4);
        mi4.setVisible(true).setEnabled(true).setTitle("More Apps 2");

        MenuItem mi5 = menu.findItem(R.id.menu_5);
        mi5.setVisible(false).setEnabled(true).setTitle("Font Style");

        MenuItem mi6 = menu.findItem(R.id.action_settings);
        mi6.setVisible(false).setEnabled(true).setTitle("Save").setIcon(R.drawable.ic_action_save);

        // Returning true makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuid = menuItem.getItemId();
        // Each check below is independent, so only the matching branch acts, and every path ends
        // in the superclass call whose value is returned; home simply finishes this activity.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }

        if (menuid == R.id.menu_1) {
            // Opens this app's store listing in whatever app handles the view intent.
            Intent intentn = new Intent(Intent.ACTION_VIEW);
            intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.bravevan.note"));
            startActivity(intentn);
        }
        if (menuid == R.id.menu_2) {
            // Builds a plain-text share message and lets the user pick the target through a
            // chooser. The clear-when-task-reset flag removes the chosen app's screen from this
            // task when the task is reset.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Note+/Memo");
            String sAux = "Hi I have downloaded Note+ app \n";
            sAux = sAux + "It is a best app for write your daily notes/memo.\n";
            sAux = sAux + "You should also try\n";
            sAux = sAux + " https://play.google.com/store/apps/details?id=com.bravevan.note";
            intent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(intent, "Share via"));
        }
        // menu_3 and menu_4 each open a developer page in the store the same way.
        if (menuid == R.id.menu_3) {
            Intent intentn = new Intent(Intent.ACTION_VIEW);
            intentn.setData(Uri.parse("https://play.google.com/store/apps/developer?id=example-developer-a"));
            startActivity(intentn);
        }
        if (menuid == R.id.menu_4) {
            Intent intentn = new Intent(Intent.ACTION_VIEW);
            intentn.setData(Uri.parse("https://play.google.com/store/apps/developer?id=example-developer-b"));
            startActivity(intentn);
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Binds each note to a row showing its date id and text. The adapter keeps the list reference
     * it was given, so the item count follows that list.
     */
    public class NotesAdaptern extends RecyclerView.Adapter<NotesAdaptern.ViewHolder> {

        Typeface monst;
        private ArrayList<NotesEntity> resultEntities;
        private int lastPosition = -1;
        private Context context;

        public NotesAdaptern(Context context, ArrayList<NotesEntity> resultEntities) {
            this.resultEntities = resultEntities;
            this.context = context;
            // The font is read from assets once per adapter and shared by every ViewHolder, which
            // reaches it through the outer instance.
            monst = Typeface.createFromAsset(context.getAssets(), "MontserratRegular.ttf");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notes_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.textView_date.setText(String.valueOf(resultEntities.get(position).getDateid()));
            viewHolder.textView_note.setText(String.valueOf(resultEntities.get(position).getNote()));
            // The listener captures the position at bind time and, on tap, copies that note's five
            // fields into the edit screen's extras.
            viewHolder.lnCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(context, EditNotesActivity.class);
                    in.putExtra("dateid", resultEntities.get(position).getDateid());
                    in.putExtra("note", resultEntities.get(position).getNote());
                    in.putExtra("textsize", resultEntities.get(position).getTextsize());
                    in.putExtra("textcolor", resultEntities.get(position).getTextcolor());
                    in.putExtra("backgroundcolor", resultEntities.get(position).getBackground());
                    // Started through the outer activity, with the same request code 2 as the add
                    // button.
                    startActivityForResult(in, 2);
                }
            });
        }

        @Override
        public int getItemCount() {
            return resultEntities.size();
        }

        /**
         * Non-static, so its constructor can apply the adapter's typeface to both text views once
         * per created row rather than on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {


            public RelativeLayout lnCover;
            public TextView textView_date, textView_note;


            public ViewHolder(View view) {
                super(view);
                lnCover = (RelativeLayout) view.findViewById(R.id.lnCover_note);
                textView_date = (TextView) view.findViewById(R.id.textView_date);
                textView_note = (TextView) view.findViewById(R.id.textView_note);

                textView_date.setTypeface(monst);
                textView_note.setTypeface(monst);

            }
        }
    }
}
