/*
 * Handles the binder that comes back from a service connection attempt for an ApiClient.
 * verifyConnection checks that the binder's interface descriptor matches the client's expected
 * descriptor and wraps the binder in a service interface. It then compare-and-sets the client's
 * state from 2 or 3 to 4. Only when that succeeds does it clear the stored result, pass the
 * connection hint to the connection callbacks and return true. onConnectionFailed notifies the
 * client's failed listener, when one is set, and then the client itself.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.BinderThread;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectedServiceHandler extends BaseConnectionHandler {
    public final ApiClient client;
    @Nullable
    public final IBinder binder;

    @BinderThread
    public ConnectedServiceHandler(ApiClient client, int statusCode, IBinder binder, Bundle bundle) {
        super(client, statusCode, bundle);
        this.client = client;
        this.binder = binder;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        if (ApiClient.getFailedListener(this.client) != null) {
            ApiClient.getFailedListener(this.client).onConnectionFailed(result);
        }

        this.client.onConnectionFailed(result);
    }

    @Override
    public final boolean verifyConnection() {
        boolean flag = false;

        try {
            TaskCompletionHelper.checkNotNull(this.binder);
            String descriptor = this.binder.getInterfaceDescriptor();
            // A descriptor mismatch leaves flag false, so the connection counts as not verified.
            if (!this.client.getServiceDescriptor().equals(descriptor)) {
                String expected = this.client.getServiceDescriptor();
                StringBuilder message = new StringBuilder();
                message.append("service descriptor mismatch: ");
                message.append(expected);
                message.append(" vs. ");
                message.append(descriptor);
            } else {
                IInterface service = this.client.createServiceInterface(this.binder);
                // Either compare-and-set succeeding is enough. If no interface was created, or the
                // state is neither 2 nor 3, nothing is reported and false is returned.
                if (service != null && (ApiClient.compareAndSetState(this.client, 2, 4, service) || ApiClient.compareAndSetState(this.client, 3, 4, service))) {
                    ApiClient.setCurrentResult(this.client, null);
                    Bundle hint = this.client.getConnectionHint();
                    if (ApiClient.getConnectionCallbacks(this.client) != null)
                        ApiClient.getConnectionCallbacks(this.client).onConnected(hint);
                    flag = true;
                }
            }
        } catch (RemoteException remoteException) {
            // remote binder unavailable: not connected
        }

        return flag;
    }
}
