package app.events

import android.database.sqlite.SQLiteDatabase
import com.beldarex.presentation.ui.creation.activity.CreationResult
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.events.Event
import com.valrebex.create.framework.presentation.CreateFrameworkActivity
import app.startflow.CreationFlowResult
import common.ListenerSet
import player.PlaybackInfo
import player.Player
import trackselection.TrackSelectionParameters

class AnalyticsCallback(val target: Any?, val kind: Int)
    : EventStore.Function,
    ListenerSet.Event,
    com.salesforce.marketingcloud.MarketingCloudSdk.WhenReadyListener,
    androidx.activity.result.b_2 {
  /**
   * Kind 1 forwards the playback state; every other kind treats target as track selection
   * parameters.
   */
  override fun invoke(listener: Any?) = when (kind) {
    1 -> (target as PlaybackInfo).let { player ->
      ((listener as Player.Listener)).onPlaybackStateChanged(player.playbackState)
    }
    else -> (target as TrackSelectionParameters).let {
      (listener as Player.Listener).onTrackSelectionParametersChanged(it)
    }
  }
  /**
   * Always returns null; the work is the two statements on the given database.
   */
  override fun apply(input: Any?) = null.also {
    (target as EventStore).apply {
      (input as SQLiteDatabase).let { database ->
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        // The dropped-event rows are cleared before the upload time is stamped with the store
        // clock's current value.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + clock.getTime()).execute()
      }
    }
  }
  /**
   * The result must be a CreationResult; it is wrapped as a creation flow result before finishing.
   */
  override fun a(result: Any?) {
    (target as CreateFrameworkActivity).let { activity ->
      activity.finishWithResult(CreationFlowResult.CreationFlowCreationResult(result as CreationResult))
    }
  }
  override fun ready(sdk: MarketingCloudSdk) {
    // Target must be an Event; it is handed to the SDK once the SDK is ready.
    Event.a_2.b(target as Event, sdk)
  }
}
