/*
 * Callbacks for connection state changes; onError carries an integer code.
 */
package unnamed;

public interface StateListener {
    void onConnected();
    void onDisconnected();
    void onSuspended();
    void onFailed();
    void onError(int s);
}
