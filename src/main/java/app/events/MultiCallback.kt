package app.events

import android.content.Context
import android.database.Cursor
import com.beldarex.presentation.ui.creation.activity.CreationResult
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.valrebex.create.presentation.main.fragment.MainNavigationFragment
import app.startflow.CreationFlowResult
import app.startup2.AppHelpers
import common.ListenerSet
import com.valrebex.create.presentation.main.MainScreen
import player.PlaybackInfo
import player.Player
import tasks.Task
import tasks.TaskCallback
import java.util.HashSet
import java.util.concurrent.CountDownLatch

/**
 * Shared callback; [kind] selects which event [invoke] forwards and [target] holds the captured value.
 */
class MultiCallback(val target: Any?, val kind: Int)
    : EventStore.Function,
    ListenerSet.Event,
    com.google.android.exoplayer2.source.rtsp.b_2.a_2,
    TaskCallback,
    androidx.activity.result.b_2,
    NotificationManager.NotificationChannelIdProvider {
  /**
   * Only kinds 1 and 2 forward anything; any other kind leaves the listener untouched and returns
   * Unit.
   */
  override fun invoke(listener: Any?) = when (kind) {
    1 -> (target as PlaybackInfo).let {
      ((listener as Player.Listener)).onPlaybackParametersChanged(it.playbackParameters)
    }
    @Suppress("UNCHECKED_CAST")
    2 -> (target as List<Nothing>).let {
      (listener as Player.Listener).onCues(it)}
    else -> Unit
  }
  /**
   * Fills the map held in target as a side effect and always returns null.
   */
  @Suppress("UNCHECKED_CAST")
  override fun apply(input: Any?) = null.also {
    (target as MutableMap<Long, MutableSet<EventStore.Metadata>>).apply {
      (input as Cursor).let {
        // Reads every remaining row; an empty cursor leaves the map unchanged. Column 0 is the id,
        // columns 1 and 2 build the metadata.
        while (it.moveToNext()) {
          val id = it.getLong(0)
          var subscribers = get(id)
          // The set for an id is created on first sight and reused, so repeated rows for one id
          // collect into a single set and equal metadata is kept once.
          if (subscribers == null) {
            subscribers = HashSet()
            put(id, subscribers)
          }
          subscribers.add(EventStore.Metadata(it.getString(1), it.getString(2)))
        }
      }
    }
  }
  override fun a(result: Any?) {
    (target as MainNavigationFragment).let { p ->
      (result as CreationFlowResult?).let {
        // A null result, an editor result or a non-created value does nothing; only a created
        // result switches tabs and opens the video.
        if (it is CreationFlowResult.CreationFlowCreationResult && it.value is CreationResult.Created) {
          // The tab is selected before the video is opened from the result.
          p.setCurrentPageToViewPage(MainScreen.VIDEOS)
          AppHelpers.openVideoFromResult(p, it)
        }
      }
    }
  }
  /**
   * Each task result counts the latch down once, releasing waiters after as many results as its
   * initial count.
   */
  override fun onTaskResult(task: Task) = (target as CountDownLatch).let {
    it.countDown()
    null
  }
  /**
   * Every message gets the same channel id, the string held in target.
   */
  override fun getNotificationChannelId(context: Context, message: NotificationMessage) = target as String
}
