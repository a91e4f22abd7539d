/*
 * Holds metadata for one ZIP entry, with -1 or null defaults for numeric fields not supplied, plus
 * a mutable list of child paths.
 */
package unnamed

import okio.Path

/**
 * ZIP entry info container.
 */
class ZipEntryInfo(
    val canonicalPath: Path,
    val isDirectory: Boolean = false,
    val comment: String = "",
    val crc: Long = -1,
    val compressedSize: Long = -1,
    val size: Long = -1,
    val compressionMethod: Int = -1,
    val lastModifiedAtMillis: Long? = null,
    val offset: Long = -1
) {
    val children: MutableList<Path> = mutableListOf()
}
