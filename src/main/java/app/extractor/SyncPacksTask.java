/*
 * Sends the packs map, converted by HistoryStorage.toPacksBundle, to the remote service's
 * syncPacks with the manager's package name. The reply goes to an UpsellLabelSource built from
 * manager and callback. A RemoteException is logged and delivered to callback as a
 * RuntimeException.
 */
package app.extractor;

import android.os.RemoteException;

import core.RemoteTask;
import camera.TaskResultHolder;

import java.util.HashMap;
import java.util.Map;

public final class SyncPacksTask extends RemoteTask {
    public final TaskResultHolder callback;
    public final HistoryStorage manager;
    public final Map packs;

    /**
     * The HashMap is kept as a Map reference, not copied, and is read only when execute runs.
     */
    public SyncPacksTask(HistoryStorage manager, TaskResultHolder completionListener, HashMap packs, TaskResultHolder callback) {
        super(completionListener);
        this.manager = manager;
        this.packs = packs;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        TaskResultHolder callback = this.callback;
        HistoryStorage manager = this.manager;
        try {
            manager.connection.service.syncPacks(manager.packageName, HistoryStorage.toPacksBundle(this.packs), new UpsellLabelSource(manager, callback));
        } catch (RemoteException e) {
            HistoryStorage.logger.error("syncPacks");
            // The remote failure is passed on to the caller through callback.
            callback.setException(new RuntimeException(e));
        }
    }
}
