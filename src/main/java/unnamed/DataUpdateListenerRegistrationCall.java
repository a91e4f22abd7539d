/*
 * Task that, when run against a client, builds a listener stub tied to this task. It wraps the
 * stored request together with that stub in a new registration request and sends it to the
 * client's data update service.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest;

public final class DataUpdateListenerRegistrationCall extends BaseApiTask {

    public final com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest request;

    public DataUpdateListenerRegistrationCall(ApiContext fanContext,
                                              GoogleApiClient client,
                                              com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest request) {
        super(client);
        this.request = request;
    }

    /**
     * The client is cast to FitnessServiceClient, so any other client type fails with
     * ClassCastException. A RemoteException from the service call propagates to the caller.
     */
    @Override
    public final void w(com.google.android.gms.common.api.a_2.b anyClient) throws RemoteException {
        ServiceClient apiClient = (FitnessServiceClient) anyClient;
        // A new stub is built with this task on every call.
        DataUpdateListenerStub listenerStub = new DataUpdateListenerStub(this);
        ((DataUpdateService)apiClient.getService()).registerDataUpdateListener(
                new DataUpdateListenerRegistrationRequest(request, listenerStub));
    }
}
