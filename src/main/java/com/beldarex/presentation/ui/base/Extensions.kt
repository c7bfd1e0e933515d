/*
 * Extension helpers for the presentation layer covering view visibility and ripple foregrounds,
 * theme attribute and dimension lookups, density-based unit conversions, LiveData binding, text
 * input hooks, time and duration text, and draft length checks for stories. Almost all are
 * stateless and read only the receiver and system resources. The ripple helper differs in flow:
 * when the view has no size yet, it adds a one-shot layout listener and calls itself again. The
 * two draft checks share one formula, turning seconds into milliseconds before comparing.
 */
package com.beldarex.presentation.ui.base

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.RippleDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.IntegerRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.model.StoryMedia
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.creation.model.StoryItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

inline fun <V : View> RecyclerView.ViewHolder.view(viewId: Int): V =
    itemView.findViewById(viewId)

/**
 * Observes on the fragment's view lifecycle owner, so the binding ends when the view is destroyed
 * rather than the fragment; call it only once the view exists, since reading viewLifecycleOwner
 * earlier throws.
 */
fun LiveData<Boolean>.bindVisibility(fragment: Fragment, view: View) =
    this.observe(fragment.viewLifecycleOwner, Observer {
        view.visible(it)
    })

/** The same in call form, as the storyboard writes it. */
@JvmName("bindVisibilityCall")
fun bindVisibility(liveData: LiveData<Boolean>, fragment: Fragment, view: View) = liveData.bindVisibility(fragment, view)

/**
 * Puts the theme's borderless selectable background in the view's foreground, tinted with color
 * when one is given; if that drawable is not a RippleDrawable, the view is left unchanged.
 */
fun View.applyRipple(
    color: Int? = null
) {
    if (this.isInEditMode) return
    val resId = resolveThemeAttr(R.attr.selectableItemBackgroundBorderless).resourceId
    val background = ContextCompat.getDrawable(context, resId)
    val rippleDrawable = background as? RippleDrawable ?: return
    if (measuredWidth == 0 || measuredHeight == 0) {
        // Bounds are unknown until the view is laid out, so retry after the next layout pass.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself before retrying so only one listener is pending; if the view
                // still has zero size, the retry registers a new one.
                v.removeOnLayoutChangeListener(this)
                applyRipple(color)
            }
        })
        return
    }
    // Bounds follow the measured size, e.g. a 120 by 48 view gets bounds 0, 0, 120, 48.
    rippleDrawable.setBounds(0, 0, measuredWidth, measuredHeight)
    color?.let {
        rippleDrawable.setColor(ColorStateList.valueOf(color))
    }
    foreground = rippleDrawable
}

fun View.resolveThemeAttr(@AttrRes resId: Int): TypedValue {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(resId, typedValue, true)
    return typedValue
}

/**
 * Infix and binds tighter than ==, so the night bits are masked first and then compared with
 * UI_MODE_NIGHT_YES.
 */
fun Context.isDarkMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Large and extra large screen layouts count as tablets; small and normal ones do not.
 */
fun Context.isTablet(): Boolean {
    val size = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    return size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/**
 * Unlike makeGone, this also requests a new layout and a redraw after setting visibility.
 */
fun View.makeVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
    requestLayout()
    invalidate()
}

fun ViewGroup.inflateView(@LayoutRes resId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(resId, this, attachToRoot)

fun TypedValue.asBackgroundResource(view: View) {
    view.setBackgroundResource(resourceId)
}

fun TypedValue.asElevation(view: View) {
    view.setElevation(this.getDimension(view.resources.displayMetrics))
}

fun TypedValue.asDimensionPixel(view: View): Int =
    view.resources.getDimensionPixelSize(resourceId)

/**
 * Uses system density, not the view's context, and truncates, e.g. 10 at density 2.75 gives 27.5
 * and returns 27.
 */
fun Int.dpToPixel(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
fun Float.dpToPixelFloat(): Float = this * Resources.getSystem().displayMetrics.density
fun Int.dpToPixelFloat(): Float = this * Resources.getSystem().displayMetrics.density

fun Int.convertToMilliseconds(): Long = (this * 1000).toLong()

// Keeps the LiveData active with an observer that ignores every value.
fun <T> LiveData<T>.observeForever(): Observer<T> {
    val observer = Observer<T> { }
    observeForever(observer)
    // The observer is returned so the caller can pass it to removeObserver later; until then it
    // stays registered.
    return observer
}

fun View.getString(@StringRes stringRes: Int): String = resources.getString(stringRes)
fun View.getLong(@IntegerRes idRes: Int): Long = resources.getInteger(idRes).toLong()

fun EditText.moveCursorToEnd() {
    setSelection(length())
}

fun TextView.onSearchAction(action: (String) -> Unit) =
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            action(text.toString())
        }
        // Returning false leaves the event unconsumed, so the default editor action still runs,
        // even after a search.
        false
    }

/**
 * Always posts to the main looper queue, so the action runs later even when called from the main
 * thread.
 */
fun postOnUiThread(action: () -> Unit) = Handler(Looper.getMainLooper()).post { action() }

/**
 * Formats in UTC so the millisecond count reads as elapsed time, e.g. 125000 gives 02:05; a new
 * formatter is built on each call.
 */
fun Long.getFormattedTime(): String =
    SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(this))

fun Int.spToPx(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics
)

/**
 * Treats the receiver as seconds, with -1 giving an empty string: 45 uses the seconds text with
 * 45, 120 the minutes text with 2, and 125 the minutes-and-seconds text with 2 and 5.
 */
fun Int.toStoryDurationText(context: Context): String =
    when {
        this == -1 -> ""
        this < 60 -> context.getString(R.string.core_duration_title_seconds, this)
        this % 60 == 0 -> context.getString(R.string.core_duration_title_minutes, this / 60)
        else -> context.getString(
            R.string.core_duration_title_minutes_seconds,
            this / 60,
            this % 60
        )
    }

/**
 * Each image counts imageDuration seconds and each video its own duration in milliseconds, or the
 * image length if that is null; e.g. imageDuration 5, two images, a 7000 ms video and one with no
 * duration total 22000 ms, which passes a minDraftDuration of 20.
 */
fun List<StoryItem>.hasEnoughStoryItemsForDraft(
    minDraftDuration: Int,
    imageDuration: Int
): Boolean {
    val imageDurationMs = imageDuration.convertToMilliseconds()
    val imageCount =
        filterIsInstance<StoryItem.MediaItem.ImageItem>().size
    val videos = filterIsInstance<StoryItem.MediaItem.VideoItem>()
    val totalStoryDuration =
        imageCount * imageDurationMs + videos.sumOf { it.duration ?: imageDurationMs }
    return (totalStoryDuration >= minDraftDuration.convertToMilliseconds())
}

/**
 * Same rule as for StoryItem lists, with isVideo splitting images from videos.
 */
fun List<StoryMedia>.hasEnoughStoryMediaForDraft(
    minDraftDuration: Int,
    imageDuration: Int
): Boolean {
    val imageDurationMs = imageDuration.convertToMilliseconds()
    val imageCount = filterNot { it.isVideo }.size
    val videos = filter { it.isVideo }
    val totalStoryDuration =
        imageCount * imageDurationMs + videos.sumOf { it.duration ?: imageDurationMs }
    return totalStoryDuration >= minDraftDuration.convertToMilliseconds()
}

/**
 * Hides the soft keyboard for the window that holds this fragment's view.
 */
fun Fragment.hideKeyboard() {
    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view?.windowToken, 0)
}

fun <T> LiveData<T>.unBind(lifecycleOwner: LifecycleOwner) {
    removeObservers(lifecycleOwner)
}
