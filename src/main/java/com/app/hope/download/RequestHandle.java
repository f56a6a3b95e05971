/*
 * Holds the Future of a submitted request; nothing beyond storing it is exposed.
 */
package com.app.hope.download;

import java.util.concurrent.Future;

public class RequestHandle {
    private final Future<?> request;

    public RequestHandle(Future<?> request) {
        this.request = request;
    }
}
