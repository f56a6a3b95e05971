/*
 * Callbacks that a request runner invokes on a response handler, using Apache HttpClient types:
 * response, start, finish, failure with status, headers and body, and retry, plus setters for the
 * request's URI and headers.
 */
package com.app.hope.download;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public interface ResponseHandlerInterface {

    void sendResponseMessage(HttpResponse response) throws IOException;

    void sendStartMessage();

    void sendFinishMessage();

    void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    void sendRetryMessage();

    void setRequestURI(URI requestURI);

    void setRequestHeaders(Header[] requestHeaders);
}
