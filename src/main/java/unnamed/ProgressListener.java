/*
 * Callback that receives the bytes written so far, the total bytes and the percentage.
 */
package unnamed;

public interface ProgressListener {
    public void onProgress(long bytesWrittenSoFar, long totalBytesToWrite, int percentageProgress);
}
