/*
 * Creates the fitness client implementation. d receives the context, looper, settings, options
 * object and connection callbacks, and builds a new FitnessClientImpl from the context, looper,
 * settings and callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class FitnessClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    public FitnessClientBuilder() {
    }

    @Override
    public final com.google.android.gms.common.api.a_2.f d(Context context, Looper looper, ApiClientSettings clientSettings, Object object, com.google.android.gms.common.api.c.b callback, com.google.android.gms.common.api.c.c_2 listener) {
        // The options object must be of the d_2 options type, or the cast throws
        // ClassCastException.
        com.google.android.gms.common.api.a_2.d.d_2 options = (com.google.android.gms.common.api.a_2.d.d_2) object;
        return new FitnessClientImpl(context, looper, clientSettings, callback, listener, null);
    }

    public FitnessClientBuilder(BuilderToken token) {
    }
}
