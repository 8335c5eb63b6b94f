/*
 * Parses JSON text. A reader builds one JSONObject from the string up front, throwing
 * JSONException for malformed text, and then answers typed lookups by key.
 */
package com.yandex.metrica.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers.
 */
final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Reads values of a JSON object string. The getters throw JSONException for a missing or
     * malformed value.
     */
    static final class JsonReader {

        private final JSONObject json;

        JsonReader(String json) throws JSONException {
            this.json = new JSONObject(json);
        }

        /**
         * A key present with a JSON null counts as absent, so checking hasValue before a getter
         * avoids the exception for both missing and null values.
         */
        boolean hasValue(String key) {
            return json.has(key) && !json.isNull(key);
        }

        int getInt(String key) throws JSONException {
            return json.getInt(key);
        }

        long getLong(String key) throws JSONException {
            return json.getLong(key);
        }

        double getDouble(String key) throws JSONException {
            return json.getDouble(key);
        }

        String getString(String key) throws JSONException {
            return json.getString(key);
        }
    }
}
