package com.taurus.core.entity;

import org.json.JSONObject;

/**
 * Stand-in for the Taurus framework's TObject (com.taurus.core), which no registry serves:
 * a JSON object backed by org.json, with only the members that this library calls.
 */
public class TObject implements ITObject {

    private final JSONObject json;

    private TObject(JSONObject json) {
        this.json = json;
    }

    public static ITObject newInstance() {
        return new TObject(new JSONObject());
    }

    public static ITObject newFromJsonData(String jsonData) {
        return new TObject(new JSONObject(jsonData));
    }

    @Override
    public void putInt(String key, int value) {
        json.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        json.put(key, value);
    }

    @Override
    public void putTObject(String key, ITObject value) {
        json.put(key, ((TObject) value).json);
    }

    @Override
    public int getInt(String key) {
        return json.getInt(key);
    }

    @Override
    public String getString(String key) {
        return json.optString(key, null);
    }

    @Override
    public boolean containsKey(String key) {
        return json.has(key);
    }

    @Override
    public String toJson() {
        return json.toString();
    }
}
