/*
 * Builds ZIP archives from a file or directory tree and extracts ZIP files into a directory.
 * zipToStream wraps a caller's stream in a ZipOutputStream and walks the tree through the
 * recursive addToZip. zipToFile opens the destination and hands it to zipToStream. addEntry is a
 * separate recursive writer that prefixes each entry with its folder chain. unzip creates parent
 * folders for each entry and checks every target path through resolveEntry before writing.
 */
package unnamed

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 *
<p>Description: 压缩工具</p>
 */
object ZipUtils {
    /**
     * A file becomes one entry named name, and a directory is walked child by child. With
     * containsDirectory true each child name carries the parent path, so root a holding b.txt
     * yields a/b.txt. With false every file lands at the archive root under its bare name, so two
     * same-named files in different folders give a duplicate entry, which ZipOutputStream rejects
     * with an exception.
     */
    @Throws(Exception::class)
    fun addToZip(
        sourceFile: File,
        zos: ZipOutputStream,
        name: String,
        containsDirectory: Boolean,
    ) {
        // Each recursive call allocates its own 2048-byte buffer.
        val buffer = ByteArray(2048)
        if (sourceFile.isFile) {
            zos.putNextEntry(ZipEntry(name))
            var `in` = FileInputStream(sourceFile)

            var c: Int
            // read returns -1 at end of file, and each chunk of c bytes goes into the currently
            // open entry.
            while ((`in`.read(buffer).also { c = it }) != -1) {
                zos.write(buffer, 0, c)
            }

            // The entry must be closed before the next putNextEntry, because ZipOutputStream
            // writes entries one at a time.
            zos.closeEntry()
            `in`.close()
        } else {
            val listFiles = sourceFile.listFiles()
            // listFiles gives null when the path is not a listable directory, so both null and an
            // empty array are treated as an empty folder.
            if (listFiles == null || listFiles.size == 0) {
                if (containsDirectory) {
                    // The trailing slash marks a directory entry, which keeps an empty folder in
                    // the archive; when containsDirectory is false the folder is dropped.
                    zos.putNextEntry(ZipEntry("$name/"))
                    zos.closeEntry()
                }
            } else {
                for (file in listFiles) {
                    if (containsDirectory) {
                        addToZip(file, zos, name + "/" + file.name, containsDirectory)
                    } else {
                        addToZip(file, zos, file.name, containsDirectory)
                    }
                }
            }
        }
    }

    /**
     * 获取文件压缩为字节流
     * @param srcDir        源文件
     * @param out            输出文件
     * @param containsDir    是否包含目录文件夹本身文件
     */
    @Throws(RuntimeException::class)
    fun zipToStream(
        srcDir: String,
        out: OutputStream,
        containsDir: Boolean,
    ) {
        // Declared outside try so that finally can close it, which also closes out.
        var zos: ZipOutputStream? = null
        try {
            val start_time = System.currentTimeMillis()
            zos = ZipOutputStream(out)
            val sourceFile = File(srcDir)
            // The root's own name starts every entry path, so zipping /x/data with containsDir
            // true stores data/..., never the absolute prefix.
            addToZip(sourceFile, zos, sourceFile.name, containsDir)
            val end_time = System.currentTimeMillis()
            println("压缩完成，耗时：" + (end_time - start_time) + " ms")
        } catch (e: Exception) {
            // Any failure, checked or not, reaches the caller as a RuntimeException that carries
            // the cause.
            throw RuntimeException("zip error from ZipUtils", e)
        } finally {
            if (zos != null) {
                try {
                    // Closing finishes the archive by writing its central directory; a failure
                    // here is only printed.
                    zos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解压缩ZIP文件，将ZIP文件里的内容解压到outputDirectory目录下
     *
     * @param zipFileName   待解压缩的ZIP文件名
     * @param outputDirectory 目标目录
     */
    @Throws(IOException::class)
    fun unzip(zipFileName: String, outputDirectory: String) {
        var zipFile: ZipFile? = null
        try {
            zipFile = ZipFile(zipFileName)
            val entries = zipFile.entries()
            // Created up front so that entries at the archive root have a target folder.
            File(outputDirectory).mkdirs()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                val entryName = entry.name // 压缩文件项名称
                var `is`: InputStream? = null
                var os: FileOutputStream? = null
                try {
                    if (entry.isDirectory) {
                        // 如果是文件夹，就创建个文件夹
                        val directoryName = entry.name.substring(
                            0,
                            entry.name.length - 1,
                        )
                        // Directory names end in a slash, which is cut off first, so a/b/ becomes
                        // a/b. The continue still runs the finally block, where both streams are
                        // null.
                        resolveEntry(outputDirectory, directoryName).mkdirs()
                        continue
                    }

                    var currentEntyName = ""
                    // Parent folders come from the last backslash and then the last slash. For
                    // a\b/c.txt both a and a\b are created.
                    val entryIndex = entryName.lastIndexOf("\\")
                    if (entryIndex != -1) {
                        currentEntyName = entryName.substring(0, entryIndex)
                        resolveEntry(outputDirectory, currentEntyName).mkdirs()
                    }
                    val directoryIndex = entryName.lastIndexOf("/")
                    if (directoryIndex != -1) {
                        currentEntyName = entryName.substring(0, directoryIndex)
                        resolveEntry(outputDirectory, currentEntyName).mkdirs()
                    }

                    // Every target, including the folders above, passes through resolveEntry,
                    // which throws if the name leaves outputDirectory.
                    val file = resolveEntry(outputDirectory, entry.name)
                    `is` = zipFile.getInputStream(entry)
                    os = FileOutputStream(file)
                    val buf = ByteArray(1024)
                    var len: Int
                    // Only -1 ends the copy; a zero-byte read just loops again.
                    while ((`is`.read(buf).also { len = it }) >= 0) {
                        os.write(buf, 0, len)
                    }
                    os.flush()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // The outer catch receives this exception and wraps its message once more.
                    throw IOException("解压失败：$e")
                } finally {
                    if (`is` != null) {
                        try {
                            `is`.close()
                        } catch (e: IOException) {
                        }
                    }
                    if (os != null) {
                        try {
                            os.close()
                        } catch (e: IOException) {
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw IOException("解压失败：$e")
        } finally {
            try {
                // The ZipFile is closed on every exit, even after an entry fails.
                zipFile?.close()
            } catch (e: IOException) {
            }
        }
    }

    @Throws(IOException::class)
    private fun resolveEntry(outputDirectory: String, name: String): File {
        // Canonical paths resolve .. and symbolic links, so a name such as ../x resolves outside
        // base and is rejected.
        val base = File(outputDirectory + File.separator).canonicalPath
        val file = File(outputDirectory + File.separator + name)
        val path = file.canonicalPath
        // The appended separator stops a sibling such as /out2 from counting as inside /out just
        // because it shares the text prefix.
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        // A path equal to base is allowed, as for an entry that names the root itself.
        if (path != base && !path.startsWith(prefix)) {
            throw IOException("Entry is outside of the target dir: $name")
        }
        return file
    }

    /**
     * 压缩源文件到目标文件
     * @param src 源文件路径
     * @param dest 目标文件路径
     *
     */
    @Throws(IOException::class)
    fun zipToFile(src: String, dest: String) {
        var bos: BufferedOutputStream?
        var fos: FileOutputStream? = null
        var out: ZipOutputStream? = null
        var file = File(src)
        // Only a directory is zipped; for a plain file nothing is written and dest is not created.
        if (file.isDirectory) {
            fos = FileOutputStream(dest)
            bos = BufferedOutputStream(fos)
            out = ZipOutputStream(bos)
            // zipToStream closes fos through its ZipOutputStream, and containsDir true makes every
            // entry start with the source folder's name.
            zipToStream(src, fos, true)
        }
    }

    /**
     * Adds a file, or a directory tree, to [out] under [curPath].
     */
    @Throws(IOException::class)
    fun addEntry(out: ZipOutputStream, fileOrDirectory: File, curPath: String) {
        var `in`: FileInputStream? = null
        try {
            if (fileOrDirectory.isDirectory) {
                val files = fileOrDirectory.listFiles()
                for (file in files) {
                    // Each level appends the directory's own name, so curPath "" on dir d holding
                    // e/f.txt stores d/e/f.txt. Empty folders add no entry.
                    addEntry(out, file, curPath + fileOrDirectory.name + "/")
                }
            } else {
                // 压缩文件
                var bufferSize = 4 * 1024
                val buffer = ByteArray(bufferSize)
                `in` = FileInputStream(fileOrDirectory)
                out.putNextEntry(ZipEntry(curPath + fileOrDirectory.name))
                // 设置压缩文件内容
                bufferSize = `in`.read(buffer)
                while (bufferSize >= 0) {
                    out.write(buffer, 0, bufferSize)
                    bufferSize = `in`.read(buffer)
                }
                out.closeEntry()
            }
        } catch (e: IOException) {
            // IO errors are printed and then rethrown to the caller.
            e.printStackTrace()
            // The exception is printed and then rethrown unchanged, so the caller sees the
            // original type.
            throw e
        } finally {
            // A close failure is printed and swallowed, so an exception already in flight is not
            // replaced.
            try {
                if (`in` != null) {
                    `in`.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
