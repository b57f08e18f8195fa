/*
 * Offers a password option that opens the PIN screen to set or change the PIN, and a checkbox that
 * turns the PIN lock on or off in preferences. Turning the lock on with no PIN saved first sends
 * the user to the PIN screen with type 2. The lock is enabled only when that screen returns result
 * code 2.
 */
package com.bravevan.note;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.utils.PrefrenceUtils;

public class SettingActivity extends AppCompatActivity {
    Typeface montss;
    TextView textView_password;
    CheckBox checkbox_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        montss = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
        // initUi must run first so the views exist when initAction attaches listeners.
        initUi();
        initAction();
    }

    private void initAction() {
        textView_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With type 1 the PIN screen finishes without setting a result, so it is started
                // without waiting for one.
                Intent in = new Intent(SettingActivity.this, PinActivity.class);
                in.putExtra("type", 1);
                startActivity(in);
            }
        });

        boolean pinstatus = PrefrenceUtils.getPinStatus(this);
        // The saved state is applied before the listener is attached, so loading it does not
        // trigger a write back.
        checkbox_password.setChecked(pinstatus);
        checkbox_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Enabling with no stored PIN defers the save until a PIN is created; the
                    // outcome arrives in onActivityResult under request code 1.
                    if (PrefrenceUtils.getPin(SettingActivity.this).equals("no")) {
                        Intent in = new Intent(SettingActivity.this, PinActivity.class);
                        in.putExtra("type", 2);
                        startActivityForResult(in, 1);
                    } else {
                        PrefrenceUtils.SavePinStatus(SettingActivity.this, b);
                    }
                } else {
                    // Disabling needs no PIN, so the off state is saved at once.
                    PrefrenceUtils.SavePinStatus(SettingActivity.this, b);
                }

            }
        });
    }

    private void initUi() {
        checkbox_password = (CheckBox) findViewById(R.id.checkbox_password);
        textView_password = (TextView) findViewById(R.id.textView_password);
        TextView textView_checkpass = (TextView) findViewById(R.id.textView_checkpass);
        textView_password.setTypeface(montss);
        textView_checkpass.setTypeface(montss);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 comes only from the PIN screen after a matching pair was saved. Other
        // codes, such as a cancel from backing out, fall to the next branch. There, unchecking
        // fires the listener with false, which also stores the lock as off.
        if (requestCode == 1 && resultCode == 2) {
            PrefrenceUtils.SavePinStatus(SettingActivity.this, true);
        } else if (requestCode == 1) {
            // No PIN was saved, so the lock stays off.
            checkbox_password.setChecked(false);
        }
    }
}
