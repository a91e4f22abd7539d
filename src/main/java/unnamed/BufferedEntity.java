package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A wrapper around an {@link Entity} that keeps its content in memory unless the wrapped entity is
 * repeatable and its length is known.
 */
public class BufferedEntity extends AbstractEntity {
    public final byte[] content;

    /**
     * Creates a new entity instance and copies the given entity content if needed.
     *
     * @param entity the wrapped entity
     * @throws IOException in case of an I / O error
     */
    public BufferedEntity(final Entity entity) throws IOException {
        super(entity);
        // Only an entity that can be re-read and reports its length is left unbuffered; anything
        // else is read once here, so the wrapped stream is consumed in the constructor.
        if (entity.isRepeatable() && entity.getContentLength() >= 0) {
            // Repeatable with a known length: no need to buffer
            this.content = null;
        } else {
            // Read the whole content into memory
            final ByteArrayOutputStream buf = new ByteArrayOutputStream();
            entity.writeTo(buf);
            buf.flush();
            this.content = buf.toByteArray();
        }
    }

    @Override
    public boolean isRepeatable() {
        // Always true: buffered bytes can be replayed, and the unbuffered case was only allowed
        // when the wrapped entity is repeatable.
        return true;
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        Args.notNull(stream, "Output stream");
        if (this.content != null) {
            stream.write(this.content);
        } else {
            super.writeTo(stream);
        }
    }

    @Override
    public boolean isStreaming() {
        // Buffered content is never streaming, since it no longer depends on the wrapped stream.
        return this.content == null && super.isStreaming();
    }

    @Override
    public long getContentLength() {
        if (this.content != null) {
            // An empty body gives zero, not the unknown-length value of the wrapped entity.
            return this.content.length;
        } else {
            return super.getContentLength();
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        // Each call returns a fresh stream over the same bytes, so reads never affect one another.
        return this.content != null ? new ByteArrayInputStream(this.content) : super.getContent();
    }

    @Override
    public boolean isChunked() {
        return this.content == null && super.isChunked();
    }
}
