/*
 * Asks the remote install service to cancel downloads for a list of module names. Each name is
 * wrapped in its own Bundle under "module_name", and the list is sent with the manager's package
 * name and default options. The service reply goes to an AccountViewModel built from the manager
 * and callback. A RemoteException is logged and handed to callback as a RuntimeException.
 */
package app.extractor;

import android.os.Bundle;
import android.os.RemoteException;

import core.RemoteTask;
import camera.TaskResultHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** Task to cancel module downloads. */
public final class CancelDownloadsTask extends RemoteTask {
    public final TaskResultHolder callback;
    public final HistoryStorage manager;
    public final List moduleNames;

    /**
     * completionListener goes only to RemoteTask; callback alone receives the service reply or the
     * wrapped failure.
     */
    public CancelDownloadsTask(HistoryStorage manager, TaskResultHolder completionListener, List moduleNames, TaskResultHolder callback) {
        super(completionListener);
        this.manager = manager;
        this.moduleNames = moduleNames;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        HistoryStorage manager = this.manager;
        Collection moduleNames = this.moduleNames;
        // One Bundle per name, in iteration order; an empty list sends an empty list to the
        // service.
        ArrayList bundles = new ArrayList(moduleNames.size());
        Iterator<String> iterator = moduleNames.iterator();
        while (iterator.hasNext()) {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", iterator.next());
            bundles.add(bundle);
        }
        try {
            manager.connection.service.cancelDownloads(manager.packageName, bundles, HistoryStorage.defaultOptions(), new AccountViewModel<>(manager, callback));
        } catch (RemoteException e) {
            HistoryStorage.logger.error("cancelDownloads(%s)", moduleNames);
            // As in SyncPacksTask, the remote failure is passed on to the caller through callback.
            callback.setException(new RuntimeException(e));
        }
    }
}
