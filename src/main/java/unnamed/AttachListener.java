package unnamed;

/**
 * Told by {@link ActivityWindowManagerTracker} when its tracked Activity is paused or destroyed.
 */
public interface AttachListener {
    /**
     * This is called on pause as well as on destroy, not only at the end.
     */
    void onDetach();
}
