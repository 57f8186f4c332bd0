package com.rensalia.timecontrol;

/**
 * Tells the holder of a dialog that it may close.
 */
public interface OnDialogInterface {
    void result(boolean isModel2);
}
