package com.app.hope.subscriber;

/**
 * 描    述: 返回参数监听
 */
public interface SubscriberOnNextListener<T> {
    /**
     * NormalSubscriber and ProgressSubscriber call this after showing any network-error toast.
     */
    void onError(Throwable e);

    /**
     * 类似 {@link rx.Subscriber} 的 onNext
     */
    void onSuccess(T t);
}
