/*
 * Result callback that ignores the result it is applied to and hands its stored Bundle to the
 * owner's delegate through restoreState; getState always returns 1.
 */
package unnamed;

import android.os.Bundle;

public final class BundleResultCallback implements ResultCallback {
    public final ClientBridge owner;
    public final Bundle bundle;

    public final int getState() {
        return 1;
    }

    public final void apply(final Result2 result) {
        ClientBridge.getDelegate(this.owner).restoreState(this.bundle);
    }

    public BundleResultCallback(final ClientBridge owner, final Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }
}
