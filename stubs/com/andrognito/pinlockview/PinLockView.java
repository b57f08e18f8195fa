// A small replacement, written here, for a PIN pad library that no registry here serves.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A keypad of Buttons: "1" to "9", "0" and "DEL", in rows of three. It collects a 4-digit PIN,
 * reports it to the listener and starts empty again once it is complete.
 */
public class PinLockView extends LinearLayout {

    /**
     * The PIN length is fixed at four in this stub, while the library lets the length be set on
     * the view.
     */
    private static final int PIN_LENGTH = 4;
    private static final String DELETE = "DEL";
    private static final String[][] ROWS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {null, "0", DELETE}
    };

    private final StringBuilder pin = new StringBuilder();
    private PinLockListener listener;
    private IndicatorDots dots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        OnClickListener keyListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(((Button) v).getText().toString());
            }
        };
        for (String[] keys : ROWS) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String key : keys) {
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                if (key == null) {
                    row.addView(new View(context), params);
                    continue;
                }
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(keyListener);
                row.addView(button, params);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    /** Makes the dots show how many digits have been typed. */
    public void attachIndicatorDots(IndicatorDots dots) {
        this.dots = dots;
        updateDots();
    }

    private void onKey(String key) {
        if (DELETE.equals(key)) {
            if (pin.length() == 0) {
                return;
            }
            pin.deleteCharAt(pin.length() - 1);
            updateDots();
            if (listener != null) {
                listener.onPinChange(pin.length(), pin.toString());
                if (pin.length() == 0) {
                    listener.onEmpty();
                }
            }
            return;
        }
        if (pin.length() >= PIN_LENGTH) {
            return;
        }
        pin.append(key);
        updateDots();
        String typed = pin.toString();
        if (listener != null) {
            listener.onPinChange(typed.length(), typed);
        }
        if (typed.length() == PIN_LENGTH) {
            if (listener != null) {
                listener.onComplete(typed);
            }
            pin.setLength(0);
            updateDots();
        }
    }

    private void updateDots() {
        if (dots != null) {
            dots.setFilledDots(pin.length());
        }
    }
}
