/*
 * Shows the saved notes as a list and links out to the add, edit, settings and store screens. When
 * the host activity is ready it opens the database through DatabaseHandler, loads every note on a
 * background task and then builds the RecyclerView on the main thread, so InitDatabase must run
 * before InitData. Tapping a note passes its stored fields to the edit screen, with dateid as the
 * key that screen can use to find the row, and the floating menu offers a single add action.
 */
package com.quarevex;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.bravevan.note.AddNotesActivity;
import com.bravevan.note.EditNotesActivity;
import com.bravevan.note.R;
import com.bravevan.note.SettingActivity;
import com.database.DatabaseHandler;
import com.entity.NotesEntity;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import it.gmariotti.recyclerview.adapter.AlphaAnimatorAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class NotesFragment extends Fragment {

    /**
     * Replaced wholesale by the background load and then handed to the adapter, which keeps a
     * reference to that same list.
     */
    ArrayList<NotesEntity> noteentity = new ArrayList<>();
    DatabaseHandler databaseHandler;
    private FloatingActionMenu menuRed;
    private FloatingActionButton fab1, fab2, fab3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notes_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The database opens first because the load started next reads databaseHandler on another
        // thread; the menu views are looked up in the activity, which exists by this point.
        InitDatabase();
        InitData();
        InitFloatMenu();
    }

    private void InitData() {
        new AsyncLoadData().execute();
    }

    private void InitDatabase() {
        try {
            databaseHandler = new DatabaseHandler(getActivity());
            // The constructor has already copied or found the file, so this second call sees that
            // it exists and does nothing.
            databaseHandler.createdatabase();
        } catch (IOException ioe) {
            // The checked failure becomes an unchecked Error that propagates out of
            // onActivityCreated instead of leaving the screen without a database.
            throw new Error("Unable to create database");
        }
        try {
            // This is needed because after a fresh copy the constructor leaves db unopened. If the
            // file was opened already, this closes it, opens it again and replaces the field.
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void InitFloatMenu() {
        // These buttons belong to the activity's layout, not to the fragment's own view, so they
        // are found through getActivity.
        menuRed = (FloatingActionMenu) getActivity().findViewById(R.id.addnote_menu_red);
        fab1 = (FloatingActionButton) getActivity().findViewById(R.id.addnote_fab1);
        fab2 = (FloatingActionButton) getActivity().findViewById(R.id.addnote_fab2);
        fab3 = (FloatingActionButton) getActivity().findViewById(R.id.addnote_fab3);
        fab1.setLabelText("Add Notes");
        // Only fab1 is offered; the other two are hidden and take no space.
        fab2.setVisibility(View.GONE);
        fab3.setVisibility(View.GONE);
        fab1.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_up));
        fab1.setHideAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale_down));
        menuRed.setClosedOnTouchOutside(true);
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when the menu is already open, that is, on the tap that
                // closes it.
                if (menuRed.isOpened())
                    Toast.makeText(getActivity(), "Menu", Toast.LENGTH_SHORT).show();
                menuRed.toggle(true);
            }

        });
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes before the add screen starts; request code 2 sets this launch
                // apart from the edit launches, which use 1.
                menuRed.toggle(true);
                Intent in = new Intent(getActivity(), AddNotesActivity.class);
                startActivityForResult(in, 2);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Titles are set every time the menu is prepared; findItem returns null for an id the menu
        // lacks, so each of these ids must exist in the inflated menu.
        menu.findItem(R.id.menu_1)
                .setVisible(true)
                .setEnabled(true)
                .setTitle("Rate Us");

        menu.findItem(R.id.menu_2)
                .setVisible(true)
                .setEnabled(true)
                .setTitle("Share");

        menu.findItem(R.id.menu_3)
                .setVisible(true)
                .setEnabled(true)
                .setTitle("Settings");

        menu.findItem(R.id.menu_4)
                .setVisible(true)
                .setEnabled(true)
                .setTitle("More Apps 1");

        menu.findItem(R.id.menu_5)
                .setVisible(true)
                .setEnabled(true)
                .setTitle("More Apps 2");
        // This item stays hidden, so its title and icon never show.
        menu.findItem(R.id.action_settings)
                .setVisible(false).setEnabled(true).setIcon(R.drawable.ic_action_done).setTitle("Rate Us");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_1: {
                Intent intentn = new Intent(Intent.ACTION_VIEW);
                // Opens this app's own store listing in whatever app handles the web address.
                intentn.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.bravevan.note"));
                startActivity(intentn);
                break;
            }
            case R.id.menu_2: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // With this flag the chosen share target is cleared from the task when the task is
                // reset, so returning to the app shows this screen rather than the share target.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Note+/Memo");
                intent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Note+ app \nIt is a best app for write your daily notes/memo.\nYou should also try\n https://play.google.com/store/apps/details?id=com.bravevan.note");
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
            }
            case R.id.menu_3: {
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            }
            case R.id.menu_4: {
                Intent intentn = new Intent(Intent.ACTION_VIEW);
                intentn.setData(Uri.parse("https://play.google.com/store/apps/developer?id=example-developer-one"));
                startActivity(intentn);
                break;
            }
            case R.id.menu_5: {
                Intent intentn = new Intent(Intent.ACTION_VIEW);
                intentn.setData(Uri.parse("https://play.google.com/store/apps/developer?id=example-developer-two"));
                startActivity(intentn);
                break;
            }
        }
        // Each case only starts an activity, so the return value comes from the Fragment default
        // instead of marking the item as handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner rather than static, so startActivityForResult in its click handler is the fragment's
     * own and the result comes back to the fragment.
     */
    public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.ViewHolder> {
        private ArrayList<NotesEntity> resultEntities;

        private Context context;
        private int lastPosition = -1;
        Typeface monst;

        public NotesAdapter(Context context, ArrayList<NotesEntity> resultEntities) {
            this.resultEntities = resultEntities;
            this.context = context;
            // The font is loaded once per adapter and shared by all its holders, which read it
            // through the outer adapter instance.
            monst = Typeface.createFromAsset(context.getAssets(), "MontserratRegular.ttf");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.notes_item, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            viewHolder.textView_date.setText(String.valueOf(resultEntities.get(position).getDateid()));
            viewHolder.textView_note.setText(String.valueOf(resultEntities.get(position).getNote()));
            // A fresh listener is set on each bind and captures the position it was bound at; it
            // reads the note's fields from the list only when clicked.
            viewHolder.lnCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(context, EditNotesActivity.class);
                    in.putExtra("dateid", resultEntities.get(position).getDateid());
                    in.putExtra("note", resultEntities.get(position).getNote());
                    in.putExtra("textsize", resultEntities.get(position).getTextsize());
                    in.putExtra("textcolor", resultEntities.get(position).getTextcolor());
                    in.putExtra("backgroundcolor", resultEntities.get(position).getBackground());
                    startActivityForResult(in, 1);
                }
            });


        }

        @Override
        public int getItemCount() {
            return resultEntities.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout lnCover;
            public TextView textView_date;
            public TextView textView_note;

            public ViewHolder(View view) {
                super(view);
                // Views are looked up once per holder and reused on every later bind.
                lnCover = (RelativeLayout) view.findViewById(R.id.lnCover_note);
                textView_date = (TextView) view.findViewById(R.id.textView_date);
                textView_note = (TextView) view.findViewById(R.id.textView_note);

                textView_date.setTypeface(monst);
                textView_note.setTypeface(monst);
            }
        }
    }

    class AsyncLoadData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread and swaps in a new list; the field is read again only in
            // onPostExecute, which runs on the main thread after this returns.
            noteentity = databaseHandler.getNotesAll();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The screen may have closed while the notes loaded.
            if (getActivity() == null)
                return;
            RecyclerView recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycle_note);
            // Fixed size lets the list skip re-measuring itself when items change, since its own
            // size does not depend on its content.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            NotesAdapter adapter = new NotesAdapter(getActivity(), noteentity);
            AlphaAnimatorAdapter animatorAdapter = new AlphaAnimatorAdapter(adapter, recyclerView);
            // Clearing the adapter first detaches any one left from an earlier load before the new
            // wrapper is attached.
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(animatorAdapter);
        }
    }

}
