// A small replacement, written here, for a PIN pad library that no registry here serves.
package com.andrognito.pinlockview;

/** Told about each change to the PIN being typed on a PinLockView. */
public interface PinLockListener {

    /** The fourth digit was typed; the pad starts empty again right after this call. */
    void onComplete(String pin);

    /** A delete removed the last digit. */
    void onEmpty();

    /** A digit was typed or deleted; intermediatePin is the PIN so far. */
    void onPinChange(int pinLength, String intermediatePin);
}
