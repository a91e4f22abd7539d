/*
 * Turns a callback-style ResultTask into a Task. toMappedTask registers a status callback holding
 * the mapper and a TaskSource, then returns that source's Task straight away. The other two
 * helpers call it with fixed mappers, one for a given value and one for no value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@PublicApi
public class TaskUtils
{
    public static final TaskScheduler defaultScheduler = new DefaultTaskScheduler();

    @PublicApi
    @NonNull
    public static <R extends ApiResult, T extends ResultResponse<R>> Task<T>
    toTask(@NonNull ResultTask<R> resultTask, @NonNull T result)
    {
        return toMappedTask(resultTask, new ValueMapper<>(result));

    }

    @PublicApi
    @NonNull
    public static <R extends ApiResult, T> Task<T>
    toMappedTask(@NonNull ResultTask<R> resultTask, @NonNull ResultMapper<R, T> mapper)
    {
        final TaskScheduler scheduler = defaultScheduler;
        final TaskSource<T> taskSource = new TaskSource<>();

        // Registers the mapper and the shared default scheduler with the result task. The Task
        // returned below belongs to the same source the callback holds.
        resultTask.setStatusCallback(new TaskCallback<>(resultTask, taskSource, mapper, scheduler));

        return taskSource.getTask();
    }

    @PublicApi
    @NonNull
    public static <R extends ApiResult> Task<Void> toVoidTask(@NonNull ResultTask<R> resultTask)
    {
        return toMappedTask(resultTask, new VoidMapper<R>());
    }

    @PublicApi
    public interface ResultMapper<R extends ApiResult, T>
    {
        @PublicApi
        @Nullable
        T map(@NonNull R result);
    }
}
