/*
 * Shrinks the text sizes and top and bottom margins of a view tree step by step, always measured
 * from sizes recorded beforehand. cacheOriginalSizes must run first: it fills two maps keyed by
 * view with the original margins and pixel text sizes. scaleMargins and scaleTextSizes then read
 * those maps and the current step counters, rewrite only the views whose values differ, and return
 * true when any view changed. Since the steps are public vars read on each pass, a caller sets a
 * step and calls the matching scale method again.
 */
package upsell.view

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import async.CacheStore
import config.UpsellVersion
import kotlin.LazyThreadSafetyMode
import kotlin.Pair
import kotlin.math.max
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TextAndMarginScaler(
    private val rootView: View,
    internal val scaleData: UpsellVersion
) : KoinComponent {
    var scaled = false
    internal val koinDependency: CacheStore by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Both views are looked up from rootView on first access; contentView is exposed as the Lazy
     * itself, so callers can check whether it was resolved.
     */
    val infoContainerView: ViewGroup by lazy { rootView.findViewById(scaleData.infoContainerId) }
    val contentView: Lazy<View> = lazy { rootView.findViewById(scaleData.contentViewId) }
    var textScaleStep = 1
    var marginScaleStep = 1
    /**
     * Originals are kept so every pass scales from the first recorded size, and repeated passes at
     * the same step don't shrink the views further.
     */
    private val marginsByView = mutableMapOf<View, Pair<Int, Int>>()
    private val textSizesByView = mutableMapOf<View, Float>()

    /**
     * Walks the whole tree recursively; calling it again after scaling records the already scaled
     * values as the new originals.
     */
    fun cacheOriginalSizes(group: ViewGroup) {
        for (view in group.children) {
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                marginsByView[view] = Pair(topMargin, bottomMargin)
            }

            if (view is TextView) {
                textSizesByView[view] = view.textSize
            }

            if (view is ViewGroup) {
                cacheOriginalSizes(view)
            }
        }
    }

    fun scaleMargins(group: ViewGroup): Boolean {
        var viewScaled = false
        for (view in group.children) {
            var scaled = false
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                // A view missing from the cache counts as having zero margins, so scaling sets
                // both of its margins to 0.
                val originalMargins = marginsByView[view] ?: Pair(0, 0)
                // Shrinks by a fixed factor per step, never below the configured minimum.
                val scale = kotlin.math.max(
                    (1 - scaleData.marginScaleFactor * marginScaleStep),
                    scaleData.minMarginScale
                )
                // With factor 0.1, step 3 and minimum 0.5 the scale is 0.7, so a 20px margin
                // becomes 14; toInt truncates toward zero.
                val scaledMarginStart = (originalMargins.first * scale).toInt()
                val scaledMarginEnd = (originalMargins.second * scale).toInt()
                // Only changed views are marked with forceLayout, so the return value reports real
                // changes.
                if (topMargin != scaledMarginStart || bottomMargin != scaledMarginEnd) {
                    topMargin = scaledMarginStart
                    bottomMargin = scaledMarginEnd
                    view.forceLayout()
                    scaled = true
                }
            }
            viewScaled = viewScaled || scaled
            // The recursive call comes first in the expression so || never skips scaling a
            // subtree.
            if (view is ViewGroup) viewScaled = scaleMargins(view) || viewScaled
        }
        return viewScaled
    }

    fun scaleTextSizes(group: ViewGroup): Boolean {
        var viewScaled = false
        for (view in group.children) {
            when (view) {
                is ViewGroup -> {
                    // The recursion sits on the left of || so nested text still scales when an
                    // earlier sibling has already changed.
                    viewScaled = scaleTextSizes(view) || viewScaled
                }
                is TextView -> {
                    var scaled = false
                    // TextViews that were never cached are left untouched.
                    textSizesByView[view]?.let { originalSize ->
                        val scale = max(1 - scaleData.textScaleFactor * textScaleStep, scaleData.minTextScale)
                        val scaledSize = originalSize * scale
                        // Truncated whole pixels are compared, so changes smaller than one pixel
                        // don't count as a change.
                        if (view.textSize.toInt() != scaledSize.toInt()) {
                            // textSize reads pixels, so the scaled value is applied in pixels.
                            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize)
                            scaled = true
                        }
                    }
                    viewScaled = viewScaled || scaled
                }
            }
        }
        return viewScaled
    }
}
