/*
 * Adapts an RxJava Subscriber to a SubscriberOnNextListener without any progress dialog. Each item
 * goes to onSuccess and a failure goes to onError. Optional start and end hooks run around the
 * stream. Network timeouts and refused connections also show a short toast before the error is
 * passed on.
 */
package com.app.hope.subscriber;

import android.content.Context;
import android.widget.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * 描    述: 不带进度监听的 Subscriber
 */
public class NormalSubscriber<T> extends Subscriber<T> {
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private Context context;
    private SubscriberOnStartAndEnd mStartAndEnd;

    public NormalSubscriber(SubscriberOnNextListener listener, Context context) {
        this.mSubscriberOnNextListener = listener;
        this.context = context;
    }

    @Override
    public void onStart() {
        if (mStartAndEnd != null) {
            mStartAndEnd.start();
        }
    }

    @Override
    public void onCompleted() {
        // RxJava calls onCompleted only after a successful stream, so end() does not run when the
        // stream ends in an error.
        if (mStartAndEnd != null) {
            mStartAndEnd.end();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only timeouts and connection failures show a toast; any other error reaches the listener
        // without a message.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT)
                    .show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT)
                    .show();
        }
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

}
