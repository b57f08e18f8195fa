/*
 * Supplies list rows for a list of Show_My_Event_Entity items passed to the constructor. Count,
 * items and ids all come straight from that list, and the id is simply the position. Each row is
 * inflated from calender_items, and its child views are gathered into a ViewHolder that is stored
 * as the row's tag. A helper picks a random colour from a named color array resource and falls
 * back to black.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravevan.note.NotesActivity;
import com.bravevan.note.R;
import com.entity.Show_My_Event_Entity;

import java.util.ArrayList;

public class CalenderEventAdapter extends BaseAdapter {

	Activity mActivity;

	Context mContext;
	ArrayList<Show_My_Event_Entity> listentity;
	LayoutInflater mLayoutInflator = null;
	ViewHolder holder;
	int backcolor;
	int textcolor;
	int[] colorlist;

	public CalenderEventAdapter(Activity activity,
			ArrayList<Show_My_Event_Entity> listentity) {
		// The list is kept by reference, so later changes the caller makes to it show up in
		// getCount and getItem on their next call.
		this.listentity = listentity;
		this.mActivity = activity;
		// The inflater is taken from the activity, so the constructor needs a non-null activity.
		mLayoutInflator = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	public int getCount() {
		return listentity.size();
	}

	public Object getItem(int position) {
		return listentity.get(position);
	}

	/**
	 * The position doubles as the id, so an item's id changes if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View v, ViewGroup parent) {
		// Rows are always inflated anew; the convert view is not reused.
		View mView = null;

		if (mView == null) {

			mView = mLayoutInflator.inflate(R.layout.calender_items, null);

			// The shared holder field is overwritten for every row, so it only refers to the row
			// built most recently.
			holder = new ViewHolder();

			holder.layout_cover = (RelativeLayout) mView
					.findViewById(R.id.rl_covercal_cl);
			holder.textVsecitem = (TextView) mView.findViewById(R.id.textViewdone);
			holder.txtworktime = (TextView) mView.findViewById(R.id.txtworktime);
			
			mView.setTag(holder);
		} else {

			holder = (ViewHolder) mView.getTag();
		}
		String fontPath = "AvenirNextLTPro-Regular.otf";
		String fontPathBold = "AvenirNextLTPro-Demi.otf";
		Typeface face = Typeface.createFromAsset(mActivity.getAssets(),
				fontPath);
		Typeface faceBold = Typeface.createFromAsset(mActivity.getAssets(),
				fontPathBold);

		holder.txtworktime.setText(listentity.get(position).getTime());
		holder.txtworktime.setTypeface(faceBold);
		holder.textVsecitem.setText(listentity.get(position).getDateid());
		holder.textVsecitem.setTypeface(face);

		holder.layout_cover.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(mActivity, NotesActivity.class);
				in.putExtra("date", listentity.get(position).getTime());
				mActivity.startActivity(in);
			}
		});
		return mView;
	}

	private class ViewHolder {

		TextView a_textcatname;
		TextView atextdesc;
		ImageView aimage;
		ImageView afavourite;
		TextView txt_edit;
		RelativeLayout layout_cover;
		TextView textVsecitem;
		TextView txtworktime;

	}

	// get color.
	private int getMatColor(String typeColor) {

		int returnColor = Color.BLACK;

		// For example, typeColor "500" resolves to an array named mdcolor_500 in this app's
		// package; getIdentifier returns 0 when no such array exists, and black is kept.
		int arrayId = mActivity.getResources().getIdentifier(
				"mdcolor_" + typeColor, "array", mActivity.getPackageName());

		if (arrayId != 0) {

			TypedArray colors = mActivity.getResources().obtainTypedArray(
					arrayId);

			// Math.random is in [0,1), so the index spans 0 to length-1; with 5 colours, 0.93 * 5
			// = 4.65 truncates to 4.
			int index = (int) (Math.random() * colors.length());

			returnColor = colors.getColor(index, Color.BLACK);

			// Recycling returns the TypedArray to the resources pool, so it has to come after the
			// last getColor.
			colors.recycle();

		}

		return returnColor;

	}

}
