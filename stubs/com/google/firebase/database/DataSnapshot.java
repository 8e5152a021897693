// Stand-in for Firebase's DataSnapshot: one node of the JSON tree that DatabaseReference reads.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The child nodes in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            // Keys sort as strings here, so "10" comes before "2"; Firebase puts keys that are
            // integers first, in numeric order.
            Collections.sort(keys);
            for (String key : keys) {
                children.add(new DataSnapshot(((JSONObject) value).opt(key)));
            }
        }
        return children;
    }

    /**
     * Builds the class through its no-argument constructor and sets each property that the node
     * holds through its setter, numbers to int where the property is int.
     */
    public <T> T getValue(Class<T> valueType) {
        // A node that is not an object gives null in this stub, while Firebase converts strings,
        // numbers and booleans to the asked type.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            T result = valueType.getConstructor().newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || method.getParameterTypes().length != 1) {
                    continue;
                }
                Object property = ((JSONObject) value).opt(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                if (property == null) {
                    continue;
                }
                Class<?> type = method.getParameterTypes()[0];
                if (type == int.class || type == Integer.class) {
                    property = ((Number) property).intValue();
                }
                method.invoke(result, property);
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't build " + valueType.getName(), e);
        }
    }
}
