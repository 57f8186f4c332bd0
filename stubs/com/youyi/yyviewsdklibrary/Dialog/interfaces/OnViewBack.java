package com.youyi.yyviewsdklibrary.Dialog.interfaces;

import android.view.View;

import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;

/**
 * Stand-in for the view library (not served): hands YYSDK.showDefine's dialog and its inflated
 * layout to the caller.
 */
public interface OnViewBack {
    void result(XDialog xDialog, View view);
}
