package com.app.hope.subscriber;

/**
 * 描    述: 进度框被取消时回调
 */
public interface ProgressCancelListener {
    /**
     * Called when the progress dialog is cancelled. ProgressSubscriber unsubscribes here to stop
     * the request.
     */
    void onCancelProgress();
}
