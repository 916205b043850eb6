/*
 * Describes List of a given element class as a parameterized type, so Gson can be told to read a
 * JSON array into a list of that class; e.g. new JsonListType<>(Item.class) stands for List<Item>.
 */
package app.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;T&gt; for an element class known only at run time, for Gson.
 */
public class JsonListType<T> implements ParameterizedType {

    private final Class<T> clazz;

    public JsonListType(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{clazz};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // List is a top-level type, so it has no owner type.
        return null;
    }
}
