/*
 * Stand-in for the SDK's host table (com.weltetia.jdsdk.config.HostConfig): each host key reads
 * the setting "host.<key>", else the setting "host" (Configuration, sdk.properties).
 */
package com.weltetia.jdsdk.config;

public final class HostConfig {
    private static final HostConfig INSTANCE = new HostConfig();

    private HostConfig() {
    }

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public String getHost(String key) {
        return Configuration.getProperty("host." + key, Configuration.getProperty("host"));
    }
}
