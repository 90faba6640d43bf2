/*
 * Stand-in for the SDK's URL parameter map (com.weltetia.jdsdk.utils.URLParamMap): names to values.
 */
package com.weltetia.jdsdk.utils;

import java.util.HashMap;

public class URLParamMap extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
