/*
 * Binds to CreateDraftService and hands the caller's connect and disconnect lambdas to an inner
 * ServiceConnection wrapper. bind stores that wrapper and passes it to bindService, which launches
 * the real Context.bindService call on the main dispatcher and keeps the pending job. unbind
 * cancels that job and then unbinds the stored wrapper. connectionState is shared by these methods
 * and by the connection callbacks, which update it even when they don't forward the event. unbind
 * does nothing until bind has been called at least once.
 */
package com.beldarex.presentation.service.draft

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import logging.AppLogger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CreationDraftServiceManager(
    private val creationFlowFeatureManager: CreationFlowFeatureManager,
    private val coreAppLifecycleObserver: CoreAppLifecycleObserver,
) : CoroutineScope {

    /**
     * Launched work runs on the main thread, and the SupervisorJob keeps one failed child from
     * cancelling the scope, so later bind calls can still launch.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * NONE holds until the first bind; bindService sets CONNECTING, and the connection callbacks
     * set CONNECTED or DISCONNECTED, while unbind only checks for NONE.
     */
    enum class ConnectionState {
        NONE,

        CONNECTING,

        DISCONNECTED,

        CONNECTED
    }

    private var connection: CreationServiceConnection? = null
    private var bindServiceJob: Job? = null

    private var connectionState: ConnectionState = ConnectionState.NONE

    private fun bindService(context: Context, connection: ServiceConnection) {
        // A repeat call while the previous launch is still running returns here without binding
        // again; a finished or cancelled job falls through.
        bindServiceJob?.let {
            if (it.isActive) {
                AppLogger.debug("bindService<RETURNED>: bind in progress")
                return
            }
        }

        // Marked before the launch runs, so unbind called in between sees CONNECTING and cancels
        // the pending bind.
        connectionState = ConnectionState.CONNECTING

        bindServiceJob = launch {
            context.bindService(
                Intent(context, CreateDraftService::class.java),
                connection,
                Context.BIND_AUTO_CREATE,
            )
        }

        // Drops the reference once the launch completes or is cancelled.
        bindServiceJob?.invokeOnCompletion {
            bindServiceJob = null
        }
    }

    fun bind(
        context: Context,
        onServiceConnected: (ComponentName?, IBinder?) -> Unit,
        onServiceDisconnected: (ComponentName?) -> Unit,
    ) {
        AppLogger.debug("bind Service")

        // Each call builds a new wrapper and stores it before binding, and unbind later passes
        // this stored instance to unbindService.
        CreationServiceConnection(onServiceConnected, onServiceDisconnected).let {
            connection = it

            bindService(context, it)
        }
    }

    fun unbind(context: Context) {
        AppLogger.debug("unbind Service, connectionState = [$connectionState]")

        // Unbinding happens once bind has been called; a bind still pending is cancelled first.
        if (connectionState == ConnectionState.NONE) {
            AppLogger.debug("unbind<RETURNED>: Service is not connected")
            return
        }

        bindServiceJob?.cancel()

        connection?.let {
            // Android throws IllegalArgumentException when the connection is not registered, for
            // example after a cancelled bind that never reached bindService.
            try {
                context.unbindService(it)
            } catch (_: IllegalArgumentException) {
                AppLogger.warn("unbind failed, service is already unregistered")
            }
        }
        // Cleared even when unbinding failed, so a second unbind skips the unbindService call.
        connection = null
    }

    /**
     * An inner class, so its callbacks can write the manager's connectionState and read the
     * lifecycle observer.
     */
    inner class CreationServiceConnection(
        private val onConnected: (ComponentName?, IBinder?) -> Unit,
        private val onDisconnected: (ComponentName?) -> Unit,
    ) :
        ServiceConnection {
        // Callbacks are only forwarded while the app is in the foreground
        private val isAppInForeground get() = coreAppLifecycleObserver.isAppOnForeground.value == true

        /**
         * The state is recorded whether or not the callback is forwarded, and a null foreground
         * value counts as background, so the lambda is skipped then.
         */
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            connectionState = ConnectionState.CONNECTED
            if (isAppInForeground) onConnected(name, service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            connectionState = ConnectionState.DISCONNECTED
            if (isAppInForeground) onDisconnected(name)
        }
    }
}
