// A small replacement, written here, for a PIN pad library that no registry here serves.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of 4 dots; as many are filled as digits have been typed. */
public class IndicatorDots extends View {

    private static final int DOT_COUNT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float diameter;
    private final float spacing;
    private int filled;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        diameter = 12 * density;
        spacing = 12 * density;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(1.5f * density);
    }

    /** Called by PinLockView with the number of digits typed so far. */
    public void setFilledDots(int count) {
        filled = Math.max(0, Math.min(DOT_COUNT, count));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (DOT_COUNT * diameter + (DOT_COUNT + 1) * spacing);
        int height = (int) (diameter + 2 * paint.getStrokeWidth());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = DOT_COUNT * diameter + (DOT_COUNT - 1) * spacing;
        float x = (getWidth() - rowWidth) / 2f + diameter / 2f;
        float y = getHeight() / 2f;
        float radius = diameter / 2f - paint.getStrokeWidth() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawCircle(x, y, radius, paint);
            x += diameter + spacing;
        }
    }
}
