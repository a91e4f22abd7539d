/*
 * Base class whose lifecycle hooks all take a signer and an encoded signature string and do
 * nothing, so a subclass overrides only the events it needs.
 */
package unnamed;

public class LifecycleListener {

    public void onStart(String signer, String sig_encoded) {}
    public void onStop(String signer, String sig_encoded) {}
    public void onPause(String signer, String sig_encoded) {}
    public void onResume(String signer, String sig_encoded) {}
    public void onClose(String signer, String sig_encoded) {}
}
