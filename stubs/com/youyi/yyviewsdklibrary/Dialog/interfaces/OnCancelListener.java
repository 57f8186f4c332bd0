package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the view library (not served): a button of YYSDK's two-button dialog.
 */
public interface OnCancelListener {
    void onCancel();
}
