/*
 * Reports to the remote install service that a module in an install session has completed. execute
 * sends a Bundle with the session id and module name, together with the manager's package name and
 * default options. The listener is a ConnectivityService built from the manager, callback, session
 * id, module name and module count. A RemoteException is logged and delivered to callback as a
 * RuntimeException.
 */
package app.extractor;

import android.os.Bundle;
import android.os.RemoteException;

import core.InstallServiceBinder;
import core.RemoteTask;
import camera.TaskResultHolder;

public final class NotifyModuleCompletedTask extends RemoteTask
{
   public final TaskResultHolder callback;
   public final int moduleCount;
   public final HistoryStorage manager;
   public final String moduleName;
   public final int sessionId;

   /**
    * The second parameter goes only to RemoteTask, and callback2 becomes the callback field used
    * for the listener and for failures. moduleCount is not put in the Bundle; it reaches only the
    * listener.
    */
   public NotifyModuleCompletedTask(HistoryStorage manager, TaskResultHolder callback, int sessionId, String moduleName, TaskResultHolder callback2, int moduleCount)
   {
      super(callback);
      this.manager = manager;
      this.sessionId = sessionId;
      this.moduleName= moduleName;
      this.callback = callback2;
      this.moduleCount = moduleCount;
   }

   @Override
   public final void execute() {
      try {
         HistoryStorage manager = this.manager;
         InstallServiceBinder service = manager.connection.service;
           String packageName = manager.packageName;
           int sessionid = sessionId;
           String module = moduleName;
         Bundle bundle = new Bundle();
         bundle.putInt("session_id", sessionid);
         bundle.putString("module_name", module);
         ConnectivityService listener = new ConnectivityService(this.manager, callback, sessionId, moduleName, moduleCount);
           service.notifyModuleCompleted(
             packageName,
             bundle,
             HistoryStorage.defaultOptions(),
             listener);
      } catch (RemoteException e) {
         HistoryStorage.logger.error("notifyModuleCompleted");
         // As in SyncPacksTask, the remote failure is passed on to the caller through callback.
         callback.setException(new RuntimeException(e));
      }

   }
}
