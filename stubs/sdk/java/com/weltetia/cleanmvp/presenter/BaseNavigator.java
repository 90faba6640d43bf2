/*
 * Stand-in for the SDK's MVP navigator base (com.weltetia.cleanmvp.presenter.BaseNavigator).
 */
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
