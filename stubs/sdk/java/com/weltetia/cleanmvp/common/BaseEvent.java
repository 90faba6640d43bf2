/*
 * Stand-in for the SDK's MVP event base (com.weltetia.cleanmvp.common.BaseEvent): a type and a
 * message.
 */
package com.weltetia.cleanmvp.common;

public class BaseEvent {
    private String type;
    private String message;

    public BaseEvent() {
    }

    public BaseEvent(String type) {
        this.type = type;
    }

    public BaseEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
