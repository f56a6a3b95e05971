/*
 * Wraps an RxJava request in a loading dialog driven through ProgressDialogHandler. onStart posts
 * a show message, and onCompleted or onError posts a dismiss message. Results and errors are
 * passed to a SubscriberOnNextListener, and every error also shows a toast. The handler receives
 * this object as its ProgressCancelListener, so cancelling the dialog reaches onCancelProgress,
 * which unsubscribes from the request.
 */
package com.app.hope.subscriber;

import android.content.Context;

import com.app.hope.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 描    述: 用于自定义 loading 提示信息的 Subscriber
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private SubscriberOnNextListener mSubscriberOnNextListener;
    /*进度条，在请求网络时，进度条显示*/
    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;

    public ProgressSubscriber(SubscriberOnNextListener listener, Context context
            , String... loadingMessage) {
        this.mSubscriberOnNextListener = listener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        // With no loading message, the handler is built without one. Otherwise only the first
        // vararg is passed, and any extra strings are ignored.
        if (loadingMessage.length == 0) {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
        } else {
            mProgressDialogHandler = new ProgressDialogHandler(context, this, true, loadingMessage[0]);
        }
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG)
                    .sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG)
                    .sendToTarget();
            // Clearing the handler turns later show or dismiss calls into no-ops, so the dismiss
            // message is sent at most once.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            ToastUtils.showToast("网络中断，请检查您的网络状态", context);
        } else if (e instanceof ConnectException) {
            ToastUtils.showToast("网络中断，请检查您的网络状态", context);
        } else {
            // Any other error shows its own message text.
            ToastUtils.showToast(e.getMessage(), context);
        }
        dismissProgressDialog();
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onSuccess(t);
        }
    }

    //        取消HTTP请求
    @Override
    public void onCancelProgress() {
        // The check skips unsubscribing when the subscription has already ended.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
