/*
 * Consumer that casts the connector to ServiceConnector, takes its service as a ServiceInterface
 * and submits a ResultCallbackStub that wraps the stored client and the source cast to TaskSource.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallConsumer implements RemoteConsumer {
    public final ServiceClient client;

    public final void accept(Object connector, Object source) throws RemoteException {
        ((ServiceInterface) ((ServiceConnector) connector).getService()).submit(new ResultCallbackStub(this.client, (TaskSource) source));
    }

    public RemoteCallConsumer(ServiceClient serviceClient) {
        client = serviceClient;
    }
}
