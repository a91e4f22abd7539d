/*
 * Pool entry that binds an id, an HttpHost route and a PooledConnection. Closing first caps the
 * socket timeout, then tries a graceful close and falls back to shutdown.
 */
package unnamed;

import java.io.IOException;

import org.apache.httpcore.HttpHost;
import org.apache.httpcore.annotation.ThreadingBehavior;

@Contract(threading = ThreadingBehavior.SAFE_CONDITIONAL)
public class ConnectionEntry extends ConnectionPoolEntry<HttpHost, PooledConnection> {

    public ConnectionEntry(
            final String id,
            final HttpHost route,
            final PooledConnection conn) {
        super(id, route, conn);
    }

    @Override
    public void close() {
        try {
            final TimedConnection connection = (PooledConnection) getConnection();
            try {
                // Limit the socket timeout to 1000 ms before closing.
                final int timeout = connection.getSocketTimeout();
                // A timeout of 0 (no limit), a negative timeout or one above 1000 ms becomes 1000.
                // For example, 5000 becomes 1000, while 300 stays 300.
                if (timeout <= 0 || timeout > 1000) {
                    connection.setSocketTimeout(1000);
                }
                connection.close();
            } catch (final IOException ioex) {
                // If the graceful close throws, shutdown is tried. An IOException from shutdown
                // reaches the outer catch and is dropped, so close() never throws one.
                connection.shutdown();
            }
        } catch (final IOException ignore) {
        }
    }

    @Override
    public boolean isClosed() {
        // Closed is derived from the connection's open state rather than tracked separately.
        return !getConnection().isOpen();
    }

}
