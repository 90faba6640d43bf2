/*
 * Stand-in for the SDK's MVP state base (com.weltetia.cleanmvp.engine.BaseState).
 */
package com.weltetia.cleanmvp.engine;

public abstract class BaseState {
    public abstract void clearState(int state);
}
