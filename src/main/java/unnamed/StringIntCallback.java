/*
 * Unpacks the first two args as a String and an Integer and passes them to onEvent.
 */
package unnamed;

public abstract class StringIntCallback extends TypedCallback {
    public abstract void onEvent(String key, int value);

    @Override
    public void dispatch(Object... args) {
        // A wrong argument type throws ClassCastException, a null second arg throws
        // NullPointerException on unboxing, and fewer than two args throws
        // ArrayIndexOutOfBoundsException.
        onEvent((String) args[0], (Integer) args[1]);
    }
}
