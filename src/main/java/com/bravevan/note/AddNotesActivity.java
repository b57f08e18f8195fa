/*
 * Lets the user write one note, choose its text size, text colour and background colour, and store
 * it through DatabaseHandler.AddNotes before returning to HomeActivity. onCreate opens the
 * database and builds the floating action menu and two popup windows up front; the menu buttons
 * only show those prebuilt popups. The pickers inside the popups update both the EditText and the
 * fields textsize, textcolor and backgroundcolor, and those fields are read at save time. Saving
 * happens on up navigation, on the Save action and on back press, and each path skips an empty
 * note; the timestamp taken in onCreate becomes the note's date id.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class AddNotesActivity extends AppCompatActivity {

	Typeface monst;
	private FloatingActionMenu menuRed;
	private FloatingActionButton fab0;
	private FloatingActionButton fab1;
	private FloatingActionButton fab2;
	private FloatingActionButton fab3;
	PopupWindow mPopupWindow1,mPopupWindow2;
	/**
	 * These defaults are saved when a picker is never touched: size 18, a fully transparent
	 * background, and an opaque teal-like text colour.
	 */
	int textsize=18,backgroundcolor=Color.TRANSPARENT,textcolor=0xff5ba5a5;
	EditText editText_notes;
	/**
	 * Captured once in onCreate, so the id reflects when the screen opened, not when the note was
	 * saved.
	 */
	Timestamp timestamp;
	DatabaseHandler databaseHandler;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnotes);
		monst=Typeface.createFromAsset(getAssets(),"MontserratRegular.ttf");
		getSupportActionBar().setTitle("Add Notes");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		editText_notes=(EditText)findViewById(R.id.editText_notes);
		timestamp = new Timestamp(System.currentTimeMillis());
		// The fab2 and fab3 listeners set up in InitFloatMenu use mPopupWindow1 and mPopupWindow2.
		// Those are assigned right after by the popup builders, still inside onCreate and
		// therefore before any click can arrive.
		InitDatabase();
		InitFloatMenu();
		ShowBottomPopup();
		ShowBackgroundPopup();
	}

	private void InitDatabase()
	{
		try {

			databaseHandler = new DatabaseHandler(this);
			databaseHandler.createdatabase();

		} catch (IOException e) {
			// A failure to create the database becomes an Error, which ends the activity instead
			// of letting it run without storage.
			throw new Error("Unable to create database");
		}

		try {

			databaseHandler.opendatabase();

		} catch (SQLException sqle) {
			// An open failure propagates unchanged out of onCreate.
			throw sqle;
		}
	}

	@Override
	protected void onDestroy() {
		databaseHandler.close();
		super.onDestroy();
	}

	private void InitFloatMenu(){

		menuRed=(FloatingActionMenu)findViewById(R.id.note_menu_red);
		fab0=(FloatingActionButton)findViewById(R.id.note_fab0);
		fab1=(FloatingActionButton)findViewById(R.id.note_fab1);
		fab2=(FloatingActionButton)findViewById(R.id.note_fab2);
		fab3=(FloatingActionButton)findViewById(R.id.note_fab3);
		// fab1 starts hidden and fab0 visible; fab1's scale animations play whenever it is shown
		// or hidden later.
		fab1.setVisibility(View.GONE);
		fab0.setVisibility(View.VISIBLE);
		fab1.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
		fab1.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));

		menuRed.setClosedOnTouchOutside(true);

		menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast appears only when the menu is already open, that is, when this tap is
				// about to close it.
				if (menuRed.isOpened()) {
					Toast.makeText(AddNotesActivity.this, "This"+menuRed.getMenuButtonLabelText(), Toast.LENGTH_SHORT).show();
				}

				menuRed.toggle(true);
			}
		});

		fab0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menuRed.toggle(true);
				// Clearing the text keeps the chosen size and colours for the next note.
				editText_notes.setText("");
			}
		});
		fab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				menuRed.toggle(true);

			}
		});
		fab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuRed.toggle(true);
               // fab2 opens the background colour popup at the bottom of the screen.
               mPopupWindow2.showAtLocation((View) findViewById(R.id.note_fab2), Gravity.BOTTOM, 0, 0);
			}
		});
		fab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuRed.toggle(true);
				// fab3 opens the popup with the text colour and size controls.
				mPopupWindow1.showAtLocation((View) findViewById(R.id.note_fab3), Gravity.BOTTOM, 0, 0);
			}
		});
	}
	private void ShowBottomPopup()
	{
		// No parent is given, so the popup's size comes from the PopupWindow constructor below:
		// full width, content height.
		View popupView1= getLayoutInflater().inflate(R.layout.notes_dialog, null);
		TextView textView_dl2=(TextView)popupView1.findViewById(R.id.textView_dl2);
		// notes_dialog also has a second tab label; hiding it leaves only the text settings
		// visible.
		textView_dl2.setVisibility(View.GONE);
		TextView textView_dl1=(TextView)popupView1.findViewById(R.id.textView_dl1);
		textView_dl1.setTypeface(monst);
		TextView textView2_txt2=(TextView)popupView1.findViewById(R.id.textView2_txt2);
		textView2_txt2.setTypeface(monst);
		TextView textView3sz=(TextView)popupView1.findViewById(R.id.textView3sz);
		textView3sz.setTypeface(monst);

		ImageView imagevnotes_cancelbg=(ImageView) popupView1.findViewById(R.id.imagevnotes_cancelbg);
		imagevnotes_cancelbg.setVisibility(View.VISIBLE);
		imagevnotes_cancelbg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow1.dismiss();
			}
		});

		// The final true makes the popup focusable, so it receives key events, and the key
		// listener below relies on that.
		mPopupWindow1 = new PopupWindow(
				popupView1, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true
		);

		mPopupWindow1.setTouchable(true);
		mPopupWindow1.setOutsideTouchable(true);
		// Giving the popup a background drawable lets PopupWindow dismiss on outside touches; the
		// drawable has no bitmap, so it draws nothing.
		mPopupWindow1.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow1.setAnimationStyle(R.style.PopupAnimation);

		mPopupWindow1.getContentView().setFocusableInTouchMode(true);
		mPopupWindow1.getContentView().setFocusable(true);
		mPopupWindow1.getContentView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the first ACTION_DOWN of the menu key closes the popup, and that key is
				// consumed; every other key returns false and passes on.
				if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (mPopupWindow1 != null && mPopupWindow1.isShowing())
						mPopupWindow1.dismiss();
					return true;
				}
				return false;
			}
		});

		// The pickers are wired once here, so their values and listeners persist each time the
		// popup is shown again.
		ShowTextColor(popupView1);
		ShowTextSize(popupView1);

	}

	private void ShowBackgroundPopup()
	{
		View popupView1= getLayoutInflater().inflate(R.layout.notes_background_dialog, null);

		TextView bg_textView_dl2=(TextView)popupView1.findViewById(R.id.bg_textView_dl2);
		bg_textView_dl2.setTypeface(monst);

		ImageView imageView_cancelbg=(ImageView)popupView1.findViewById(R.id.imageView_cancelbg);
		imageView_cancelbg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow2.dismiss();
			}
		});
		mPopupWindow2 = new PopupWindow(
				popupView1, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true
		);

		mPopupWindow2.setTouchable(true);
		mPopupWindow2.setOutsideTouchable(true);
		mPopupWindow2.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow2.setAnimationStyle(R.style.PopupAnimation);

		mPopupWindow2.getContentView().setFocusableInTouchMode(true);
		mPopupWindow2.getContentView().setFocusable(true);
		mPopupWindow2.getContentView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (mPopupWindow2 != null && mPopupWindow2.isShowing())
						mPopupWindow2.dismiss();
					return true;
				}
				return false;
			}
		});

		ShowBackGroundColr1(popupView1);
	}

	/**
	 * Two tabs share one dialog: tapping a label shows its panel, hides the other, and gives the
	 * chosen label colorPrimary and the other colorAccent.
	 */
	private void ShowDialog()
	{
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.notes_dialog);
		dialog.setTitle("Title...");
		final TextView textView_dl1=(TextView)dialog.findViewById(R.id.textView_dl1);
		final TextView textView_dl2=(TextView)dialog.findViewById(R.id.textView_dl2);
		final RelativeLayout rl_ntdl1=(RelativeLayout)dialog.findViewById(R.id.rl_ntdl1);
		final RelativeLayout rl_ntdl2=(RelativeLayout)dialog.findViewById(R.id.rl_ntdl2);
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
	 * This listener only recolours the EditText and leaves backgroundcolor untouched, unlike the
	 * one in ShowBackGroundColr1.
	 */
	private void ShowBackGroundColr(View dialog)
	{
		ColorPicker picker = (ColorPicker)dialog.findViewById(R.id.picker);
		SVBar svBar = (SVBar)dialog.findViewById(R.id.svbar);
		OpacityBar opacityBar = (OpacityBar)dialog.findViewById(R.id.opacitybar);

		// Linking the bars makes saturation, value and opacity changes feed the picker's colour
		// and its listener.
		picker.addSVBar(svBar);
		picker.addOpacityBar(opacityBar);

		picker.getColor();

		picker.setOldCenterColor(picker.getColor());
		picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				editText_notes.setBackgroundColor(color);
			}
		});
		picker.setShowOldCenterColor(false);

	}
	private void ShowBackGroundColr1(View dialog)
	{
		ColorPicker picker = (ColorPicker)dialog.findViewById(R.id.bg_picker);
		SVBar svBar = (SVBar)dialog.findViewById(R.id.bg_svbar);
		OpacityBar opacityBar = (OpacityBar)dialog.findViewById(R.id.bg_opacitybar);

		picker.addSVBar(svBar);
		picker.addOpacityBar(opacityBar);

		picker.getColor();

		picker.setOldCenterColor(picker.getColor());
		picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				editText_notes.setBackgroundColor(color);
				// The int carries the opacity bar's alpha too, so transparency is saved with the
				// note.
				backgroundcolor=color;
			}

		});
		picker.setShowOldCenterColor(false);
	}
	private void ShowTextSize(View dialog)
	{
		SeekBar seekBar2_txtsize=(SeekBar)dialog.findViewById(R.id.seekBar2_txtsize);
		// setProgress runs before the listener is attached, so it fires no callback. textsize
		// stays 18 even though the bar sits at 2, which maps to 17.
		seekBar2_txtsize.setProgress(2);
		seekBar2_txtsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// setTextSize(float) uses sp, so progress 0 gives 15sp and progress 5 gives 20sp;
				// the same number is saved.
				textsize=progress+15;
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
	private void ShowTextColor(View dialog)
	{
		ColorPickerSeekBar bar = (ColorPickerSeekBar)  dialog.findViewById(R.id.seekBar);
		bar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
			@Override
			public void onColorChanged(SeekBar seekBar, int color, boolean b) {
				editText_notes.setTextColor(color);
				// Stored so the chosen colour is saved with the note.
				textcolor=color;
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
		// All the shared menu's items are hidden here except action_settings, which is shown as
		// Save with a done icon.
		menu.findItem(R.id.menu_1).setVisible(false).setEnabled(true).setTitle("Rate Us");
		menu.findItem(R.id.menu_2).setVisible(false).setEnabled(true).setTitle("Share");
		menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
		menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
		menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("Font Style");
		menu.findItem(R.id.action_settings).setVisible(true).setEnabled(true).setTitle("Save").setIcon(R.drawable.ic_action_done);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Up navigation saves only a non-empty note but always leaves the screen.
		if(menuItem.getItemId()== android.R.id.home)
		{
			String notess=editText_notes.getText().toString();
			if (!notess.equals(""))
			{
				// The id is Timestamp.toString(), in the yyyy-mm-dd hh:mm:ss.fffffffff form.
				String dateid=""+timestamp;
				databaseHandler.AddNotes(notess,textsize,textcolor,backgroundcolor,dateid);
			}
			finishActivity();
		}
		// Save leaves only when there is text; with an empty note the user stays on this screen.
		if(menuItem.getItemId()==R.id.action_settings)
		{
			String notess=editText_notes.getText().toString();
			if (!notess.equals(""))
			{
				String dateid=""+timestamp;
				databaseHandler.AddNotes(notess,textsize,textcolor,backgroundcolor,dateid);
				finishActivity();
			}
		}
		// After either branch, super still runs and its result is returned.
		return super.onOptionsItemSelected(menuItem);
	}

	private void finishActivity()
	{
		Intent in=new Intent(AddNotesActivity.this,HomeActivity.class);
		// With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the
		// activities above it are removed, instead of a new copy being stacked.
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		finish();
	}
	@Override
	public void onBackPressed() {

		// Back press follows the up navigation path: it saves non-empty text and always leaves.
		// Because finish follows, each exit stores the note at most once.
		String notess=editText_notes.getText().toString();
		if (!notess.equals(""))
		{
			String dateid=""+timestamp;
			databaseHandler.AddNotes(notess,textsize,textcolor,backgroundcolor,dateid);
		}
		finishActivity();
	}
}
