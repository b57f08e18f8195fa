/*
 * Maps a seek bar's position to a colour: the track is painted as a left-to-right gradient through
 * a fixed list of colour stops, and each progress change is turned into the colour blended between
 * the two stops around it. That colour, together with the touch start and stop events, goes to the
 * one registered listener. With no listener set, every event is dropped.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar whose track shows a spectrum; its position picks the colour under the thumb and hands
 * it to an OnColorSeekBarChangeListener.
 */
public class ColorPickerSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * Eight stops make seven segments, and getColor blends linearly within each segment.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private OnColorSeekBarChangeListener mListener;

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 255 steps between each pair of neighbouring colours.
        setMax(255 * (COLORS.length - 1));
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS));
        // The bar listens to itself so that every raw progress value is turned into a colour
        // before it reaches mListener.
        setOnSeekBarChangeListener(this);
    }

    /**
     * Only one listener is kept: a later call replaces it, and passing null silences all
     * callbacks.
     */
    public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * The quotient picks the segment and the remainder the blend inside it. Example: progress 300
     * gives from 1 (RED) and step 45 toward YELLOW, so the result is rgb(255, 45, 0). Progress 255
     * gives exactly RED. Multiplying before dividing keeps the integer result exact at the
     * segment's ends.
     */
    private int getColor(int progress) {
        int from = progress / 255;
        // At the maximum, 1785, from becomes 7 and from + 1 would be past the array, so the last
        // stop, WHITE, is returned.
        if (from >= COLORS.length - 1) {
            return COLORS[COLORS.length - 1];
        }
        int step = progress % 255;
        int a = COLORS[from], b = COLORS[from + 1];
        return Color.rgb(Color.red(a) + (Color.red(b) - Color.red(a)) * step / 255,
                Color.green(a) + (Color.green(b) - Color.green(a)) * step / 255,
                Color.blue(a) + (Color.blue(b) - Color.blue(a)) * step / 255);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is passed through unchanged, so a listener can tell a drag apart from a
        // setProgress call.
        if (mListener != null) {
            mListener.onColorChanged(seekBar, getColor(progress), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mListener != null) {
            mListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mListener != null) {
            mListener.onStopTrackingTouch(seekBar);
        }
    }

    public interface OnColorSeekBarChangeListener {
        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
