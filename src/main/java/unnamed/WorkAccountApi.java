/*
 * Entry point for the work-account API. A static block builds the API descriptor and a legacy
 * client, and each getClient call creates a new WorkAccountClient.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.a_2;

public class WorkAccountApi {
    public static final a_2.g clientKey = new a_2.g<>();
    public static final a_2.a_3 clientBuilder = new WorkAccountClientBuilder();
    @NonNull
    public static final a_2<a_2.d.d_2> API;
    @Deprecated
    @NonNull
    public static final AccountApi LEGACY_CLIENT;

    @NonNull
    public static WorkAccountClient getClient(@NonNull Activity activity) {
        return new WorkAccountClient(activity);
    }

    @NonNull
    public static WorkAccountClient getClient(@NonNull Context context) {
        return new WorkAccountClient(context);
    }

    static {
        // Runs after clientKey and clientBuilder are set, because static initializers run in
        // textual order.
        API = new a_2<>("WorkAccount.API", clientBuilder, clientKey);
        LEGACY_CLIENT = new AccountApiImpl();
    }

}
