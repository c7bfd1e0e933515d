package app.startup2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.startflow.CreationFlowResult
import com.beldarex.presentation.EditingResult
import com.beldarex.presentation.ui.creation.activity.CreationResult
import com.google.android.gms.internal.measurement.ka_2
import com.google.firebase.iid.Registrar
import com.valrebex.create.presentation.login.fragment.BaseSsoFragment
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.vimeocreate.videoeditor.moviemaker.R
import components.ComponentContainer
import components.ComponentFactory
import diagnostics.ErrorReportStore
import errorreports.ErrorReport
import errorreports.ReportFileFilter
import errorreports.ReportOrdering
import errorreports.UploadCallback
import mapping.Mapper
import measurement.ConfigSupplier
import measurement.FlagRegistry
import org.json.JSONArray
import platform.AppConfig
import platform.FeatureGate
import sdk.SdkSettings
import com.beldarex.data.api.entity.response.storyboard.Source
import stacktrace.StackTraceTrimmer
import tasks.Task
import tasks.TaskListener
import java.io.File

object AppHelpers : FeatureGate.Callback, TaskListener, ConfigSupplier, StackTraceTrimmer, Mapper, ComponentFactory {

    fun onDrawModifier(
        modifier: Modifier, onDraw: DrawScope.() -> Unit,
    ): Modifier = modifier.drawBehind(onDraw)

    val defaultInstance: AppHelpers = AppHelpers
    val alternateInstance: AppHelpers = AppHelpers
    val nameAttr: IntArray = intArrayOf(android.R.attr.name)
    val nameAttrCopy: IntArray = intArrayOf(android.R.attr.name)
    val navHostAttr: IntArray = intArrayOf(R.attr.defaultNavHost)
    val helperInstance: AppHelpers = AppHelpers

    fun drawWithCacheModifier(
        onBuildDrawCache: CacheDrawScope.() -> DrawResult,
    ): Modifier = Modifier.drawWithCache(onBuildDrawCache)

    fun onDrawOverlayModifier(
        modifier: Modifier, onDraw: ContentDrawScope.() -> Unit,
    ): Modifier = modifier.drawWithContent(onDraw)


    /**
     * Opens the video screen only when the result carries a vsid; errors, cancels and a closed
     * flow return without navigating.
     */
    fun openVideoFromResult(fragment: Fragment, result: CreationFlowResult) {
        val vsid = when (result) {
            is CreationFlowResult.CreationFlowEditorResult -> when (val editingResult =
                result.value) {
                is EditingResult.Exported -> editingResult.preview?.data?.vsid
                is EditingResult.Closed -> editingResult.preview?.data?.vsid
                is EditingResult.Error -> null
            }
            is CreationFlowResult.CreationFlowCreationResult -> when (val creationResult =
                result.value) {
                is CreationResult.Created -> creationResult.draft?.vsid
                is CreationResult.Canceled -> null
            }
            CreationFlowResult.CreationFlowClosed -> null
        } ?: return

        // Unreachable after the null return above, since a closed flow never yields a vsid.
        if (result == CreationFlowResult.CreationFlowClosed) return
        val origin = when (result) {
            is CreationFlowResult.CreationFlowCreationResult -> VideoItemActivity.Origin.CREATOR
            is CreationFlowResult.CreationFlowEditorResult -> VideoItemActivity.Origin.EDITOR
            else -> throw NoWhenBranchMatchedException()
        }
        // A fragment detached from its activity has nowhere to start the screen from, so the
        // launch is dropped.
        val activity = fragment.activity ?: return
        VideoItemActivity.Launcher.start(activity, vsid, origin)
    }

    @Composable
    fun <T : Any> rememberSaveableWithInputs(
        vararg inputs: Any?,
        saver: Saver<T, out Any> = autoSaver(),
        init: () -> T,
    ): T = rememberSaveable(*inputs, saver = saver, init = init)

    /**
     * Replaces the fragment in containerId, using the activity's manager or a fragment's child
     * manager. With transitionType fixed to NONE, no animations are set.
     */
    fun NavigationContainer.replaceFragmentWithBackStack(
        fragment: BaseSsoFragment,
    ) {
        val destinationId = containerId
        val transitionType = TransitionType.NONE
        val tag = fragment::class.java.simpleName
        val fragmentManager = when (this) {
            is FragmentActivity -> this.supportFragmentManager
            is Fragment -> this.childFragmentManager
            else -> error("Can't find fragmentManager")
        }
        // Pending transactions run before the check below, so it sees the current fragment rather
        // than a stale one.
        fragmentManager.y(true)
        fragmentManager.F()

        // The transaction goes to the back stack only when the container already holds a fragment.
        val hasFragment = fragmentManager.findFragmentById(destinationId) != null

        val transaction = fragmentManager.beginTransaction()

        when (transitionType) {
            TransitionType.SLIDE_UP -> {
                transaction.b = R.anim.slide_up
                transaction.c = R.anim.slide_down
                transaction.d = R.anim.slide_up
                transaction.e = R.anim.slide_down
            }
            TransitionType.FADE_IN -> {
                transaction.b = R.anim.fade_in
                transaction.c = R.anim.fade_out
                transaction.d = R.anim.fade_in
                transaction.e = R.anim.fade_out
            }
            TransitionType.NONE -> {

            }
        }

        transaction.e(fragment, destinationId)

        if (hasFragment) {
            transaction.c(tag)
        }

        transaction.h()
    }


    override fun create(container: ComponentContainer?): Any? =
        Registrar.`_lambda$getComponents$1$Registrar`(container)

    override fun provideNull(source: Source): Any? = null
    override fun getConfig(): Any {
        val flags = FlagRegistry.flags
        return ka_2.e.c().n()
    }

    override fun onTaskResult(task: Task<Void?>?): Any? = null

    /**
     * Collapses a run of frames that repeats back to back, keeping at most ten copies of the run.
     * Each frame's last index is remembered; meeting it again proposes a run from that index up to
     * here.
     */
    override fun collapseRepeatedFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val indices = HashMap<StackTraceElement?, Int>()
        val newElements = arrayOfNulls<StackTraceElement>(elements.size)
        var newIndex: Int
        var newLength = 0
        var repeatCount = 1
        var i = 0
        while (i < elements.size) {
            val element = elements[i]
            val collapseStart = indices[element]
            if (collapseStart != null) {
                // This frame has been seen before.
                val repeatLength = i - collapseStart
                // The run only counts when enough frames remain after i to hold a whole second
                // copy of it.
                var repeating = repeatLength + i <= elements.size // we have enough frames to repeat.
                if (repeating) {
                    for (j in 0 until repeatLength) {
                        if (elements[collapseStart + j] != elements[i + j]) {
                            repeating = false
                            break
                        }
                    }
                }
                if (repeating) {
                    // We can collapse the repeating frames.
                    val toCopy = i - collapseStart
                    // Once ten copies are kept, further copies are skipped but still stepped over,
                    // so a long recursion shrinks to a bounded size.
                    if (repeatCount < 10) {
                        System.arraycopy(elements, i, newElements, newLength, toCopy)
                        newLength += toCopy
                        repeatCount++
                    }
                    // Jumps to the last frame of the matched copy; the loop then adds one to start
                    // past it.
                    newIndex = i + (toCopy - 1)
                } else {
                    newElements[newLength++] = elements[i]
                    newIndex = i
                    repeatCount = 1
                }
            } else {
                newElements[newLength++] = elements[i]
                newIndex = i
                repeatCount = 1
            }
            // Recording the newest index makes the next match measure the run length from the most
            // recent occurrence.
            indices[element] = i
            i = newIndex + 1
        }

        val incompleteElements = arrayOfNulls<StackTraceElement>(newLength)
        System.arraycopy(newElements, 0, incompleteElements, 0, newLength)

        // The input array itself is returned when nothing was dropped; a shorter copy is returned
        // only when frames were collapsed.
        return if (newLength < elements.size) {
            incompleteElements.requireNoNulls()
        } else {
            elements
        }
    }

    /**
     * Uploads saved error reports only for a release build with auto reporting on and no
     * restricted config. A missing report directory counts as no reports.
     */
    override fun sendPendingErrorReports(isReleaseAvailable: Boolean) {
        if (!isReleaseAvailable) return
        if (!SdkSettings.isAutoReportingEnabled() || AppConfig.isRestricted()) return

        val reportsDir = ErrorReportStore.reportDir()
        val files: Array<File> = if (reportsDir != null) {
            reportsDir.listFiles(ReportFileFilter.filter)
        } else {
            arrayOf()
        }

        val reports = ArrayList<ErrorReport>()
        for (file in files) {
            val report = ErrorReport(file)
            // Files missing a name or body are skipped rather than uploaded half-empty.
            if (report.name != null && report.body != null) {
                reports.add(report)
            }
        }
        reports.sortWith(ReportOrdering)

        val array = JSONArray()
        for (i in 0 until reports.size) {
            // At most 1000 reports go out per upload, taken in ReportOrdering order. The callback
            // still receives the full list.
            if (i >= 1000) break
            array.put(reports[i])
        }
        ErrorReportStore.upload(
            "error_reports", array,
            UploadCallback(reports)
        )
    }

}
