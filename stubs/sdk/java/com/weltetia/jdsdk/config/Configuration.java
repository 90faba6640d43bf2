/*
 * Stand-in for the SDK's run-time settings (com.weltetia.jdsdk.config.Configuration): read from
 * stubs/sdk/resources/sdk.properties; a system property "sdk.<name>" overrides each.
 */
package com.weltetia.jdsdk.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class Configuration {
    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = Configuration.class.getClassLoader().getResourceAsStream("sdk.properties")) {
            if (in != null) PROPERTIES.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("sdk.properties", e);
        }
    }

    private Configuration() {
    }

    public static String getProperty(String name) {
        return System.getProperty("sdk." + name, PROPERTIES.getProperty(name));
    }

    public static String getProperty(String name, String defaultValue) {
        String value = getProperty(name);
        return value == null ? defaultValue : value;
    }

    public static String getNgwHost() {
        return HostConfig.getInstance().getHost("ngw_host");
    }

    public static boolean isBeta() {
        return Boolean.parseBoolean(getProperty("beta"));
    }
}
