/*
 * A Connection that also exposes its remote and local addresses and ports.
 */
package unnamed;

import java.net.InetAddress;

public interface ConnectedSocket extends Connection {
    
    InetAddress getRemoteAddress();

    
    int getRemotePort();

    
    InetAddress getLocalAddress();

    
    int getLocalPort();
}
