package com.dornenex.network.gson.element;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Wraps a declared-type adapter so that writing can switch to the value's runtime class, while
 * reading always uses the declared adapter.
 */
public class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson mGson;
    private final TypeAdapter<T> mDelegate;
    private final Type mType;

    public TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        mGson = context;
        mDelegate = delegate;
        mType = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return mDelegate.read(in);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (if it is a sub class of the declared type)
        // Fourth preference: reflective type adapter for the declared type

        TypeAdapter chosen = mDelegate;
        final Type runtimeType = getRuntimeTypeIfMoreSpecific(mType, value);
        // Reference comparison is enough: the helper returns the same object when no more specific
        // type applies, including for null values and parameterized types.
        if (runtimeType != mType) {
            TypeAdapter runtimeTypeAdapter = mGson.getAdapter(TypeToken.get(runtimeType));
            // A reflective adapter for the subclass wins only over another reflective adapter; a
            // custom adapter registered for the declared type is kept over it.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || isReflective(mDelegate)) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }

    /**
     * Finds a compatible runtime type if it is more specific
     */
    private static Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        // Only raw classes and type variables are widened; a parameterized type such as a list of
        // strings would lose its type arguments if swapped for the value's class.
        if (value != null
                && (type instanceof Class || type instanceof TypeVariable)) {
            type = value.getClass();
        }
        return type;
    }

    private static boolean isReflective(TypeAdapter<?> typeAdapter) {
        // Unwraps delegating adapters until the one that does the actual serialization is reached,
        // so a wrapped reflective adapter still counts as reflective.
        while (typeAdapter instanceof SerializationDelegatingTypeAdapter) {
            TypeAdapter<?> delegate =
                    ((SerializationDelegatingTypeAdapter<?>) typeAdapter).getSerializationDelegate();
            // Stops on an adapter that reports itself as its own delegate, which would otherwise
            // loop forever.
            if (delegate == typeAdapter) {
                break;
            }
            typeAdapter = delegate;
        }
        return typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter;
    }
}
