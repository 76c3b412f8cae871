/*
 * Process-wide map from spot type id to its display name.
 */
package com.alnora.bhgy.ForJson;

import java.util.HashMap;
import java.util.Map;

/**
 * Spot type ids and their names.
 */
public class SpotTypeClass {
    private static final SpotTypeClass instance = new SpotTypeClass();
    private final Map<Integer, String> types = new HashMap<>();

    public static SpotTypeClass getInstance() {
        return instance;
    }

    /**
     * A second put for the same id replaces the earlier name.
     */
    public void putType(int type, String name) {
        types.put(type, name);
    }

    /**
     * Returns null for an id that was never put.
     */
    public String getTypeName(int type) {
        return types.get(type);
    }
}
