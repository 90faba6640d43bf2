/*
 * Stand-in for the SDK's navigator base (com.weltetia.sdk.aac.navigator.BaseNavigator).
 */
package com.weltetia.sdk.aac.navigator;

public class BaseNavigator {
}
