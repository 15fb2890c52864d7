// Stand-in for Firebase Realtime Database's DataSnapshot: one node of the JSON tree as it was read.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    // Array elements are the children keyed "0", "1", ...
    static Object child(Object node, String key) {
        if (node instanceof JSONObject) return ((JSONObject) node).opt(key);
        if (node instanceof JSONArray && key.matches("\\d+")) return ((JSONArray) node).opt(Integer.parseInt(key));
        return null;
    }

    // "getImage" and "setImage" name the property "image".
    static String property(String accessor) {
        return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(((JSONObject) value).opt(keys.next())));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) children.add(new DataSnapshot(array.opt(i)));
            }
        }
        return children;
    }

    // A value that does not fit the type gives null, e.g. a JSON object asked for as String.
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object v, Class<?> type) {
        if (v == null || v == JSONObject.NULL) return null;
        if (type.isInstance(v)) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        if (v instanceof Boolean && type == boolean.class) return v;
        // A value that does not fit the type gives null here (a number or object asked for as
        // String, say), unlike Firebase, which throws a DatabaseException.
        if (!(v instanceof JSONObject) || type == String.class || type.isPrimitive()) return null;
        // A JSON object fills a new instance through its public fields and setters.
        JSONObject json = (JSONObject) v;
        try {
            Object bean = type.getConstructor().newInstance();
            for (Field f : type.getFields()) {
                Object x = convert(json.opt(f.getName()), f.getType());
                if (x != null) f.set(bean, x);
            }
            for (Method m : type.getMethods()) {
                String name = m.getName();
                if (name.startsWith("set") && name.length() > 3 && m.getParameterCount() == 1) {
                    Object x = convert(json.opt(property(name)), m.getParameterTypes()[0]);
                    if (x != null) m.invoke(bean, x);
                }
            }
            return bean;
        } catch (Exception e) {
            // Firebase reports an unmappable class with a DatabaseException, while this stub
            // throws a plain RuntimeException.
            throw new RuntimeException("Cannot map to " + type.getName(), e);
        }
    }
}
