/*
 * Groups the extraction components: the session store, service, chunk and file stores, timer,
 * cleaner and a provider of the SplitInstallService. It also turns an extraction failure into a
 * failed session state. The running flag starts false, and nothing in this class changes it.
 */
package app.extractor;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the extraction components and handles extraction errors.
 */
public final class ExtractorLooper {
    public static final h7.Logger log = new h7.Logger("ExtractorLooper");

    public final SessionStore store;
    public final ExtractorService service;
    /**
     * An AtomicBoolean, so reads and updates of the flag are atomic across threads.
     */
    public final AtomicBoolean running;
    public final SessionTimer timer;
    public final ChunkStore chunkStore;
    public final ReviewFlowAwait fileStore;
    public final DrawableFactory moduleStore;
    public final StorageCleaner cleaner;
    public final bh.InstanceProvider<SplitInstallService> queue;

    public ExtractorLooper(
            SessionStore store,
            bh.InstanceProvider<SplitInstallService> queue,
            ExtractorService service,
            ChunkStore chunkStore,
            ReviewFlowAwait fileStore,
            DrawableFactory moduleStore,
            SessionTimer timer,
            StorageCleaner cleaner) {
        this.store = store;
        this.queue = queue;
        this.service = service;
        this.chunkStore = chunkStore;
        this.fileStore = fileStore;
        this.moduleStore = moduleStore;
        this.timer = timer;
        this.cleaner = cleaner;
        this.running = new AtomicBoolean(false);
    }


    /**
     * Sets the session's status under the store lock, then publishes the session after the lock is
     * released. If getSession or publishSession throws ExtractorException, the error is logged
     * with the incoming exception's message and not rethrown.
     */
    public final void handleError(int sessionId, Exception e) {
        SessionStore store = this.store;
        try {
            try {
                store.lock.lock();
                // 5 marks the session as failed
                store.getSession(sessionId).state.status = 5;
            } finally {
                // Unlocking in finally releases the lock even when getSession throws.
                store.unlock();
            }
            store.publishSession(sessionId);
        } catch (ExtractorException ex) {
            log.log(Log.ERROR, "Error during error handling: %s", new Object[]{e.getMessage()});
        }
    }
}
