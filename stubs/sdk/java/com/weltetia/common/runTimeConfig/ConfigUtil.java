/*
 * Stand-in for the SDK's remote switches (com.weltetia.common.runTimeConfig.ConfigUtil): the
 * switch "<name>" is the setting "switch.<name>" (Configuration, sdk.properties); off when unset.
 */
package com.weltetia.common.runTimeConfig;

import com.weltetia.jdsdk.config.Configuration;

public final class ConfigUtil {
    private ConfigUtil() {
    }

    public static boolean getKeySwitchState(String name) {
        return Boolean.parseBoolean(Configuration.getProperty("switch." + name));
    }
}
