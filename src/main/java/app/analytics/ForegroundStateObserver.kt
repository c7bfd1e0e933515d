/*
 * Sets the shared ConsentFlags.isAppPushable flag from screen lifecycle events. Only
 * HomeMenuFragment or VideoListFragment resuming can set it to true. Any other screen resuming, or
 * those two pausing, sets it to false.
 */
package app.analytics

import androidx.lifecycle.Lifecycle
import app.push.SdkCallbacks
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.valrebex.create.presentation.main.home.HomeMenuFragment
import com.valrebex.create.presentation.videolist.VideoListFragment
import consent.ConsentFlags

class ForegroundStateObserver : LifecycleObserverBinder {

  override fun observe(observer: Any?, event: Lifecycle.Event) {
    if (!(observer is HomeMenuFragment || observer is VideoListFragment)) {
      if (event == Lifecycle.Event.ON_RESUME) ConsentFlags.isAppPushable = false
      return
    }
    when (event) {
      Lifecycle.Event.ON_PAUSE -> ConsentFlags.isAppPushable = false
      Lifecycle.Event.ON_RESUME -> {
        // On the first launch (count 1) the flag stays false; from count 2 on it is true and the
        // SDK is requested.
        ConsentFlags.isAppPushable = ConsentFlags.appLaunchLogger.launchCount > 1
        if (ConsentFlags.isAppPushable) SFMCSdk.requestSdk(SdkCallbacks)
      }
      else -> Unit
    }
  }
}
