/*
 * Wraps an OutputStream with a StreamCodec and hands both to BaseCodecOutputStream. The shorter
 * constructors chain to the four-argument one, with defaults of encoding on, no line wrapping and
 * a lenient decoding policy.
 */
package unnamed;

import java.io.OutputStream;

import org.apache.commons.codec.CodecPolicy;

public class CodecOutputStream extends BaseCodecOutputStream {

    public CodecOutputStream(final OutputStream outputStream) {
        this(outputStream, true);
    }

    public CodecOutputStream(final OutputStream outputStream, final boolean doEncode) {
        this(outputStream, doEncode, false);
    }

    public CodecOutputStream(final OutputStream outputStream, final boolean doEncode, final boolean lineWrapping) {
        this(outputStream, doEncode, lineWrapping, CodecPolicy.LENIENT);
    }

    public CodecOutputStream(final OutputStream outputStream, final boolean doEncode, final boolean lineWrapping, final CodecPolicy decodingPolicy) {
        super(outputStream, new StreamCodec(lineWrapping, decodingPolicy), doEncode);
    }
}
