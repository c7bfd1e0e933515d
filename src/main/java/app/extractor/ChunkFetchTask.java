/*
 * Builds a request for one chunk, identified by session id, module name, slice id and chunk
 * number, and sends it to the remote service held by HistoryStorage when run() executes. The reply
 * goes to a ScoreLayout built from the storage and the result source. If the remote call throws a
 * RemoteException, that source is failed instead.
 */
package app.extractor;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * Requests the file descriptor of a chunk from the service.
 */
public final class ChunkFetchTask extends bh.RemoteTask {
    public final HistoryStorage session;
    public final int sessionId;
    public final String moduleName;
    public final String sliceId;
    public final int chunkNumber;
    /**
     * Receives the outcome of the chunk request; it is separate from the completion listener
     * passed to the superclass.
     */
    public final camera.CompletionSource callback;

    public ChunkFetchTask(
            HistoryStorage session,
            camera.CompletionSource completionListener,
            int sessionId,
            String moduleName,
            String sliceId,
            int chunkNumber,
            camera.CompletionSource resultListener) {
        super(completionListener);
        this.session = session;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.callback = resultListener;
    }

    @Override
    public final void run() {
        int sessionId = this.sessionId;
        int chunkNumber = this.chunkNumber;
        camera.CompletionSource task = this.callback;
        String sliceId = this.sliceId;
        String moduleName = this.moduleName;
        HistoryStorage service = this.session;
        try {
            // The bundle keys are what the remote side reads to find the chunk, so renaming any
            // key changes the request.
            Bundle bundle = new Bundle();
            bundle.putInt("session_id", sessionId);
            bundle.putString("module_name", moduleName);
            bundle.putString("slice_id", sliceId);
            bundle.putInt("chunk_number", chunkNumber);
            service.connection
                    .service
                    .getChunkFileDescriptor(
                            service.packageName,
                            bundle,
                            HistoryStorage.sessionToken(),
                            new ScoreLayout(service, task));
        } catch (RemoteException e) {
            // The failure is logged with all four identifiers. The result source is then failed
            // with the RemoteException wrapped in a RuntimeException, so the caller gets an error
            // rather than no outcome.
            HistoryStorage.logger.log(
                    Log.ERROR,
                    "getChunkFileDescriptor(%s, %s, %d, session=%d)",
                    new Object[]{moduleName, sliceId, chunkNumber, sessionId});
            task.setException(new RuntimeException(e));
        }

    }
}
