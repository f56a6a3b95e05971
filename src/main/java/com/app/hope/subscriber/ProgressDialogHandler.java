/*
 * Drives one loading dialog on the main looper, whichever thread sends the messages. handleMessage
 * maps SHOW_PROGRESS_DIALOG to showDialog and DISMISS_PROGRESS_DIALOG to dismissDialog. The dialog
 * is built lazily on the first show and dropped on dismiss, so each show after a dismiss builds a
 * new dialog.
 */
package com.app.hope.subscriber;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows (message 1) and dismisses (message 2) a loading dialog on the main thread. Cancelling a
 * cancelable dialog tells the ProgressCancelListener.
 */
public class ProgressDialogHandler extends Handler {

    static final int SHOW_PROGRESS_DIALOG = 1;
    static final int DISMISS_PROGRESS_DIALOG = 2;

    private ProgressDialog mDialog;
    private final Context mContext;
    private final boolean mCancelable;
    private final String mMessage;
    private final ProgressCancelListener mCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener listener, boolean cancelable) {
        this(context, listener, cancelable, "加载中...");
    }

    public ProgressDialogHandler(Context context, ProgressCancelListener listener, boolean cancelable, String message) {
        // Binding to the main looper means every dialog call happens on the UI thread, even when
        // the messages come from a background thread.
        super(Looper.getMainLooper());
        mContext = context;
        mCancelListener = listener;
        mCancelable = cancelable;
        mMessage = message;
    }

    private void showDialog() {
        // No dialog is shown for an Activity that is already finishing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage(mMessage);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(false);
            // Only a cancelable dialog can be cancelled by the user, so the cancel listener is
            // hooked up only in that case.
            if (mCancelable) {
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mCancelListener.onCancelProgress();
                    }
                });
            }
        }
        // A second show message while the dialog is up leaves it as it is, with no second dialog.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Clearing the field after dismissal makes the next show build a fresh dialog, and
            // repeated dismiss messages do nothing.
            mDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than 1 and 2 are ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                showDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissDialog();
                break;
        }
    }
}
