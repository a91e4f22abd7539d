package unnamed

import okio.Buffer
import okio.Sink
import okio.Source
import java.io.InterruptedIOException
import kotlin.jvm.JvmOverloads

/**
 * Limits the throughput of the sinks and sources it wraps to [bytesPerSecond]. The default value of zero does not
 * limit throughput.
 */
public class BandwidthLimiter {
  /** How fast bytes are replenishing. */
  private var bytesPerSecond = 0L

  /**
   * The nanotime until which bandwidth has been allocated. An allocation may not have actually consumed
   * its bytes yet.
   */
  private var allocatedUntil: Long

  /** How many bytes a caller that has to wait takes at least. */
  private var waitByteCount = 8192L

  /** The maximum number of bytes that may be taken without waiting. */
  private var maxByteCount = 256L * 1024L

  /**
   * @param nanoTime the initial value of [allocatedUntil], in nanoseconds.
   */
  internal constructor(nanoTime: Long) {
    this.allocatedUntil = nanoTime
  }

  /**
   * @return a positive number of bytes to allocate, or a negative number of nanoseconds to wait.
   */
  private /* synchronized */ fun reserve(nanoTime: Long, byteCount: Long): Long {
    // A rate of zero means no limit, and returning here also keeps bytesToNanos from dividing by
    // zero.
    if (bytesPerSecond == 0L) return byteCount

    // Nanoseconds of already allocated bandwidth that still lie ahead.
    val bufferNanosUsed = maxOf(allocatedUntil - nanoTime, 0L)
    // Bytes that can be taken without waiting.
    val bankedByteCount = maxByteCount - nanosToBytes(bufferNanosUsed)

    if (bankedByteCount >= byteCount) {
      // This request isn't waiting. That's simple!
      allocatedUntil = nanoTime + bufferNanosUsed + bytesToNanos(byteCount)
      return byteCount
    }

    // This is a partial grant. With 10000 bytes banked, waitByteCount 8192 and a request of 50000,
    // it returns 10000 and books the whole buffer.
    if (bankedByteCount >= waitByteCount) {
      // Enough bytes are available to proceed now; take all of them.
      allocatedUntil = nanoTime + bytesToNanos(maxByteCount)
      return bankedByteCount
    }

    // Too few bytes are available. Compute how long to wait until enough are.
    val bytesToWait = minOf(waitByteCount, byteCount)
    // The term added to bufferNanosUsed is never positive because waitByteCount never exceeds
    // maxByteCount. The result is the time until the booked-ahead span shrinks enough for
    // bytesToWait to be banked.
    val maxWaitNanos = bufferNanosUsed + bytesToNanos(bytesToWait - maxByteCount)
    // A zero wait cannot be signalled as a negative value, so the bytes are granted immediately.
    if (maxWaitNanos == 0L) {
      allocatedUntil = nanoTime + bytesToNanos(maxByteCount)
      return bytesToWait
    }
    // The negative sign tells takeBytes that this is a wait in nanoseconds, not a byte count.
    return -maxWaitNanos
  }

  /** Applies the specified bandwidth cap. */
  @JvmOverloads fun configure(
    bytesPerSecond: Long,
    waitByteCount: Long = this.waitByteCount,
    maxByteCount: Long = this.maxByteCount
  ) {
    synchronized(this) {
      require(bytesPerSecond >= 0L)
      require(waitByteCount > 0L)
      // This keeps the wait calculation from asking for more bytes than the buffer can ever bank.
      require(maxByteCount >= waitByteCount)
      this.bytesPerSecond = bytesPerSecond
      this.waitByteCount = waitByteCount
      this.maxByteCount = maxByteCount

      (this as Object).notifyAll() // Give waiting threads and opportunity to resume.
    }
  }

  /** Returns the nanoseconds needed to transfer [bytes]. */
  private fun bytesToNanos(bytes: Long) = 1000_000_000L * bytes / bytesPerSecond

  /** Returns the number of bytes that may be transferred in [nanos]. */
  private fun nanosToBytes(nanos: Long) = nanos * bytesPerSecond / 1000_000_000L

  /** Returns a new sink that uses this bandwidth limiter. */
  fun sink(sink: Sink): Sink = object : ForwardingSink(sink) {
    override fun write(source: Buffer, byteCount: Long) {
      var remaining = byteCount
      while (remaining > 0L) {
        try {
          val toWrite = takeBytes(remaining)
          super.write(source, toWrite)
          remaining -= toWrite
        } catch (e: InterruptedException) {
          // The interrupt flag is restored before the interruption is reported as an IO exception.
          Thread.currentThread().interrupt()
          throw InterruptedIOException("interrupted")
        }
      }
    }
  }

  /** Returns a new source that uses this bandwidth limiter. */
  fun source(source: Source): Source = object : ForwardingSource(source) {
    override fun read(sink: Buffer, byteCount: Long): Long {
      try {
        val toRead = takeBytes(byteCount)
        // The read may return fewer than toRead bytes, and the unused part of the reservation is
        // not given back.
        return super.read(sink, toRead)
      } catch (e: InterruptedException) {
        Thread.currentThread().interrupt()
        throw InterruptedIOException("interrupted")
      }
    }
  }

  /**
   * Takes a positive number of bytes, at most [byteCount], waiting until they may be transferred, and returns how
   * many were taken.
   */
  fun takeBytes(byteCount: Long): Long {
    require(byteCount > 0L)
    synchronized(this) {
      while (true) {
        val reserved = reserve(System.nanoTime(), byteCount)
        if (reserved >= 0) return reserved
        // wait releases the monitor, so configure can call notifyAll and end the wait early. The
        // loop then checks the reservation again.
        waitNanos(-reserved)
      }
    }
  }

  /** Waits on this object's monitor for [nanosToWait] nanoseconds. */
  fun waitNanos(nanosToWait: Long) {
    val millisToWait = nanosToWait / 1_000_000L
    // Object.wait takes milliseconds plus 0 to 999999 nanoseconds. For example, 2,500,000 ns
    // becomes 2 ms and 500,000 ns.
    val extraNanos = nanosToWait - 1_000_000L * millisToWait
    (this as Object).wait(millisToWait, extraNanos.toInt())
  }

  constructor() : this(System.nanoTime())
}
