/*
 * Process-wide key/value store reached through a lazily created singleton. put recreates the map
 * after cleanUpSession has set it to null, while get and remove treat a null map as empty.
 */
package com.dorvano.skintest.util;

import java.util.HashMap;
import java.util.Map;

public class SessionUtil {
    private static SessionUtil sessionUtil;

    /** 用于存放会话对象的Map */
    private Map<Object, Object> _objectContainer = new HashMap<>();

    private SessionUtil() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SessionUtil get() {
        if (sessionUtil == null) {
            sessionUtil = new SessionUtil();
            return sessionUtil;
        } else {
            return sessionUtil;
        }
    }

    public void cleanUpSession() {
        if (_objectContainer != null) {
            _objectContainer.clear();
        }
        // Nulling after clearing makes the next put allocate a new HashMap; keys match by equals
        // and hashCode.
        _objectContainer = null;
    }

    public Object get(Object key) {
        if (_objectContainer == null) {
            return null;
        } else {
            return _objectContainer.get(key);
        }
    }

    public void put(Object key, Object value) {
        if (_objectContainer == null) {
            _objectContainer = new HashMap<>();
        }
        _objectContainer.put(key, value);
    }

    public void remove(Object key) {
        if (_objectContainer != null) {
            _objectContainer.remove(key);
        }
    }

}
