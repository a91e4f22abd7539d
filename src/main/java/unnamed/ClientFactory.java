/*
 * Creates a ServiceClient for each build request from the context, looper, config and both
 * callbacks. The options argument is ignored, and null is passed last.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;

public final class ClientFactory extends a_2.a_3 {
    @Override
    public final a_2.f d(Context context, Looper looper, ClientConfig config, Object options, com.google.android.gms.common.api.c.b connectionCallbacks, com.google.android.gms.common.api.c.c_2 failedListener) {
        return new ServiceClient(context, looper, config, connectionCallbacks, failedListener, null);
    }
}
