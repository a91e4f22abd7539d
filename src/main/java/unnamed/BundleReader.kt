/*
 * Wraps a nullable Android Bundle so callers read typed values without null checks. Each
 * one-argument numeric or boolean read delegates to its two-argument form with zero or false,
 * while object, list and string reads return null.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Interface to read values from a Bundle. Every read falls back to the default
 * value (or null) when no bundle is present.
 */
public interface BundleReader {
    /**
     * Implementers supply only this property, and every default method reads through it, so a null
     * bundle makes each read return its default or null.
     */
    public val bundle: Bundle?

    public fun getBoolean(name: String): Boolean =
        getBoolean(name, false)

    /**
     * The Elvis fallback applies only when bundle is null; a present bundle with a missing key
     * already yields defaultValue from Bundle itself.
     */
    public fun getBoolean(name: String, defaultValue: Boolean): Boolean =
        bundle?.getBoolean(name, defaultValue) ?: defaultValue

    public fun getDouble(name: String): Double =
        getDouble(name, 0.0)

    public fun getDouble(name: String, defaultValue: Double): Double =
        bundle?.getDouble(name, defaultValue) ?: defaultValue

    public fun getFloat(name: String): Float =
        getFloat(name, 0f)

    public fun getFloat(name: String, defaultValue: Float): Float =
        bundle?.getFloat(name, defaultValue) ?: defaultValue

    public fun getInt(name: String): Int =
        getInt(name, 0)

    public fun getInt(name: String, defaultValue: Int): Int =
        bundle?.getInt(name, defaultValue) ?: defaultValue

    public fun getIntegerArrayList(name: String): ArrayList<Int>? =
        bundle?.getIntegerArrayList(name)

    public fun getLong(name: String): Long =
        getLong(name, 0)

    public fun getLong(name: String, defaultValue: Long): Long =
        bundle?.getLong(name, defaultValue) ?: defaultValue

    /**
     * P is inferred from the call site, for example val x: Foo? = getParcelable("k").
     */
    public fun <P : Parcelable?> getParcelable(name: String): P? =
        bundle?.getParcelable(name)

    /**
     * The cast is unchecked, so a wrongly typed value fails where the caller uses it, not here.
     */
    @Suppress("UNCHECKED_CAST")
    public fun <S : Serializable?> getSerializable(name: String): S? =
        bundle?.getSerializable(name) as S?

    public fun getString(name: String): String? =
        bundle?.getString(name)

    public fun getStringArrayList(name: String): ArrayList<String>? =
        bundle?.getStringArrayList(name)
}
