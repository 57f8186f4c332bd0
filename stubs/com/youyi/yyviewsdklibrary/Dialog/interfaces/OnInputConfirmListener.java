package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the view library (not served): the confirm of YYSDK.showEdit, with the text typed.
 */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
