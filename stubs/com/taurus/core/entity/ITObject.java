package com.taurus.core.entity;

/**
 * Stand-in for the Taurus framework's ITObject (com.taurus.core), which no registry serves:
 * only the members that this library calls.
 */
public interface ITObject {

    void putInt(String key, int value);

    void putString(String key, String value);

    void putTObject(String key, ITObject value);

    int getInt(String key);

    String getString(String key);

    boolean containsKey(String key);

    String toJson();
}
