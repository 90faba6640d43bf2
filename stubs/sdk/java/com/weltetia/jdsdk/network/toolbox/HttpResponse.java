/*
 * Stand-in for the SDK's response (com.weltetia.jdsdk.network.toolbox.HttpResponse): the reply
 * text, or for a file download the path of the saved file.
 */
package com.weltetia.jdsdk.network.toolbox;

public class HttpResponse {
    private final String string;

    HttpResponse(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
