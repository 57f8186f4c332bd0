package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;

/**
 * Stand-in for the view library (not served): toasts and the three dialogs the app calls, on
 * plain Android dialogs.
 */
public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private static Context mContext;

    public enum YToastEnum {
        err
    }

    public static YYSDK getInstance() {
        return ourInstance;
    }

    /**
     * The application context that toasts are shown with.
     */
    public static void init(Context context) {
        mContext = context;
    }

    public static void toast(YToastEnum type, String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Two buttons: cancelText calls onCancel, confirmText calls onConfirm.
     */
    public void showSure(Context context, String title, String content, String cancelText, String confirmText,
                         boolean cancelable, boolean cancelOnTouchOutside,
                         final OnConfirmListener onConfirmListener, final OnCancelListener onCancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancelListener.onCancel();
                    }
                })
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmListener.onConfirm();
                    }
                })
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    /**
     * One text field; 确定 hands its text to onConfirm.
     */
    public void showEdit(Context context, String title, String hint, String text,
                         final OnInputConfirmListener onInputConfirmListener) {
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setText(text);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onInputConfirmListener.onConfirm(editText.getText().toString());
                    }
                })
                .show();
    }

    /**
     * Shows layoutId in a dialog, after handing both to onViewBack.
     */
    public void showDefine(Context context, boolean cancelable, boolean cancelOnTouchOutside, int layoutId,
                           OnViewBack onViewBack) {
        XDialog xDialog = new XDialog(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        xDialog.setContentView(view);
        xDialog.setCancelable(cancelable);
        xDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        onViewBack.result(xDialog, view);
        xDialog.show();
    }
}
