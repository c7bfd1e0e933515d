/*
 * Runs one deferred task on obj1, chosen by what. The task can release a surface, replay a
 * hover-exit event on a Compose view, hand an object to a static helper, ask a loading period to
 * continue, or run a host's pending task. Any other value performs the setup of a TraceTransport.
 * That setup builds its collaborators and resolves a log source name. It then registers with the
 * app state monitor, fills the app info message, sets initialized and moves every queued event
 * onto the executor.
 */
package app.callbacks2

import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.Surface
import androidx.compose.ui.platform.AndroidComposeView
import app.media3.LoadingMediaPeriod
import com.beldarex.presentation.ui.stage.view.sticker.LegacyMediaPlayerController
import com.beldarex.presentation.ui.timeline.view.ThumbsRecyclerView
import config.ConfigResolver
import config.LogSourceFlag
import flags.BuildFlags
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.TimeUnit
import metrics.Rate
import proto.AndroidAppInfoMessage
import proto.AppInfoMessage
import session.AppStateMonitor
import transport.LogTransport
import transport.RateLimiter
import transport.TraceTransport

/**
 * The payload comes first and the selector second; obj1 must have the type that the chosen branch
 * casts to.
 */
class MultiTaskRunnable(val obj1: Any?, val what: Int) : Runnable {

    override fun run() {
        when (what) {
            // Case 1 releases the Surface passed in.
            1 -> (obj1 as Surface).release()
            // Case 2 clears S0 and then passes N0 to D. It throws if N0 is null, and check throws
            // IllegalStateException with its message when the action is anything other than a
            // hover exit.
            2 -> {
                val view = obj1 as AndroidComposeView
                view.S0 = false
                val event = view.N0!!
                check(event.actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                    "The ACTION_HOVER_EXIT event was not cleared."
                }
                view.D(event)
            }
            3 -> {
                obj1 as androidx.room.q
                Collections.emptyList<Any>()
                // Always fails
                throw NullPointerException()
            }
            // Cases 4 and 5 hand the object to a static helper on its own class.
            4 -> LegacyMediaPlayerController.playOnExecutor(obj1 as LegacyMediaPlayerController)
            5 -> ThumbsRecyclerView.attachVideoScrollListener(obj1 as ThumbsRecyclerView)
            6 -> {
                (obj1 as LoadingMediaPeriod).run {
                    // Case 6 requests more loading only while the period is not released, so a
                    // released period never asks its callback.
                    if (!released) {
                        callback.onContinueLoadingRequested(this)
                    }
                }
            }
            // Case 0 runs the host's pending task through the static TaskHost helper.
            0 -> TaskHost.runPendingTask(obj1 as TaskHost)
            else -> {
                (obj1 as TraceTransport).run {
                    // ensureActive is called before reading the registry's context here and again
                    // before reading its options below.
                    registry.ensureActive()
                    appContext = registry.applicationContext
                    packageName = appContext.packageName
                    configResolver = ConfigResolver.getInstance()
                    rateLimiter = RateLimiter(appContext, Rate(100L, 1L, TimeUnit.MINUTES))
                    appStateMonitor = AppStateMonitor.getInstance()
                    val resolver = configResolver
                    // LogSourceFlag's singleton is created lazily inside a lock on its class, so
                    // setups on different threads share one instance.
                    val logSourceFlag = synchronized(LogSourceFlag::class.java) {
                        if (LogSourceFlag.instance == null) {
                            LogSourceFlag.instance = LogSourceFlag()
                        }
                        LogSourceFlag.instance
                    }
                    val logSource: String
                    // With the flag off, the remote value is looked up in names. A hit is cached
                    // in deviceCache and used, and a miss falls back to the cached string if
                    // available, else the default name. The -1 returned when no remote value
                    // exists is also used as a lookup key.
                    if (!BuildFlags.useDefaultLogSource) {
                        val configured: Long =
                            resolver.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L)
                        val names = LogSourceFlag.names
                        val name: String? = if (names.containsKey(configured)) names[configured] else null
                        if (name != null) {
                            resolver.deviceCache.setValue("com.google.firebase.perf.LogSourceName", name)
                            logSource = name
                        } else {
                            val cached = resolver.getCachedString(logSourceFlag)
                            logSource = if (cached.isAvailable()) cached.get() else "FIREPERF"
                        }
                    } else {
                        logSource = "FIREPERF"
                    }
                    logTransport = LogTransport(transportFactoryProvider, logSource)
                    val monitor = appStateMonitor
                    // The monitor is given a weak reference to TraceTransport.instance, so it does
                    // not keep that object reachable; the add is synchronized on clients.
                    val reference = WeakReference(TraceTransport.instance)
                    synchronized(monitor.clients) {
                        monitor.clients.add(reference)
                    }
                    // appInfoBuilder holds the same builder object that the following calls fill
                    // with the application id and Android info.
                    val appInfo = AppInfoMessage.newBuilder()
                    appInfoBuilder = appInfo
                    registry.ensureActive()
                    val applicationId = registry.options.applicationId
                    appInfo.o()
                    AppInfoMessage.setApplicationId(appInfo.e, applicationId)
                    val androidInfo = AndroidAppInfoMessage.newBuilder()
                    androidInfo.o()
                    AndroidAppInfoMessage.setPackageName(androidInfo.e as AndroidAppInfoMessage, packageName)
                    androidInfo.o()
                    AndroidAppInfoMessage.setSdkVersion(androidInfo.e as AndroidAppInfoMessage)
                    // A missing package or a null versionName gives an empty version string
                    // instead of an exception.
                    val versionName: String = try {
                        appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: ""
                    } catch (e: PackageManager.NameNotFoundException) {
                        ""
                    }
                    androidInfo.o()
                    AndroidAppInfoMessage.setVersionName(androidInfo.e as AndroidAppInfoMessage, versionName)
                    appInfo.o()
                    AppInfoMessage.setAndroidAppInfo(appInfo.e, androidInfo.m() as AndroidAppInfoMessage)
                    // initialized is set before the drain starts. The loop ends only when
                    // pendingEvents is empty, and a null from poll is skipped before emptiness is
                    // checked again.
                    initialized.set(true)
                    // Dispatch the events queued before initialization finished
                    while (true) {
                        val queue = pendingEvents
                        if (queue.isEmpty()) {
                            return
                        }
                        val event = queue.poll()
                        if (event != null) {
                            // Each event is handed to the executor as a case 5
                            // MultiDispatchRunnable carrying this transport, so it is not run
                            // inline.
                            executor.execute(MultiDispatchRunnable(5, this, event))
                        }
                    }
                }
            }
        }
    }
}
