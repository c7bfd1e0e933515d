package app.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import logging.AppLogger

/**
 * Logs the description built by [describeScreenEvent] for each lifecycle event
 * received in [LifecycleObserverBinder.observe].
 */
class LifecycleEventDispatcher : LifecycleObserverBinder {
  /**
   * Throws ClassCastException when the observer is not a LifecycleOwner.
   */
  override fun observe(observer: Any?, event: Lifecycle.Event) =
    AppLogger.log(describeScreenEvent(observer as LifecycleOwner, event))
}
