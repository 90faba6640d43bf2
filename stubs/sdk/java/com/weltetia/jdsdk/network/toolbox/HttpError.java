/*
 * Stand-in for the SDK's request error (com.weltetia.jdsdk.network.toolbox.HttpError): the HTTP
 * status (0 when no answer came) and what went wrong.
 */
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {
    private final int responseCode;
    private final String message;

    HttpError(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + responseCode + ", " + message + "}";
    }
}
