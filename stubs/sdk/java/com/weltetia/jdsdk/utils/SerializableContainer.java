/*
 * Stand-in for the SDK's bundle wrapper (com.weltetia.jdsdk.utils.SerializableContainer): carries a
 * map through a Bundle as one Serializable.
 */
package com.weltetia.jdsdk.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SerializableContainer implements Serializable {
    private static final long serialVersionUID = 1L;
    private HashMap<String, String> map;

    public void setMap(Map<String, String> map) {
        this.map = map == null ? null : new HashMap<>(map);
    }
}
