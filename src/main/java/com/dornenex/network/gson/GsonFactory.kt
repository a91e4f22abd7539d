/*
 * Builds one shared Gson on first use, with a factory that wraps the adapters for String, Boolean,
 * primitives and boxed numbers. Each wrapped read compares the next JSON token with the kinds its
 * type accepts. A mismatch, or a string the built-in adapter cannot parse, is skipped, reported to
 * the callback from setJsonCallback, and read as null. Other types get no wrapper and use Gson's
 * own adapters.
 */
package com.dornenex.network.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The app's one Gson. A string, number or boolean field that the server sends with another JSON
 * type is skipped (left at its default) and reported to the callback instead of failing the whole
 * reply.
 */
object GsonFactory {

    fun interface JsonCallback {
        fun onTypeException(typeToken: TypeToken<*>, fieldName: String, jsonToken: JsonToken)
    }

    /**
     * Volatile, so a callback set on one thread is seen by parsing on other threads.
     */
    @Volatile
    private var jsonCallback: JsonCallback? = null

    private val gson: Gson by lazy {
        // User factories come ahead of Gson's built-in adapters, which getDelegateAdapter then
        // finds by skipping this factory.
        GsonBuilder().registerTypeAdapterFactory(TolerantValueFactory()).create()
    }

    @JvmStatic
    fun getSingletonGson(): Gson = gson

    @JvmStatic
    fun setJsonCallback(callback: JsonCallback?) {
        jsonCallback = callback
    }

    private class TolerantValueFactory : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val raw = type.rawType
            val expected = when (raw) {
                String::class.java -> setOf(JsonToken.STRING, JsonToken.NUMBER, JsonToken.BOOLEAN)
                java.lang.Boolean::class.java, java.lang.Boolean.TYPE -> setOf(JsonToken.BOOLEAN, JsonToken.STRING)
                else -> if (raw.isPrimitive || Number::class.java.isAssignableFrom(raw)) setOf(JsonToken.NUMBER, JsonToken.STRING) else return null
            }
            val delegate = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) = delegate.write(out, value)

                override fun read(reader: JsonReader): T? {
                    val token = reader.peek()
                    if (token == JsonToken.NULL || token in expected) {
                        try {
                            return delegate.read(reader)
                        } catch (e: RuntimeException) {
                            // Only failures on string tokens are absorbed; a NUMBER such as 3.5
                            // for an Int field still fails the whole parse.
                            if (token != JsonToken.STRING) throw e
                            reader.skipValue()
                        }
                    } else {
                        reader.skipValue()
                    }
                    // The last segment of the reader's path is used as the field name, so
                    // "$.user.age" reports "age".
                    jsonCallback?.onTypeException(type, reader.path.substringAfterLast('.'), token)
                    return null
                }
            }
        }
    }
}
