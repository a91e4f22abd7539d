/*
 * Passes each GoalsResult given to onResult straight to the GoalsResultCallback supplied at
 * construction, without inspecting it.
 */
package unnamed;

import com.google.android.gms.fitness.result.GoalsResult;

/**
 * 一个GoalsReadCallbackStub子类，该子类将其GoalsResult转发到GoalsResultCallback.
 */
public final class GoalsResultForwarder extends GoalsReadCallbackStub {

    public final GoalsResultCallback delegate;

    public GoalsResultForwarder(GoalsResultCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * 处理GoalsReadCallback的结果
     * @param result 结果
     */
    @Override
    public final void onResult(GoalsResult result) {
        this.delegate.onGoalsResult(result);
    }
}
