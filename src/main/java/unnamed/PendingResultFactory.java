/*
 * Static factories that return pending results already holding a given result or status, built
 * from several BasePendingResult subclasses tied to the main looper or to a client. Every factory
 * that takes an argument checks it for null first. Some return the pending result itself, while
 * the two createImmediateResult variants wrap it in ResultTaskImpl.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultFactory {

    @NonNull
    public static ResultTask<Status> createCancelledResult() {
        BasePendingResult<Status> pendingResult = new LooperPendingResult(Looper.getMainLooper());
        pendingResult.f();
        return pendingResult;
    }

    @NonNull
    public static <R extends ApiResult> ResultTask<R> createCanceledResult(@NonNull R result) {
        ArgumentChecks.checkNotNull(result, "Result must not be null");
        // The status code is compared with 16, so a result with any other code fails the check
        // before anything is wrapped.
        ArgumentChecks.checkArgument(result.getStatus().M() == 16, "Status code must be CommonStatusCodes.CANCELED");
        BasePendingResult pendingResult = new ImmediatePendingResult<>(result);
        pendingResult.f();
        return pendingResult;
    }

    @Keep
    @NonNull
    public static <R extends ApiResult> ResultTask<R> createFailedResult(@NonNull R result, @NonNull com.google.android.gms.common.api.c client) {
        ArgumentChecks.checkNotNull(result, "Result must not be null");
        // Rejects a result whose status reports l0() as true, which the message calls success.
        ArgumentChecks.checkArgument(!result.getStatus().l0(), "Status code must not be SUCCESS");
        BasePendingResult pendingResult = new ClientResultPendingResult<>(client, result);
        // Unlike the cancelled variants, this one stores the given result through b(result)
        // instead of calling f().
        pendingResult.b(result);
        return pendingResult;
    }

    @Keep
    @NonNull
    public static <R extends ApiResult> OptionalResultTask<R> createImmediateResult(@NonNull R result) {
        ArgumentChecks.checkNotNull(result, "Result must not be null");
        // Passes a null client, whereas createImmediateResultWithClient passes the caller's client
        // to the same class.
        BasePendingResult pendingResult = new ClientBoundPendingResult<>(null);
        pendingResult.b(result);
        return new ResultTaskImpl<>(pendingResult);
    }

    @Keep
    @NonNull
    public static <R extends ApiResult> OptionalResultTask<R> createImmediateResultWithClient(@NonNull R result, @NonNull com.google.android.gms.common.api.c client) {
        ArgumentChecks.checkNotNull(result, "Result must not be null");
        BasePendingResult pendingResult = new ClientBoundPendingResult<>(client);
        pendingResult.b(result);
        return new ResultTaskImpl<>(pendingResult);
    }

    @Keep
    @NonNull
    public static ResultTask<Status> createImmediateStatusResult(@NonNull Status status) {
        ArgumentChecks.checkNotNull(status, "Result must not be null");
        // Uses the same class as the client variant below, differing only in being built on the
        // main looper instead of the client.
        BasePendingResult<Status> pendingResult = new LooperPendingResult(Looper.getMainLooper());
        pendingResult.b(status);
        return pendingResult;
    }

    @Keep
    @NonNull
    public static ResultTask<Status> createImmediateStatusResultWithClient(@NonNull Status status, @NonNull com.google.android.gms.common.api.c client) {
        ArgumentChecks.checkNotNull(status, "Result must not be null");
        BasePendingResult<Status> pendingResult = new LooperPendingResult(client);
        pendingResult.b(status);
        return pendingResult;
    }

    @Keep
    public PendingResultFactory() {
    }
}
