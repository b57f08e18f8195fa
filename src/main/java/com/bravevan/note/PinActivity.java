/*
 * Collects a new PIN twice, on two pin-pad stages, and saves it only when both entries match.
 * Finishing the first pad stores pin1, hides its stage and reveals the second, so pin1 is set
 * before the second pad can finish. The "type" extra picks the heading. When type is 2, a
 * successful save returns result code 2 before finishing; any other type just finishes.
 */
package com.bravevan.note;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.utils.PrefrenceUtils;

public class PinActivity extends AppCompatActivity {
    Typeface montss;
    TextView textView_password, rl_ntextpassword;
    RelativeLayout rl_newpin_one, rl_newpin_two;
    PinLockView mPinLockView1;
    PinLockView mPinLockView2;
    String pin1, pin2, TAG = "npin";
    /**
     * Defaults to 0 when the extra is absent; only the value 2 is treated specially.
     */
    int type =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpin);
        montss = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
        // Read before initUi because the heading chosen there depends on it.
        type = getIntent().getIntExtra("type", 0);
        initUi();
        initAction();

        // Each setup binds one pad to its own indicator dots and its own listener, so the two
        // stages keep separate entries.
        Pin1();
        Pin2();
    }

    private void Pin1() {
        IndicatorDots mIndicatorDots1 = (IndicatorDots) findViewById(R.id.indicator_dots1);
        mPinLockView1 = (PinLockView) findViewById(R.id.pin_lock_view1);
        mPinLockView1.setPinLockListener(mPinLockListener1);
        mPinLockView1.attachIndicatorDots(mIndicatorDots1);
    }

    private void Pin2() {
        IndicatorDots mIndicatorDots2 = (IndicatorDots) findViewById(R.id.indicator_dots2);
        mPinLockView2 = (PinLockView) findViewById(R.id.pin_lock_view2);
        mPinLockView2.attachIndicatorDots(mIndicatorDots2);
        mPinLockView2.setPinLockListener(mPinLockListener2);

    }

    private PinLockListener mPinLockListener1 = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d(TAG, "Pin complete");
            // Moves to the confirm stage by hiding the first layout, showing the second and
            // changing the heading, then keeps the entry for comparison.
            rl_newpin_one.setVisibility(View.GONE);
            rl_newpin_two.setVisibility(View.VISIBLE);
            rl_ntextpassword.setText("Confirm Password");
            pin1 = pin;
        }

        @Override
        public void onEmpty() {
            Log.d(TAG, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(TAG, "Pin changed, new length " + pinLength);
        }
    };

    private PinLockListener mPinLockListener2 = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d(TAG, "Pin complete");
            pin2 = pin;
            // pin1 is already set here, because the second pad only becomes visible after the
            // first stage finishes.
            if (pin1.equals(pin2)) {
                Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();
                // Only a matching pair reaches storage; on a mismatch a toast is shown and the
                // screen stays on the confirm stage.
                PrefrenceUtils.SavePin(PinActivity.this, pin2);
                // Result code 2 is what the settings screen checks before turning the lock on;
                // other callers finish with no result set.
                if(type==2){
                    Intent in = new Intent();
                    setResult(2, in);
                    finish();
                }else{
                    finish();
                }

            } else {
                Toast.makeText(getApplicationContext(), "Password Does not match", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onEmpty() {
            Log.d(TAG, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(TAG, "Pin changed, new length " + pinLength);
        }
    };

    private void initAction() {

    }

    private void initUi() {
        rl_ntextpassword = (TextView) findViewById(R.id.rl_ntextpassword);
        textView_password = (TextView) findViewById(R.id.textView_password);
        rl_newpin_one = (RelativeLayout) findViewById(R.id.rl_newpin_one);
        rl_newpin_two = (RelativeLayout) findViewById(R.id.rl_newpin_two);
        // Starts on the first stage; the second is revealed by the first pad's listener.
        rl_newpin_two.setVisibility(View.GONE);
        rl_ntextpassword.setTypeface(montss);
        // Type 2 always reads "Set Password". Otherwise a stored value of "no" means no PIN yet,
        // and any other value means one exists, so the heading offers a change.
        if(type ==2){
            rl_ntextpassword.setText("Set Password");
        }else {
            if (PrefrenceUtils.getPin(this).equals("no")) {
                rl_ntextpassword.setText("Set Password");
            } else {
                rl_ntextpassword.setText("Change Password");
            }
        }
    }
}
