package com.app.hope.subscriber;

/**
 * Start and end hooks. NormalSubscriber calls end() only on completion, not on error.
 */
public interface SubscriberOnStartAndEnd {
    /**
     * 类似 {@link rx.Subscriber} 的 onCompleted
     */
    void end();

    /**
     * 类似 {@link rx.Subscriber} 的 onStart
     */
    void start();
}
