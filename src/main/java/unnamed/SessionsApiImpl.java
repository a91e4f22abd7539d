package unnamed;

import android.app.PendingIntent;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.google.android.gms.fitness.result.SessionStopResult;

import java.util.concurrent.TimeUnit;

/**
 * Each method wraps its arguments in a call object and hands it to the client. Register,
 * unregister, start and stop go through m, while read and insert go through l.
 */
public final class SessionsApiImpl implements FitnessSessionsApi {

    /**
     * Registers a {@link PendingIntent} for session broadcasts.
     *
     * @param hXClient The client to use when invoking the service.
     * @param intent The <code>PendingIntent</code> to register.
     * @return A pending result containing the status of the request.
     */
    @Override
    public ResultTask<Status> registerSessionIntent(
            GoogleApiClient hXClient, final PendingIntent intent) {
        return hXClient.m(new RegisterSessionIntentCall(this, hXClient, intent));
    }

    /**
     * Unregisters a previously registered {@link PendingIntent}.
     *
     * @param client The client to use when invoking the service.
     * @param intent The <code>PendingIntent</code> to unregister.
     * @return A pending result containing the status of the request.
     */
    @Override
    public ResultTask<Status> unregisterSessionIntent(GoogleApiClient client, final PendingIntent intent) {
        return client.m(new UnregisterSessionIntentCall(this, client, intent));
    }

    /**
     * Reads sessions as described by the request.
     *
     * @param hXClient The client to use when invoking the service.
     * @param request A <code>SessionReadRequest</code> that specifies which data should be retrieved
     *     for the session.
     * @return A pending result that gives the response to the read request.
     */
    @Override
    public ResultTask<SessionReadResult> readSession(
            GoogleApiClient hXClient, final SessionReadRequest request) {
        return hXClient.l(new ReadSessionCall(this, hXClient, request));
    }

    /**
     * Inserts session data.
     *
     * @param hXClient The client to use when invoking the service.
     * @param request A <code>SessionInsertRequest</code> specifying the session to insert.
     * @return A pending result containing the status of the insert request.
     */
    @Override
    public ResultTask<Status> insertSession(
            GoogleApiClient hXClient, final SessionInsertRequest request) {
        return hXClient.l(new InsertSessionCall(this, hXClient, request));
    }

    /**
     * Starts a session.
     *
     * @param hXClient The client to use when invoking the service.
     * @param session The <code>Session</code> to start; it must not be null and must not have ended.
     * @return A pending result containing the status of the start request.
     */
    @Override
    public ResultTask<Status> startSession(GoogleApiClient hXClient, Session session) {
        // The session is checked before any call is built or handed to the client.
        TaskCompletionHelper.checkNotNull(session, "Session cannot be null");
        // Y in milliseconds must be exactly 0L for the session to count as not ended; any other
        // value is rejected with this message.
        TaskCompletionHelper.checkArgument(
                session.Y(TimeUnit.MILLISECONDS) == 0L, "Cannot start a session which has already ended");

        // The session is handed over only after both checks above.
        return hXClient.m(new StartSessionCall(this, hXClient, session));
    }

    /**
     * Stops a session.
     *
     * @param hXClient The client to use when invoking the service.
     * @param sessionIdentifier The identifier of the session to stop, may be null.
     * @return A pending result with the result of the stop request.
     */
    @Override
    public ResultTask<SessionStopResult> stopSession(
            GoogleApiClient hXClient, @Nullable final String sessionIdentifier) {
        // The third call argument is always null here. Only the identifier varies, and it may
        // itself be null.
        return hXClient.m(new StopSessionCall(this, hXClient, null, sessionIdentifier));
    }
}
