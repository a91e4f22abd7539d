/*
 * Converts between strings and bytes, using either the default charset from CharsetConstants or a
 * named charset. Each method first passes its inputs to the Args checks. When a named charset is
 * not supported by the runtime, conversion falls back to the platform default instead of failing.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Encodes and decodes byte arrays from character strings.
 */
public final class StringCodec {

    public static byte[] toBytes(String input) {
        Args.notNull(input, "Input");
        return input.getBytes(CharsetConstants.DEFAULT_CHARSET);
    }

    public static String toString(byte[] input) {
        Args.notNull(input, "Input");
        // The whole array is decoded: offset 0 and length input.length.
        return toString(input, 0, input.length);
    }

    public static String toString(byte[] input, int offset, int length) {
        Args.notNull(input, "Input");
        // offset and length must lie within the array, or the String constructor throws
        // IndexOutOfBoundsException.
        return new String(input, offset, length, CharsetConstants.DEFAULT_CHARSET);
    }

    public static byte[] toBytes(String input, String charset) {
        Args.notNull(input, "Input");
        Args.notEmpty(charset, "Charset");
        try {
            return input.getBytes(charset);
        } catch (UnsupportedEncodingException ex) {
            // An unsupported charset name falls back to the platform default charset, so the bytes
            // then depend on the runtime.
            return input.getBytes();
        }
    }

    public static String toString(byte[] input, int offset, int length, String charset) {
        Args.notNull(input, "Input");
        Args.notEmpty(charset, "Charset");
        try {
            return new String(input, offset, length, charset);
        } catch (UnsupportedEncodingException ex) {
            // The decoding fallback works the same way as the encoding fallback above.
            return new String(input, offset, length);
        }
    }

    public static String toString(byte[] input, String charset) {
        Args.notNull(input, "Input");
        return toString(input, 0, input.length, charset);
    }
}
