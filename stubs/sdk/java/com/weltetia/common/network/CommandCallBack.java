/*
 * Stand-in for the SDK's action callback (com.weltetia.common.network.CommandCallBack).
 */
package com.weltetia.common.network;

public interface CommandCallBack<E> {
    void executeSucCommand(Object data);

    void executeErrorCommand(Object data);
}
