/*
 * Wraps an already open BufferedSource as an OkHttp ResponseBody. The media type string is parsed
 * on every contentType call, and a null or unparsable string yields null.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

/**
 * Response body from the given source.
 */
internal class SourceResponseBody(
    private val mediaTypeString: String?,
    private val byteCount: Long,
    private val bodySource: BufferedSource,
) : ResponseBody() {

    override fun contentType(): MediaType? = mediaTypeString?.toMediaTypeOrNull()
    override fun contentLength(): Long = byteCount
    override fun source(): BufferedSource = bodySource
}
