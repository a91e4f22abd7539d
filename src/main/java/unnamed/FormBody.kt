/*
 * Builds an application/x-www-form-urlencoded request body. The Builder canonicalizes each name
 * and value with one fixed encode set and plusIsSpace, and the body keeps them as immutable
 * encoded lists paired by index. contentLength and writeTo both go through writeContents: the
 * first counts bytes in a scratch Buffer, the second writes into the sink's buffer.
 */
package unnamed

import java.nio.charset.Charset
import unnamed.HttpUrl.Companion.canonicalize
import unnamed.HttpUrl.Companion.percentDecode
import unnamed.MediaType.Companion.toMediaType

/**
 * Both lists must be the same size, because writeContents reads values by each name's index.
 */
class FormBody(encodedNames: List<String>, encodedValues: List<String>) : RequestBody() {
    private val encodedNames: List<String> = Util.toImmutableList(encodedNames)
    private val encodedValues: List<String> = Util.toImmutableList(encodedValues)

    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "size"),
        level = DeprecationLevel.ERROR
    )
    @JvmName("-deprecated_size")
    fun size(): Int = size

    class Builder @JvmOverloads constructor(private val charset: Charset? = null) {
        private val names = mutableListOf<String>()
        private val values = mutableListOf<String>()

        /**
         * The raw text is percent-encoded here; addEncoded instead passes alreadyEncoded = true,
         * so existing escapes are kept.
         */
        fun add(name: String, value: String): Builder {
            names.add(
                name.canonicalize(
                    encodeSet = " \"':;<=>@[]^`{}|/\\?#&!\$(),~",
                    plusIsSpace = true,
                    charset = charset
                )
            )
            values.add(
                value.canonicalize(
                    encodeSet = " \"':;<=>@[]^`{}|/\\?#&!\$(),~",
                    plusIsSpace = true,
                    charset = charset
                )
            )
            return this
        }

        fun addEncoded(name: String, value: String): Builder {
            names.add(
                name.canonicalize(
                    encodeSet = " \"':;<=>@[]^`{}|/\\?#&!\$(),~",
                    alreadyEncoded = true,
                    plusIsSpace = true,
                    charset = charset
                )
            )
            values.add(
                value.canonicalize(
                    encodeSet = " \"':;<=>@[]^`{}|/\\?#&!\$(),~",
                    alreadyEncoded = true,
                    plusIsSpace = true,
                    charset = charset
                )
            )
            return this
        }

        fun build(): FormBody {
            return FormBody(names, values)
        }
    }

    /**
     * Reverses the stored encoding, with "+" read as a space.
     */
    fun decodedNameAt(index: Int): String {
        return nameAt(index).percentDecode(plusIsSpace = true)
    }

    override fun contentLength(): Long {
        return writeContents(null, true)
    }

    override fun contentType(): MediaType {
        return FORM_CONTENT_TYPE
    }

    override fun writeTo(sink: BufferedByteSink) {
        writeContents(sink, false)
    }

    fun writeContents(sink: BufferedByteSink?, countBytes: Boolean): Long {
        // When countBytes is false the sink must not be null; the double-bang throws otherwise.
        val buffer = if (countBytes) Buffer() else sink!!.getBuffer()
        var i1 = 0
        val size = encodedNames.size
        // Names [a, b] with values [1, 2] give "a=1&b=2", which is 7 bytes; an empty form writes
        // nothing and counts 0.
        while (i1 < size) {
            if (i1 > 0) {
                buffer.writeByte(38) // The ASCII character '&'.
            }
            buffer.writeUtf8(encodedNames[i1])
            buffer.writeByte(61) // The ASCII character '='.
            buffer.writeUtf8(encodedValues[i1])
            ++i1
        }
        // The scratch buffer is cleared after its size is taken; a real write always returns 0.
        return if (countBytes) buffer.size.also {
            buffer.clear()
        } else 0
    }

    @get:JvmName("size")
    val size: Int
        get() = encodedNames.size

    fun nameAt(index: Int): String {
        return encodedNames[index]
    }

    fun valueAt(index: Int): String {
        return encodedValues[index]
    }

    fun decodedValueAt(index: Int): String {
        return valueAt(index).percentDecode(plusIsSpace = true)
    }

    companion object {
        private val FORM_CONTENT_TYPE = "application/x-www-form-urlencoded".toMediaType()
    }
}
