/*
 * A GoogleApiClient in which every overridden method throws UnsupportedOperationException carrying
 * one fixed message, including the connection-failed listener registration pair. Any attempt to
 * connect, query, register or unregister through it therefore fails at once instead of returning a
 * value or changing state. The message field is set once in the constructor and read by every
 * throw.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public class UnsupportedConnectionlessClient extends GoogleApiClient {
    public final String message;

    /**
     * Like every method below, d never reaches a return; it throws before any ConnectionResult
     * exists.
     */
    public final ConnectionResult d() {
        throw new UnsupportedOperationException(this.message);
    }

    /**
     * Neither n nor timeUnit is read, so the throw happens whatever timeout is passed.
     */
    public final ConnectionResult e(final long n, @NonNull final TimeUnit timeUnit) {
        throw new UnsupportedOperationException(this.message);
    }

    /**
     * No ResultTask is ever created, so callers never get a task to wait on.
     */
    public final ResultTask<Status> f() {
        throw new UnsupportedOperationException(this.message);
    }

    public final void g() {
        throw new UnsupportedOperationException(this.message);
    }

    public final void i() {
        throw new UnsupportedOperationException(this.message);
    }

    public final boolean u() {
        throw new UnsupportedOperationException(this.message);
    }

    public final boolean v() {
        throw new UnsupportedOperationException(this.message);
    }

    public final void A() {
        throw new UnsupportedOperationException(this.message);
    }

    @NonNull
    public final ConnectionResult p(@NonNull final Api<?> api) {
        throw new UnsupportedOperationException(this.message);
    }

    public final boolean t(@NonNull final Api<?> api) {
        throw new UnsupportedOperationException(this.message);
    }

    /**
     * No boolean is ever produced; a caller that checks for registered callbacks gets an exception
     * instead.
     */
    public final boolean w(@NonNull final GoogleApiClient.ConnectionCallbacks callbacks) {
        throw new UnsupportedOperationException(this.message);
    }

    /**
     * The listener argument is not read, and the method throws before any check is made.
     */
    public final boolean x(@NonNull final GoogleApiClient.OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException(this.message);
    }

    /**
     * Callbacks passed here are never stored, so a later call cannot find them either.
     */
    public final void B(@NonNull final GoogleApiClient.ConnectionCallbacks callbacks) {
        throw new UnsupportedOperationException(this.message);
    }

    /**
     * The FragmentActivity is not touched; the throw comes before any use of it.
     */
    public final void D(@NonNull final FragmentActivity fragmentActivity) {
        throw new UnsupportedOperationException(this.message);
    }

    public final void E(@NonNull final GoogleApiClient.ConnectionCallbacks callbacks) {
        throw new UnsupportedOperationException(this.message);
    }

    /**
     * All four arguments are ignored, and nothing is written to printWriter before the throw.
     */
    public final void j(final String s, final FileDescriptor fileDescriptor, final PrintWriter printWriter, final String[] array) {
        throw new UnsupportedOperationException(this.message);
    }

    /**
     * Registering and unregistering fail in the same way, so there is no listener state to keep
     * consistent between them.
     */
    public final void registerConnectionFailedListener(@NonNull final OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException(this.message);
    }

    public final void unregisterConnectionFailedListener(@NonNull final OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException(this.message);
    }

    // The given text is ignored; the fixed message below is always used.
    public UnsupportedConnectionlessClient(final String unusedMessage) {
        // This text is what every UnsupportedOperationException from this class carries, so
        // editing it changes the message for every method at once.
        this.message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }
}
