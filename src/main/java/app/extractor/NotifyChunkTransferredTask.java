/*
 * Tells the remote install service that one chunk of a module slice has been transferred. execute
 * packs the session id, module name, slice id and chunk number into a Bundle and sends it with the
 * manager's package name and default options. The reply goes to an AccountViewModel built from the
 * manager and callback. A RemoteException is logged and delivered to callback as a
 * RuntimeException instead of propagating.
 */
package app.extractor;

import android.os.Bundle;
import android.os.RemoteException;

import core.InstallServiceBinder;
import core.RemoteTask;
import camera.TaskResultHolder;

public final class NotifyChunkTransferredTask extends RemoteTask {
   public final TaskResultHolder callback;
   public final int chunkNumber;
   public final HistoryStorage manager;
   public final String moduleName;
   public final String sliceId;
   public final int sessionId;

   public NotifyChunkTransferredTask(HistoryStorage manager, TaskResultHolder completionListener, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskResultHolder callback) {
      super(completionListener);
      this.manager = manager;
      this.sessionId = sessionId;
      this.moduleName = moduleName;
      this.sliceId = sliceId;
      this.chunkNumber = chunkNumber;
      this.callback = callback;
   }

   @Override
   public final void execute() {
      HistoryStorage manager = this.manager;

      try {
         InstallServiceBinder service = manager.connection.service;
         // Despite its local name, this holds manager.packageName, the first argument of
         // notifyChunkTransferred.
         String appVersionCode = manager.packageName;
         int sessionId = this.sessionId;
         String moduleName = this.moduleName;
         String sliceId = this.sliceId;
         int chunkNumber = this.chunkNumber;
         // Session id and chunk number are stored as ints; a null moduleName or sliceId is stored
         // as a null string value.
         Bundle bundle = new Bundle();
         bundle.putInt("session_id", sessionId);
         bundle.putString("module_name", moduleName);
         bundle.putString("slice_id", sliceId);
         bundle.putInt("chunk_number", chunkNumber);
         service.notifyChunkTransferred(appVersionCode, bundle, HistoryStorage.defaultOptions(), new AccountViewModel<>(manager, callback));
      } catch (RemoteException remoteException) {
         HistoryStorage.logger.error("notifyChunkTransferred");
         // As in SyncPacksTask, the remote failure is passed on to the caller through callback.
         callback.setException(new RuntimeException(remoteException));
      }
   }
}
