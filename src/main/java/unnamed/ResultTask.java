package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

/**
 * Pending result of an asynchronous operation.
 */
@Keep
public abstract class ResultTask<R extends ApiResult> {

  /**
   * Sets the callback to be invoked with the result.
   *
   * @param resultCallback Called with the result.
   */
  public abstract void setResultCallback(@NonNull ResultListener<? super R> resultCallback);

  /**
   * Sets the callback to be invoked with the result, with a timeout.
   *
   * @param resultCallback Called with the result.
   * @param time The timeout amount.
   * @param units The units for the timeout amount in the <code>time</code> parameter.
   */
  public abstract void setResultCallbackWithTimeout(
      @NonNull ResultListener<? super R> resultCallback, long time,
      @NonNull TimeUnit units);

  /**
   * Waits for the operation to complete and returns its result.
   *
   * @return the result of the operation.
   */
  @NonNull
  public abstract R getResult();

  /**
   * Waits a limited amount of time for the operation to complete and returns its result.
   *
   * @param time the amount of time to wait
   * @param units the units for the time parameter
   * @return the result of the operation.
   */
  @NonNull
  public abstract R awaitResult(long time, @NonNull TimeUnit units);

  /**
   * Cancels the pending result.
   */
  public abstract void cancel();

  /**
   * Returns whether this pending result was canceled.
   *
   * @return true if the pending result is canceled, false otherwise.
   */
  public abstract boolean isCanceled();

  /**
   * Adds a callback for the status of the result. Not supported by this base class.
   *
   * @param onFailureCallback the callback to add.
   */
  @Keep
  public void setStatusCallback(
      @NonNull StatusCallback onFailureCallback) {
    // Always throws in this base class. A subclass must override this to support status callbacks.
    throw new UnsupportedOperationException();
  }

  /**
   * Chains a transform of the result. Not supported by this base class.
   *
   * @param onSuccessTransform the transform to apply to the result.
   * @return the transformed result.
   */
  @NonNull
  public <S extends ApiResult> TransformedResult<S> andThen(
      @NonNull ResultTransform<? super R, ? extends S> onSuccessTransform) {
    // Always throws in this base class. Chaining works only where a subclass overrides this.
    throw new UnsupportedOperationException();
  }

  /** Receives the status of a completed result. */
  @Keep
  public interface StatusCallback {
    /**
     * Receives the status once the result completes; setStatusCallback here throws before anything
     * is added.
     */
    @Keep
    void onComplete(@NonNull Status status);
  }
}
