package app.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.g0_2
import logging.AppLogger

/**
 * Logs the description built by [describeScreenEvent] for each lifecycle event
 * received in [LifecycleObserverBinder.observe].
 */
class LifecycleEventDispatcher : LifecycleObserverBinder {
  /**
   * Throws ClassCastException when the observer is not a g0_2.
   */
  override fun observe(observer: Any?, event: Lifecycle.Event) =
    AppLogger.log(describeScreenEvent(observer as g0_2, event))
}
