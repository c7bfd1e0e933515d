/*
 * Wraps one remote call that tells the service held by HistoryStorage that the session with the
 * given id has failed. run() sends the package name, a bundle holding only the session id, a
 * session token, and an AccountViewModel callback built from the storage and the update source.
 */
package app.extractor;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Notifies the service that a session has failed.
 */
public final class SessionOpenTask extends bh.RemoteTask {
    public final HistoryStorage session;
    public final int sessionId;
    public final camera.CompletionSource callback;

    public SessionOpenTask(HistoryStorage session, camera.CompletionSource completionListener, int sessionId, camera.CompletionSource updateListener) {
        super(completionListener);
        this.session = session;
        this.sessionId = sessionId;
        this.callback = updateListener;
    }

    @Override
    public final void run() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            session.connection
                    .service
                    .notifySessionFailed(
                            session.packageName,
                            bundle,
                            HistoryStorage.sessionToken(),
                            new AccountViewModel<>(session, callback));
        } catch (RemoteException e) {
            // A RemoteException is only logged as a warning. The update source is not completed
            // here, so any outcome reaches it only through the remote callback.
            HistoryStorage.logger.warn("notifySessionFailed");
        }
    }
}
