/*
 * Collects small helpers that screens call: two Compose draw-modifier wrappers and a cached-draw
 * variant, a rememberSaveable wrapper keyed by inputs, routing of a finished creation or editor
 * flow to the video screen, and replacing the fragment in a container. The helpers share no state,
 * so they can be called in any order; only the fragment replacement relies on the container being
 * a FragmentActivity or Fragment.
 */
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
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * The app's small helpers that its screens call (openVideoFromResult, replaceFragmentWithBackStack)
 * and a few Compose wrappers. The build merged library code into this class as well (Firebase
 * component registration, measurement config, crash-report frame trimming and upload); that half
 * belongs to those libraries, nothing in the app calls it, and it is left out here.
 */
object AppHelpers {

    fun onDrawModifier(
        modifier: Modifier, onDraw: DrawScope.() -> Unit,
    ): Modifier = modifier.drawBehind(onDraw)

    /**
     * These three fields and helperInstance all refer to this same object.
     */
    val defaultInstance: AppHelpers = AppHelpers
    val alternateInstance: AppHelpers = AppHelpers
    /**
     * Single-element attribute arrays for styled-attribute lookups; nameAttr and nameAttrCopy hold
     * the same android:name attribute.
     */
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
     * Launches the video screen only when the result carries a vsid and the fragment is still
     * attached to an activity; otherwise it returns silently.
     */
    internal fun openVideoFromResult(fragment: Fragment, result: CreationFlowResult) {
        // Editor results yield a vsid from the preview data, Creation results from the draft; for
        // example an Exported result with a null preview, an Error, or a Canceled result gives
        // null, and the method returns.
        val vsid = when (result) {
            is CreationFlowResult.Editor -> when (val editingResult =
                result.value) {
                is EditingResult.Exported -> editingResult.preview?.data?.vsid
                is EditingResult.Closed -> editingResult.preview?.data?.vsid
                is EditingResult.Error -> null
            }
            is CreationFlowResult.Creation -> when (val creationResult =
                result.value) {
                is CreationResult.Created -> creationResult.draft?.vsid
                is CreationResult.Canceled -> null
            }
            CreationFlowResult.CreationFlowClosed -> null
        } ?: return

        if (result == CreationFlowResult.CreationFlowClosed) return
        // The origin tells the video screen which flow opened it: Creation maps to CREATOR, Editor
        // to EDITOR.
        val origin = when (result) {
            is CreationFlowResult.Creation -> VideoItemActivity.Origin.CREATOR
            is CreationFlowResult.Editor -> VideoItemActivity.Origin.EDITOR
            else -> throw NoWhenBranchMatchedException()
        }
        val activity = fragment.activity ?: return
        VideoItemActivity.Launcher.start(activity, vsid, origin)
    }

    /**
     * Changing any of the inputs discards the saved value and runs init again; the default
     * autoSaver only handles values a Bundle can store.
     */
    @Composable
    fun <T : Any> rememberSaveableWithInputs(
        vararg inputs: Any?,
        saver: Saver<T, out Any> = autoSaver(),
        init: () -> T,
    ): T = rememberSaveable(*inputs, saver = saver, init = init)

    /**
     * The value from container.getLength() is used as the container view id; the container must
     * also be a FragmentActivity or a Fragment, or this throws.
     */
    fun replaceFragmentWithBackStack(
        container: Measurable,
        fragment: Fragment,
    ) {
        val destinationId = container.getLength()
        // Fixed at NONE, so neither custom-animation branch below is taken.
        val transitionType = TransitionType.NONE
        val tag = fragment::class.java.simpleName
        val fragmentManager = when (container) {
            is FragmentActivity -> container.supportFragmentManager
            is Fragment -> container.childFragmentManager
            else -> error("Can't find fragmentManager")
        }
        // Flushing queued transactions lets findFragmentById see a fragment from a commit still
        // pending; without it that fragment would be missed and no back-stack entry would be
        // added.
        fragmentManager.executePendingTransactions()

        // The transaction goes to the back stack only when the container already holds a fragment.
        val hasFragment = fragmentManager.findFragmentById(destinationId) != null

        val transaction = fragmentManager.beginTransaction()

        when (transitionType) {
            TransitionType.SLIDING_UP -> {
                // The four animations are enter, exit, pop-enter and pop-exit, in that order.
                transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
            }
            TransitionType.FADING -> {
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            }
            TransitionType.NONE -> {

            }
        }

        transaction.replace(destinationId, fragment)

        if (hasFragment) {
            // The entry is named after the fragment's simple class name; the first fragment placed
            // in an empty container is not stacked, so Back never returns to an empty container.
            transaction.addToBackStack(tag)
        }

        // commit() is asynchronous; the replacement runs on a later main-thread pass.
        transaction.commit()
    }
}
