/*
 * Handles messages posted to a looper on behalf of a TransformationTask. Message 0 delivers a
 * transform's result to the owner's next task, and message 1 rethrows a RuntimeException from the
 * worker thread on this looper's thread.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.Status;

public final class TransformResultHandler extends LooperHandler {
    public final TransformationTask owner;

    public final void handleMessage(Message obj) {
        int what = obj.what;
        if (what == 0) {
            ResultTask result = (ResultTask) obj.obj;
            // Holding the owner's lock keeps the next-task lookup and its completion together, as
            // one step, with respect to other code that takes the same lock.
            synchronized (TransformationTask.getSyncLock(this.owner)) {
                TransformationTask task = TaskCompletionHelper.checkNotNull(TransformationTask.getNextTask(this.owner));
                // A null result fails the task with status code 13 and a fixed message instead of
                // passing null on.
                if (result == null) {
                    TransformationTask.setFailure(task, new Status(13, "Transform returned null"));
                } else if (result instanceof ErrorResult) {
                    TransformationTask.setFailure(task, ((ErrorResult) result).getStatus());
                } else {
                    task.setResultTask(result);
                }
            }
        } else if (what != 1) {
            int i = obj.what;
            StringBuilder stringBuilder = new StringBuilder(70);
            stringBuilder.append("TransformationResultHandler received unknown message type: ");
            stringBuilder.append(i);
        } else {
            // Throwing here carries the worker's exception out of handleMessage on the looper
            // thread.
            RuntimeException runtimeException = (RuntimeException) obj.obj;
            String valueOf = String.valueOf(runtimeException.getMessage());
            new StringBuilder(valueOf.length() + 59).append("Runtime exception on the transformation worker thread: ").append(valueOf);
            throw runtimeException;
        }
    }

    public TransformResultHandler(TransformationTask transformationTask, Looper looper) {
        super(looper);
        owner = transformationTask;
    }
}
