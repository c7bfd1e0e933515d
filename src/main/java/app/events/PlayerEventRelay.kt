/*
 * Serves three callbacks from one object; each method casts target to a different type, so an
 * instance only suits the method that matches what target holds: player loading state, deferred
 * handler registration, or exported editor results.
 */
package app.events

import com.beldarex.presentation.EditingResult
import app.publish2.OverflowMenuHandler
import app.startflow.CreationFlowResult
import common.ListenerSet
import deferred.DeferredListenerProxy
import handlers.EventHandler
import listeners.InactiveListenerSource
import listeners.ListenerSource
import player.PlaybackInfo
import player.Player

class PlayerEventRelay(val target: Any?) :
    ListenerSet.Event,
    ListenerSource,
    androidx.activity.result.b_2 {
  override fun invoke(listener: Any?) = (target as PlaybackInfo).let { player ->
    (listener as Player.Listener).let { playerListener ->
      (playerListener::onLoadingChanged)(player.isLoading)
      (playerListener::onIsLoadingChanged)(player.isLoading)
    }
  }
  override fun addListener(handler: EventHandler) {
    (target as DeferredListenerProxy).let {
      // Locking the proxy keeps the inactive check and both adds together against other code that
      // locks the same proxy.
      synchronized(it) {
        // Handlers added while the source is inactive are kept for later
        if (it.source is InactiveListenerSource) it.pendingListeners.add(handler)
        it.source.addListener(handler)
      }
    }
  }
  override fun a(result: Any?) {
    (target as OverflowMenuHandler.DefaultOverflowMenuHandler).let { handler ->
      (result as CreationFlowResult?).let {
        // Null, non-editor and non-exported results are ignored.
        if (it is CreationFlowResult.CreationFlowEditorResult &&
            it.value is EditingResult.Exported) handler.onVideoEdited.invoke(it)
      }
    }
  }
}
