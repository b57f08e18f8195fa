/*
 * Edits one stored note. onCreate reads the note text, size and colors from the launching Intent,
 * opens the database, wires a floating action menu, and builds two bottom popups: one for text
 * color and size, one for background color. Picker and seek-bar listeners restyle the EditText at
 * once and keep textsize, textcolor and backgroundcolor in fields. The save paths pass those
 * fields to UpdateNotes, keyed by dateid. Back, the up arrow and the Save action all write the
 * note when the text is non-empty, then go through finishActivity, which returns to HomeActivity
 * when the text differs from what was loaded.
 */
package com.bravevan.note;

import android.app.Dialog;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.view.ColorPickerSeekBar;

import java.io.IOException;
import java.sql.Timestamp;

public class EditNotesActivity extends AppCompatActivity {

    EditText editText_notes;
    Timestamp timestamp;
    /**
     * Database key of the note being edited; every UpdateNotes call and the delete pass it
     * unchanged.
     */
    String dateid;
    /**
     * Text as loaded from the Intent. finishActivity compares the editor against it, and the
     * delete button sets it to empty to force the return to HomeActivity.
     */
    String notes;
    String textsizestr;
    String textcolorstr;
    String backgroundstr;
    PopupWindow mPopupWindow1;
    PopupWindow mPopupWindow2;
    private FloatingActionMenu menuRed;
    private FloatingActionButton fab0, fab01, fab1, fab2, fab3;
    Typeface monst;
    /**
     * Text size in sp. InitIntent overwrites it from the Intent, and later the seek bar sets it to
     * progress plus 15.
     */
    int textsize = 18;
    DatabaseHandler databaseHandler;
    /**
     * Both defaults are replaced in InitIntent. Colors are packed ARGB ints that arrive as decimal
     * strings, so any opaque color, 0xff5ba5a5 included, is a negative number there.
     */
    int backgroundcolor = Color.TRANSPARENT;
    int textcolor = 0xff5ba5a5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addnotes);

        // The typeface must exist before ShowBottomPopup and ShowBackgroundPopup run, because both
        // set it on their labels.
        monst = Typeface.createFromAsset(this.getAssets(), "MontserratRegular.ttf");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        timestamp = new Timestamp(System.currentTimeMillis());

        // Order matters. The database is opened first, InitIntent binds editText_notes, which
        // every listener writes to, and both popups are built here so fab2 and fab3 find them
        // non-null when clicked.
        InitDatabase();
        InitIntent();
        InitFloatMenu();

        ShowBottomPopup();
        ShowBackgroundPopup();

    }


    private void InitIntent() {
        editText_notes = (EditText) findViewById(R.id.editText_notes);
        Intent in = getIntent();
        dateid = in.getStringExtra("dateid");
        notes = in.getStringExtra("note");
        textsizestr = in.getStringExtra("textsize");
        textcolorstr = in.getStringExtra("textcolor");
        backgroundstr = in.getStringExtra("backgroundcolor");
        // Each extra goes through Integer.parseInt, so a missing or non-numeric textsize,
        // textcolor or backgroundcolor extra throws NumberFormatException and onCreate fails; the
        // caller must send all three.
        textcolor = Integer.parseInt(textcolorstr);
        textsize = Integer.parseInt(textsizestr);
        backgroundcolor = Integer.parseInt(backgroundstr);
        editText_notes.setText(notes);
        // setTextSize with a plain number uses scaled pixels, so a stored 18 shows as 18sp.
        editText_notes.setTextSize(textsize);
        editText_notes.setTextColor(textcolor);
        editText_notes.setBackgroundColor(backgroundcolor);
        Log.d("textcolor", "" + textcolor);
        Log.d("backgroundcolor", "" + backgroundcolor);
    }

    private void InitDatabase() {
        // An IOException while creating the database becomes an Error, and a SQLException from
        // opening it is rethrown, so either one aborts onCreate.
        try {
            databaseHandler = new DatabaseHandler(this);
            databaseHandler.createdatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        try {
            databaseHandler.opendatabase();

        } catch (SQLException sqle) {
            throw sqle;
        }

    }

    @Override
    protected void onDestroy() {
        // Closes the handler opened in InitDatabase; it is the only close of it in this class.
        databaseHandler.close();
        super.onDestroy();
    }

    private void InitFloatMenu() {
        menuRed = (FloatingActionMenu) findViewById(R.id.note_menu_red);

        fab0 = (FloatingActionButton) findViewById(R.id.note_fab0);
        fab01 = (FloatingActionButton) findViewById(R.id.note_fab01);
        fab1 = (FloatingActionButton) findViewById(R.id.note_fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.note_fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.note_fab3);

        // fab0 clears the text, fab01 shares it, fab1 deletes the note, fab2 opens the background
        // popup and fab3 the text-style popup.
        fab0.setVisibility(View.VISIBLE);
        fab01.setVisibility(View.VISIBLE);
        fab1.setLabelText("Delete");
        fab0.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
        fab0.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));

        menuRed.setClosedOnTouchOutside(true);

        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuRed.isOpened())
                    ;
                menuRed.toggle(true);
            }
        });
        fab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only empties the editor. Nothing is written until a save path runs, and
                // an empty editor then skips UpdateNotes.
                menuRed.toggle(true);
                editText_notes.setText("");

            }
        });
        fab01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The chooser lists apps that accept plain text; the body is the current editor
                // text, whether saved or not.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Note+/Memo");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + editText_notes.getText().toString());
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EditNotesActivity.this, "Deleted", Toast.LENGTH_SHORT).show();
                menuRed.toggle(true);
                // Removes the row for dateid, then empties notes. As long as the editor still
                // holds text, finishActivity sees a change and reopens HomeActivity rather than
                // just finishing: for example, editor text milk against notes empty.
                databaseHandler.DeleteNotes(dateid);
                notes = "";
                finishActivity();
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuRed.toggle(true);

                // Shows the background popup, mPopupWindow2, at the bottom of the window; fab3
                // below shows mPopupWindow1, the text color and size popup, the same way.
                mPopupWindow2.showAtLocation((View) findViewById(R.id.note_fab2), Gravity.BOTTOM, 0, 0);
            }
        });
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuRed.toggle(true);

                mPopupWindow1.showAtLocation((View) findViewById(R.id.note_fab3), Gravity.BOTTOM, 0, 0);
            }
        });

    }

    /**
     * Builds mPopupWindow1 from notes_dialog with the textView_dl2 label hidden. ShowTextColor and
     * ShowTextSize then attach their listeners to views inside this same inflated view.
     */
    private void ShowBottomPopup() {
        LayoutInflater inflater = getLayoutInflater();
        View popupView1 = inflater.inflate(R.layout.notes_dialog, null);

        TextView textView_dl2 = (TextView) popupView1.findViewById(R.id.textView_dl2);
        textView_dl2.setVisibility(View.GONE);
        TextView textView_dl1 = (TextView) popupView1.findViewById(R.id.textView_dl1);
        textView_dl1.setTypeface(monst);
        TextView textView2_txt2 = (TextView) popupView1.findViewById(R.id.textView2_txt2);
        textView2_txt2.setTypeface(monst);
        TextView textView3sz = (TextView) popupView1.findViewById(R.id.textView3sz);
        textView3sz.setTypeface(monst);

        ImageView imagevnotes_cancelbg = (ImageView) popupView1.findViewById(R.id.imagevnotes_cancelbg);
        imagevnotes_cancelbg.setVisibility(View.VISIBLE);
        imagevnotes_cancelbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow1.dismiss();
            }
        });
        // The true argument makes the popup focusable, so its content view can receive the key
        // events handled below.
        mPopupWindow1 = new PopupWindow(popupView1, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow1.setTouchable(true);
        mPopupWindow1.setOutsideTouchable(true);
        // A background drawable is set, even an empty one, because on older Android versions
        // PopupWindow handles outside-touch dismissal only when it has a background.
        mPopupWindow1.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow1.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow1.getContentView().setFocusableInTouchMode(true);
        mPopupWindow1.getContentView().setFocusable(true);
        mPopupWindow1.getContentView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first down event of the Menu key closes the popup. That event is
                // consumed even when the popup is not showing, and every other key passes through.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (mPopupWindow1 != null && mPopupWindow1.isShowing()) {
                        mPopupWindow1.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        ShowTextColor(popupView1);
        ShowTextSize(popupView1);

    }

    /**
     * Builds mPopupWindow2 the same way as mPopupWindow1, from notes_background_dialog, and hands
     * its view to ShowBackGroundColr1.
     */
    private void ShowBackgroundPopup() {
        LayoutInflater inflater = getLayoutInflater();
        View popupView1 = inflater.inflate(R.layout.notes_background_dialog, null);

        TextView bg_textView_dl2 = (TextView) popupView1.findViewById(R.id.bg_textView_dl2);
        bg_textView_dl2.setTypeface(monst);
        ImageView imageView_cancelbg = (ImageView) popupView1.findViewById(R.id.imageView_cancelbg);
        imageView_cancelbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow2.dismiss();
            }
        });
        mPopupWindow2 = new PopupWindow(popupView1, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow2.setTouchable(true);
        mPopupWindow2.setOutsideTouchable(true);
        mPopupWindow2.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow2.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow2.getContentView().setFocusableInTouchMode(true);
        mPopupWindow2.getContentView().setFocusable(true);
        mPopupWindow2.getContentView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (mPopupWindow2 != null && mPopupWindow2.isShowing()) {
                        mPopupWindow2.dismiss();
                    }
                    return true;
                }

                return false;
            }
        });
        ShowBackGroundColr1(popupView1);
    }

    /**
     * Shows notes_dialog in a plain Dialog where the two labels act as tabs. Clicking one shows
     * its pane, hides the other, and swaps the primary and accent backgrounds between the labels.
     */
    private void ShowDialog() {
        final Dialog dialog = new Dialog(EditNotesActivity.this);
        dialog.setContentView(R.layout.notes_dialog);
        dialog.setTitle("Title...");

        final TextView textView_dl1 = (TextView) dialog.findViewById(R.id.textView_dl1);
        final TextView textView_dl2 = (TextView) dialog.findViewById(R.id.textView_dl2);
        final RelativeLayout rl_ntdl1 = (RelativeLayout) dialog.findViewById(R.id.rl_ntdl1);
        final RelativeLayout rl_ntdl2 = (RelativeLayout) dialog.findViewById(R.id.rl_ntdl2);

        textView_dl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_ntdl1.setVisibility(View.VISIBLE);
                rl_ntdl2.setVisibility(View.GONE);
                textView_dl1.setBackgroundResource(R.color.colorPrimary);
                textView_dl2.setBackgroundResource(R.color.colorAccent);
            }
        });

        textView_dl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_dl1.setBackgroundResource(R.color.colorAccent);
                textView_dl2.setBackgroundResource(R.color.colorPrimary);
                rl_ntdl1.setVisibility(View.GONE);
                rl_ntdl2.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }

    /**
     * Wires the picker, svbar and opacitybar ids. Its listener only recolors the editor background
     * and leaves the backgroundcolor field unchanged, so a color picked here is not passed to
     * UpdateNotes.
     */
    private void ShowBackGroundColr(View dialog) {
        final ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);
        SVBar svBar = (SVBar) dialog.findViewById(R.id.svbar);
        OpacityBar opacityBar = (OpacityBar) dialog.findViewById(R.id.opacitybar);
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);

        picker.getColor();
        // The old center color is set to the current color and then hidden by
        // setShowOldCenterColor(false), so the picker shows a single swatch.
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                editText_notes.setBackgroundColor(color);
            }
        });

        picker.setShowOldCenterColor(false);
    }

    /**
     * Same wiring as ShowBackGroundColr, but on the bg_ ids inside mPopupWindow2. The listener
     * also stores each color in backgroundcolor, which the save paths write.
     */
    private void ShowBackGroundColr1(View dialog) {
        final ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.bg_picker);
        SVBar svBar = (SVBar) dialog.findViewById(R.id.bg_svbar);
        OpacityBar opacityBar = (OpacityBar) dialog.findViewById(R.id.bg_opacitybar);
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);

        picker.getColor();
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                editText_notes.setBackgroundColor(color);
                backgroundcolor = color;
            }
        });

        picker.setShowOldCenterColor(false);
    }

    private void ShowTextSize(View dialog) {
        SeekBar seekBar2_txtsize = (SeekBar) dialog.findViewById(R.id.seekBar2_txtsize);
        seekBar2_txtsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 maps to 15sp and each step adds 1, so progress 3 gives 18, the
                // field's default. The value stays in textsize for saving.
                textsize = (progress)+15;
                editText_notes.setTextSize(textsize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Attaches a listener to the ColorPickerSeekBar in the text-style popup. Each color change
     * recolors the editor text and is kept in textcolor for saving.
     */
    private void ShowTextColor(View dialog) {
        ColorPickerSeekBar bar = (ColorPickerSeekBar) dialog.findViewById(R.id.seekBar);

        bar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                editText_notes.setTextColor(color);
                textcolor = color;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The five generic items from R.menu.main are hidden, and action_settings is retitled Save
        // with a save icon and left visible.
        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(true).setEnabled(true).setTitle("Save").setIcon(R.drawable.ic_action_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The up arrow and Save run the same steps: write the note only when the editor is
        // non-empty, then leave through finishActivity. An empty editor therefore leaves the
        // stored row as it was.
        if (menuItem.getItemId() == android.R.id.home) {
            String notess = editText_notes.getText().toString();

            if (!notess.equals("")) {
                databaseHandler.UpdateNotes(notess, textsize, textcolor, backgroundcolor, dateid);
            }
            finishActivity();
        }
        if (menuItem.getItemId() == R.id.action_settings) {
            // Save
            String notess = editText_notes.getText().toString();
            if (!notess.equals("")) {
                databaseHandler.UpdateNotes(notess, textsize, textcolor, backgroundcolor, dateid);
            }
            finishActivity();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {

        String notess = editText_notes.getText().toString();
        if (!notess.equals("")) {
            databaseHandler.UpdateNotes(notess, textsize, textcolor, backgroundcolor, dateid);
        }
        finishActivity();

    }

    /**
     * Compares the editor text with notes from the Intent. Unchanged text simply finishes.
     * Otherwise HomeActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which clears activities
     * above an existing HomeActivity, and then this one finishes. A change of style alone, with
     * the same text, takes the plain finish path.
     */
    private void finishActivity() {
        String notess = editText_notes.getText().toString();
        if (notess.equals(notes)) {
            finish();
        } else {
            Intent in = new Intent(EditNotesActivity.this, HomeActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
        }
    }
}
