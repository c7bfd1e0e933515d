/*
 * Stands in for the bound upload service as a MediaSceneCreator. Calls that arrive before a binder
 * is connected are stored as SuspendedAction items and start a bind. Once the service connects,
 * its binder is cast to MediaSceneCreator and given the listener, messenger and analytics flow,
 * and the queue is replayed on this object's coroutine scope. While bound, each media call goes
 * straight to that creator, whose isActive is mirrored into this class's own LiveData. A broadcast
 * from the service triggers an idle check that unbinds when no listener events are buffered and
 * the creator is inactive.
 */
package com.beldarex.assets.upload.service

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldarex.assets.upload.MediaSceneCreator
import com.beldarex.assets.upload.MediaSceneCreatorListener
import com.beldarex.assets.upload.service.queue.ListenerEvent
import com.beldarex.assets.upload.service.queue.ListenerReference
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingQueue

internal class MediaSceneCreatorServiceConnector(
    private val applicationContext: Context
) : MediaSceneCreator, CoroutineScope, MediaSceneCreatorLogger by Logger("ServiceConnector") {

    /**
     * No dispatcher is set, so replay coroutines run on Dispatchers.Default, and a failing child
     * does not cancel the scope; cancelAll cancels only the children, so later launches still
     * work.
     */
    override val coroutineContext = SupervisorJob()

    override var messenger: UploadMessenger? = null

    private val _isActive = MutableLiveData(false)
    override val isActive: LiveData<Boolean>
        get() = _isActive
    private val sceneCreatorActiveObserver: (Boolean) -> Unit

    private var serviceConnector: ServiceConnection? = null
    private var allMediaUploadedReceiver: BroadcastReceiver? = null
    /**
     * Swapping the creator moves the isActive observer from the old instance to the new one, so
     * only the current creator drives _isActive; observeForever and removeObserver must run on the
     * main thread.
     */
    private var sceneCreator: MediaSceneCreator? = null
        set(value) {
            field?.isActive?.removeObserver(sceneCreatorActiveObserver)
            value?.isActive?.observeForever(sceneCreatorActiveObserver)
            field = value
        }
    /**
     * Set while a bind is pending, so repeated calls before the connection arrives neither bind
     * nor register the receiver twice.
     */
    private var isBinding = false
    /**
     * Shared with listenerReference; while it holds events, onAllMediaUploaded keeps the service
     * bound.
     */
    private val suspendedListenerEvents = LinkedBlockingQueue<ListenerEvent>()
    private val suspendedActions = LinkedBlockingQueue<SuspendedAction>()
    private val _isPreparingScene = MutableLiveData(false)
    /**
     * Read only when bind builds the service intent, so a change reaches the service only on the
     * next bind.
     */
    var storyboardHash: String? = null
    var canConvertToStoryboard: Boolean? = null
    /**
     * The getter prefers the bound creator's value. Setting the value also forwards it, which
     * queues an action and starts a bind if no service is connected yet.
     */
    override var analyticsFlow: AnalyticsFlowType = AnalyticsFlowType.EDITOR
        get() = sceneCreator?.analyticsFlow ?: field
        set(value) {
            field = value
            attachAnalyticsFlow(value)
        }
    private val listenerReference = ListenerReference(suspendedListenerEvents)

    /**
     * The getter returns listenerReference itself, not the raw listener, so the service receives
     * the wrapper that shares suspendedListenerEvents.
     */
    override var listener: MediaSceneCreatorListener?
        get() = listenerReference
        set(value) {
            logInfo("setListener: $value")
            listenerReference.setListener(value)
        }

    init {
        sceneCreatorActiveObserver = { _isActive.value = it }
    }

    /**
     * Hands the buffered listener events to listenerReference, then reruns the idle check so the
     * service is unbound if the queue is now empty and the creator is inactive.
     */
    fun proceedSuspendedEvents() {
        logInfo(
            "proceedSuspendedEvents: count=${listenerReference.suspendedEventsCount}, " +
                    "isActive=${isActive}"
        )
        listenerReference.proceedSuspendedEvents()
        onAllMediaUploaded()
    }

    override suspend fun addMedia(
        storyboard: StoryboardModel,
        assets: List<AssetUiModel>
    ) {
        // A local copy keeps the null check and the call on the same creator even if a connection
        // callback changes the field. When unbound, the arguments are queued and replayed after
        // onServiceConnected.
        val sceneCreator = sceneCreator
        if (sceneCreator == null) {
            suspendedActions.add(SuspendedAction.Add(storyboard, assets))
            bind()
        } else {
            sceneCreator.addMedia(storyboard, assets)
        }
    }

    override suspend fun replaceMedia(
        storyboard: StoryboardModel,
        replaceScene: SceneModel,
        asset: AssetUiModel
    ) {
        val sceneCreator = sceneCreator
        if (sceneCreator == null) {
            suspendedActions.add(SuspendedAction.Replace(storyboard, replaceScene, asset))
            bind()
        } else {
            sceneCreator.replaceMedia(storyboard, replaceScene, asset)
        }
    }

    override fun cancelMedia(state: ScenePreparingState) {
        val sceneCreator = sceneCreator
        if (sceneCreator == null) {
            suspendedActions.add(SuspendedAction.Cancel(state))
            bind()
        } else {
            sceneCreator.cancelMedia(state)
        }
    }

    override suspend fun restoreMedia(storyboard: StoryboardModel, state: ScenePreparingState) {
        val sceneCreator = sceneCreator
        if (sceneCreator == null) {
            suspendedActions.add(SuspendedAction.Restore(storyboard, state))
            bind()
        } else {
            sceneCreator.restoreMedia(storyboard, state)
        }
    }

    /**
     * Cancels pending replay coroutines and forwards the cancel to a bound creator. Queued actions
     * are dropped, not replayed, before unbinding.
     */
    override fun cancelAll() {
        val status = coroutineContext[Job]

        if (status != null) {
            status.cancelChildren()
        }

        val sceneCreator = sceneCreator
        if (sceneCreator != null) {
            sceneCreator.cancelAll()
        }
        suspendedActions.clear()
        unbind()
    }

    private fun attachAnalyticsFlow(analyticsFlow: AnalyticsFlowType) {
        val sceneCreator = this.sceneCreator

        if (sceneCreator == null) {
            suspendedActions.add(SuspendedAction.AttachAnalyticsFlow(analyticsFlow))
            bind()
        } else {
            sceneCreator.analyticsFlow = analyticsFlow
        }
    }

    private fun bind() {
        if (isBinding) {
            return
        }

        isBinding = true
        logInfo("bind")

        serviceConnector = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                logInfo("onServiceConnected: storyboardHash=$storyboardHash")
                // The service's binder must itself implement MediaSceneCreator; otherwise this
                // cast throws.
                val creator = service as MediaSceneCreator
                creator.listener = listener
                creator.messenger = messenger
                creator.analyticsFlow = analyticsFlow
                // Assigned before the replay starts, so replayed calls find a creator and delegate
                // instead of queueing again.
                sceneCreator = creator
                isBinding = false
                proceedSuspendedActions()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                logInfo("onServiceDisconnected")
                sceneCreator?.listener = null
                sceneCreator?.messenger = null
                sceneCreator = null
                // A cleared connection lets the next queued call bind again; after this, unbind
                // has no connection to release.
                serviceConnector = null
                isBinding = false
            }
        }

        applicationContext.bindService(
            MediaSceneCreateService.newIntent(applicationContext, storyboardHash),
            serviceConnector!!,
            Context.BIND_AUTO_CREATE
        )

        allMediaUploadedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onAllMediaUploaded()
            }
        }

        // The receiver stays registered until unbind, so every matching broadcast reruns the idle
        // check.
        applicationContext.registerReceiver(
            allMediaUploadedReceiver!!,
            IntentFilter("MediaSceneCreateService.ACTION_ALL_MEDIA_UPLOADED")
        )
    }

    private fun onAllMediaUploaded() {
        logInfo("onAllMediaUploaded: ${suspendedListenerEvents.size}, isActive=${isActive.value.toString()}")
        // The check == false also rules out a null value. For example, 0 buffered events with
        // isActive false unbinds, while 2 buffered events keep the binding.
        if (suspendedListenerEvents.isEmpty() && isActive.value == false) {
            unbind()
        }
    }

    // Replays the actions queued while the service was not yet bound
    private fun proceedSuspendedActions() = launch {
        logInfo("proceedSuspendedActions: count=${suspendedActions.size}")
        // Polls until the queue is empty; the final poll returns null and matches no branch. Each
        // replayed call goes through the public method, which now delegates to the bound creator.
        do {
            val suspendedAction = suspendedActions.poll()
            if (suspendedAction is SuspendedAction.Add) {
                addMedia(
                    suspendedAction.storyboard,
                    suspendedAction.assets
                )
            } else if (suspendedAction is SuspendedAction.Replace) {
                replaceMedia(
                    suspendedAction.storyboard,
                    suspendedAction.replaceScene,
                    suspendedAction.asset
                )
            } else if (suspendedAction is SuspendedAction.Cancel) {
                cancelMedia(suspendedAction.state)
            } else if (suspendedAction is SuspendedAction.Restore) {
                restoreMedia(
                    suspendedAction.storyboard,
                    suspendedAction.state
                )
            } else if (suspendedAction is SuspendedAction.AttachAnalyticsFlow) {
                attachAnalyticsFlow(suspendedAction.flow)
            }
        } while (suspendedAction != null)
    }

    private fun unbind() {
        logInfo("unbind")
        // Resetting sceneCreator through its setter detaches the isActive observer. Buffered
        // listener events are dropped, and _isActive keeps its last value.
        isBinding = false
        sceneCreator?.listener = null
        sceneCreator = null
        serviceConnector?.let { applicationContext.unbindService(it) }
        serviceConnector = null
        suspendedListenerEvents.clear()
        allMediaUploadedReceiver?.let { applicationContext.unregisterReceiver(it) }
        allMediaUploadedReceiver = null
    }
}
