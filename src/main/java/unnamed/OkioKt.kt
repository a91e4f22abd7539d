package unnamed

import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.file.OpenOption
import java.nio.file.Path
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.Mac
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

/** Returns a sink that writes to `file`. */
@Throws(FileNotFoundException::class)
@JvmOverloads
@JvmName("sink")
fun File.sink(append: Boolean = false): Sink = OkioFiles.sink(this, append)

/** Returns a sink that appends to `file`. */
@get:Throws(FileNotFoundException::class)
@get:JvmName("appendingSink")
val File.appendingSink: Sink
    get() = OkioFiles.appendingSink(this)

/** Returns a source that reads from `file`. */
@Throws(FileNotFoundException::class)
@JvmName("source")
fun File.source(): Source = OkioFiles.source(this)

/** Returns a sink that writes to `outputStream`. */
@JvmName("sink")
fun OutputStream.sink(): Sink = OkioFiles.sink(this)

/** Returns a sink that writes to `socket`. */
@Throws(IOException::class)
@JvmName("sink")
fun Socket.sink(): Sink = OkioFiles.sink(this)

/** Returns a sink that writes to `path`. */
@IgnoreJRERequirement
@Throws(IOException::class)
@JvmName("sink")
fun Path.sink(vararg options: OpenOption): Sink = OkioFiles.sink(this, *options)

/** Returns a source that reads from `inputStream`. */
@JvmName("source")
fun InputStream.source(): Source = OkioFiles.source(this)

/** Returns a source that reads from `path`. */
@IgnoreJRERequirement
@Throws(IOException::class)
@JvmName("source")
fun Path.source(vararg options: OpenOption): Source = OkioFiles.source(this, *options)

/** Returns a source that reads from `socket`. */
@Throws(IOException::class)
@JvmName("source")
fun Socket.source(): Source = OkioFiles.source(this)

/**
 * Sink that drops every byte written to it.
 */
@JvmName("blackhole")
fun blackhole(): Sink = OkioCore.blackhole()

/** Returns a buffered sink that writes to this sink. */
fun Sink.buffer(): BufferedSink = OkioCore.buffer(this)

/** Returns a buffered source that reads from this source. */
fun Source.buffer(): BufferedSource = OkioCore.buffer(this)

/** Returns a [CipherSource] that reads bytes from this source and transforms them with [cipher]. */
@JvmName("cipherSource")
fun Source.cipherSource(cipher: Cipher): CipherSource = OkioFiles.cipherSource(this, cipher)

/** Returns a [CipherSink] that transforms bytes with [cipher] and writes them to this sink. */
@JvmName("cipherSink")
fun Sink.cipherSink(cipher: Cipher): CipherSink = OkioFiles.cipherSink(this, cipher)

/** Returns a [HashingSource] that computes [digest] while reading bytes from this source. */
@JvmName("hashingSource")
fun Source.hashingSource(digest: MessageDigest): HashingSource =
  OkioFiles.hashingSource(this, digest)

/** Returns a [HashingSource] that computes [mac] while reading bytes from this source. */
@JvmName("hmacSource")
fun Source.hmacSource(mac: Mac): HashingSource = OkioFiles.hmacSource(this, mac)

/** Returns a [HashingSink] that computes [digest] while writing bytes to this sink. */
@JvmName("hashingSink")
fun Sink.hashingSink(digest: MessageDigest): HashingSink = OkioFiles.hashingSink(this, digest)

/** Returns a [HashingSink] that computes [mac] while writing bytes to this sink. */
@JvmName("hmacSink")
fun Sink.hmacSink(mac: Mac): HashingSink = OkioFiles.hmacSink(this, mac)

/** Returns a file system to read files in `classLoader`. */
@JvmName("classLoaderFileSystem")
fun ClassLoader.asResourceFileSystem(): FileSystem = OkioFiles.classLoaderFileSystem(this)

/** Opens a file system located at [path] within this file system. */
@Throws(IOException::class)
fun FileSystem.openFileSystem(path: FilePath): FileSystem = OkioFiles.openFileSystem(this, path)

/**
 * Returns true if this [AssertionError] was the result of a Sink that failed because the socket is
 * closed.
 */
internal fun AssertionError.isAndroidGetsocknameError() = OkioFiles.isAndroidGetsocknameError(this)

/** Runs [block] with this closeable and returns its result. */
fun <T : Closeable?, R> T.use(block: (T) -> R): R = OkioCore.use(this, block)
