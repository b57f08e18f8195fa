/*
 * Gates app start with a PIN. When the PIN setting is off, it goes straight to HomeActivity and
 * finishes. Otherwise it shows a PinLockView whose listener compares each completed entry with the
 * stored PIN and opens HomeActivity on a match.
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

public class LockStartActivity extends AppCompatActivity {

    PinLockView mPinLockView1;
    PinLockView mPinLockView2;
    String TAG = "npin";
    TextView rl_ntextpassword, textView_password;
    RelativeLayout rl_newpin_one, rl_newpin_two;
    String pin1, pin2;
    Typeface montss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the PIN lock off the gate is passed straight to HomeActivity.
        if (!PrefrenceUtils.getPinStatus(this)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.newpin);

        // The typeface is loaded before initUi, which applies it to the prompt label.
        montss = Typeface.createFromAsset(this.getAssets(), "MontserratRegular.ttf");
        initUi();
        initAction();

        Pin1();
    }


    private void Pin1() {
        IndicatorDots mIndicatorDots1 = (IndicatorDots) findViewById(R.id.indicator_dots1);
        mPinLockView1 = (PinLockView) findViewById(R.id.pin_lock_view1);
        mPinLockView1.setPinLockListener(mPinLockListener1);
        mPinLockView1.attachIndicatorDots(mIndicatorDots1);
    }

    private void initAction() {

    }

    private void initUi() {
        textView_password = (TextView) findViewById(R.id.textView_password);
        rl_newpin_one = (RelativeLayout) findViewById(R.id.rl_newpin_one);
        rl_newpin_two = (RelativeLayout) findViewById(R.id.rl_newpin_two);
        // Only the first PIN panel is shown: rl_newpin_two is hidden, and the prompt reads Enter
        // Password.
        rl_newpin_two.setVisibility(View.GONE);
        rl_ntextpassword = (TextView) findViewById(R.id.rl_ntextpassword);
        rl_ntextpassword.setTypeface(montss);
        rl_ntextpassword.setText("Enter Password");
    }

    private PinLockListener mPinLockListener1 = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d(TAG, "Pin complete");
            pin1 = pin;
            String savepin = PrefrenceUtils.getPin(LockStartActivity.this);
            // A match opens HomeActivity and finishes this one, so Back does not return to the
            // lock. A mismatch only shows a toast and leaves the view up for another try. Because
            // equals is false for null, a missing stored PIN makes every entry fail.
            if ((pin1.equals(savepin))) {
                startActivity(new Intent(LockStartActivity.this, HomeActivity.class));
                finish();
            }else
                Toast.makeText(getApplicationContext(), "Password Wrong", Toast.LENGTH_SHORT).show();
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



}
