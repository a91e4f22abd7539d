/*
 * Callback interface with one start and one stop notification.
 */
package unnamed;

public interface LifecycleCallback {
    void onStart();
    void onStop();
}
