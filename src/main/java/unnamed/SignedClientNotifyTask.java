/*
 * When run on a worker thread, writes a value obtained through the stored connection into a field
 * reached through that connection, then calls every client in the list with a second connection
 * value and that field.
 */
package unnamed;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.a_2.f;
import com.google.android.gms.common.api.internal.o;

import java.util.ArrayList;
import java.util.List;

public final class SignedClientNotifyTask extends BaseTask {
    public final o connection;

    public SignedClientNotifyTask(o connection, ArrayList<f> clients) {
        super(connection, null);
        this.connection = connection;
        this.clients = clients;
    }

    public final ArrayList<f> clients;

    // Stores the value from the connection in shared state, then hands it to every client
    @Override
    @WorkerThread
    public final void runTask() {
        // Assigned before the loop because every client call reads this same field back.
        o.u(this.connection).L.s = o.y(this.connection);
        List list = this.clients;
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object obj = list.get(i);
            i++;
            ((f) obj).i(o.w(this.connection), o.u(this.connection).L.s);
        }
    }
}
