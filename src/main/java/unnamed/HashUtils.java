/*
 * Computes message digests of streams or byte arrays and renders them as lowercase hex, with MD5
 * shortcuts. streamDigest and bytesDigest produce the raw digests, toHex turns them into chars,
 * and the String and StringBuilder variants wrap those results. Every call gets a new
 * MessageDigest from getDigest, so no digest state is shared between calls.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

  public static final String MD5_ALGORITHM = "MD5";

  public static final char[] HEX_DIGITS =
      new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  public static StringBuilder appendStreamDigest(String algorithm, InputStream inputStream,
      StringBuilder target) throws IOException {
    // The hex chars are appended with no separator; an MD5 digest, for example, adds 32 characters
    // to whatever the target already holds.
    char[] digest = hexStreamDigest(algorithm, inputStream);
    target.append(digest);
    return target;
  }

  public static StringBuilder appendBytesDigest(String algorithm, byte[] bytes,
      StringBuilder target) {
    char[] digest = hexBytesDigest(algorithm, bytes);
    target.append(digest);
    return target;
  }

  public static StringBuilder appendMd5Stream(InputStream inputStream, StringBuilder target)
      throws IOException {
    return appendStreamDigest(MD5_ALGORITHM, inputStream, target);
  }

  public static StringBuilder appendMd5Bytes(byte[] bytes, StringBuilder target) {
    return appendBytesDigest(MD5_ALGORITHM, bytes, target);
  }

  public static byte[] streamDigest(String algorithm, InputStream stream) throws IOException {
    MessageDigest digest = getDigest(algorithm);
    int read;
    // The 2048-byte buffer keeps memory fixed whatever the stream's size. The stream is read to
    // its end but not closed, so the caller keeps ownership.
    byte[] buffer = new byte[2048];
    while ((read = stream.read(buffer)) != -1) {
      // Only the bytes actually read are fed in, because a read can fill just part of the buffer.
      // An empty stream still yields a full-length digest.
      digest.update(buffer, 0, read);
    }
    return digest.digest();
  }

  public static byte[] bytesDigest(String algorithm, byte[] bytes) {
    MessageDigest digest = getDigest(algorithm);
    return digest.digest(bytes);
  }

  public static char[] hexStreamDigest(String algorithm, InputStream stream) throws IOException {
    return toHex(streamDigest(algorithm, stream));
  }

  public static char[] hexBytesDigest(String algorithm, byte[] bytes) {
    return toHex(bytesDigest(algorithm, bytes));
  }

  public static String stringStreamDigest(String algorithm, InputStream stream) throws IOException {
    return new String(hexStreamDigest(algorithm, stream));
  }

  public static String stringBytesDigest(String algorithm, byte[] bytes) {
    return new String(hexBytesDigest(algorithm, bytes));
  }

  /**
   * Hex-encodes all bytes of the given data into two characters per byte.
   */
  public static char[] toHex(byte[] data) {
    // The output length is twice the input length, so digests of any size are fully encoded.
    final char[] out = new char[data.length * 2];
    for (int i = 0; i < out.length; i += 2) {
      // i steps through the output two chars at a time, so i / 2 is the index of the source byte.
      byte b = data[i / 2];
      // The unsigned shift and the mask take the high nibble even for negative bytes. For example,
      // 0xAB is -85, which widens to 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to 0xA, giving
      // 'a'; the low nibble 0xB gives 'b'.
      out[i] = HEX_DIGITS[b >>> 4 & 0xF];
      out[i + 1] = HEX_DIGITS[b & 0xF];
    }
    return out;
  }

  public static MessageDigest getDigest(String algorithm) {
    try {
      // Each call creates a new instance. An unknown algorithm name becomes an unchecked
      // IllegalStateException that names the algorithm.
      return MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException ex) {
      throw new IllegalStateException(
          String.format("Could not find MessageDigest with algorithm \"%s\"", algorithm),
          ex
      );
    }
  }

  public static byte[] md5Stream(InputStream stream) throws IOException {
    return streamDigest(MD5_ALGORITHM, stream);
  }

  public static byte[] md5OfString(String string) {
    // getBytes() uses the platform default charset, so the hash of non-ASCII text follows that
    // default; md5StringHex below does the same.
    return md5OfBytes(string.getBytes());
  }

  public static byte[] md5OfBytes(byte[] bytes) {
    return bytesDigest(MD5_ALGORITHM, bytes);
  }

  public static String md5StreamHex(InputStream stream) throws IOException {
    return stringStreamDigest(MD5_ALGORITHM, stream);
  }

  public static String md5StringHex(String string) {
    return md5BytesHex(string.getBytes());
  }

  public static String md5BytesHex(byte[] bytes) {
    return stringBytesDigest(MD5_ALGORITHM, bytes);
  }
}
