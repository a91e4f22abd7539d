/*
 * Formats a slice of a byte array as a hex dump, sixteen bytes per line, each line led by its
 * start offset and optionally followed by the printable ASCII. Null comes back for null data, an
 * empty array, or a slice outside the array.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

@Keep
public final class HexDumpUtil {

    @ResultIgnorabilityUnspecified
    @Keep
    @Nullable
    public static String formatHexDump(@NonNull byte[] data, int offset, int length, boolean includeAscii) {
        if (data == null) {
            return null;
        } else if (data.length != 0 && offset >= 0 && length > 0 && offset + length <= data.length) {
            // Sizes the builder at 75 characters per line with ASCII or 57 without, times the
            // lines rounded up; e.g. length 20 needs 2 lines, so 150 with ASCII.
            int capacity = (includeAscii ? 75 : 57) * ((length + 16 - 1) / 16);
            StringBuilder builder = new StringBuilder(capacity);
            int column = 0;
            int lineStart = 0;

            int remaining;
            for (remaining = length; remaining > 0; --remaining) {
                if (column == 0) {
                    // Width is chosen by length, not offset; %04X only sets a minimum, so an
                    // offset above FFFF still prints all its digits.
                    if (length < 65536) {
                        builder.append(String.format("%04X:", offset));
                    } else {
                        builder.append(String.format("%08X:", offset));
                    }

                    lineStart = offset;
                } else if (column == 8) {
                    builder.append(" -");
                }

                builder.append(String.format(" %02X", data[offset] & 255));
                ++column;
                if (includeAscii && (column == 16 || remaining == 1)) {
                    // Pad a short last line so the ASCII column lines up.
                    int missing = 16 - column;
                    int index;
                    if (missing > 0) {
                        for (index = 0; index < missing; ++index) {
                            builder.append("   ");
                        }
                    }

                    // A line of eight bytes or fewer never printed the " -" separator, so two
                    // spaces take its place to keep the ASCII aligned.
                    if (missing >= 8) {
                        builder.append("  ");
                    }

                    builder.append("  ");

                    for (index = 0; index < column; ++index) {
                        // The byte is sign-extended by the cast, so 0x80 to 0xFF become values
                        // above 126 and print as '.', as do control bytes below 32.
                        char ch = (char) data[lineStart + index];
                        if (ch < 32 || ch > 126) {
                            ch = '.';
                        }

                        builder.append(ch);
                    }
                }

                // Ends the line after sixteen bytes or the final byte; resetting column makes the
                // next byte start a new offset.
                if (column == 16 || remaining == 1) {
                    builder.append('\n');
                    column = 0;
                }

                ++offset;
            }

            return builder.toString();
        } else {
            return null;
        }
    }
}
