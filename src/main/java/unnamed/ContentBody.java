/*
 * Adapts a RequestBody to the ContentSource interface by passing name, length, stream and MIME
 * type through to the wrapped body.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yanzhenjie.andserver.util.MimeType;

import java.io.IOException;
import java.io.InputStream;

public class ContentBody implements ContentSource
{
    public final RequestBody body;

    public ContentBody(@NonNull RequestBody body)
    {
        this.body = body;
    }

    @Override
    public String getBodyName()
    {
        return this.body.bodyName();
    }

    @Override
    public long getContentLength()
    {
        return this.body.length();
    }

    @Override
    public InputStream openStream() throws IOException
    {
        return this.body.stream();
    }

    @Override
    public int getContentLengthInt()
    {
        long length = getContentLength();
        // Clamps lengths beyond int range, so a 3,000,000,000-byte body reports 2147483647. A
        // negative length such as -1 passes through unchanged.
        return length > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) length;
    }

    @Override
    public String getContentType()
    {
        MimeType mimeType = this.body.contentType();
        // A body with no MIME type yields null rather than a string.
        return mimeType == null ? null : mimeType.toString();
    }

    @Override
    public String toString()
    {
        return String.format("ContentLength=%s, Mime=%s", getContentLength(), getContentType());
    }
}
