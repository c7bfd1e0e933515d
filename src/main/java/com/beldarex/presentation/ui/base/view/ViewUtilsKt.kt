/*
 * Extension helpers for Android UI code: visibility, colors, dimensions, time text, keyboard,
 * ConstraintLayout aspect ratios, LiveData-to-view bindings and guarded activity launches. Most
 * functions stand alone. toColor goes through toValidColor, the time formatters share private
 * helpers, and setAspectRatio clones, fills and then applies one ConstraintSet.
 */
package com.beldarex.presentation.ui.base.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.beldarex.presentation.ui.stage.view.editor.AspectRatio

import java.util.Locale

import kotlin.math.roundToInt
import kotlin.reflect.KClass

/**
 * Casts the parent directly, so it throws when the view is detached (null parent) or its parent is
 * not a View.
 */
val View.parentView: View
    get() = parent as View

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isGone(): Boolean = visibility == View.GONE

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * False maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * False restores VISIBLE; true hides the view but keeps its layout space.
 */
fun View.invisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun Context.color(@ColorRes resId: Int): Int {
    return resources.getColor(resId, theme)
}

/**
 * References are resolved; if the theme lacks the attribute, the fresh TypedValue stays untouched
 * and 0 is returned.
 */
fun Context.themeColor(@AttrRes attrRes: Int): Int {
    val tv = TypedValue()
    theme.resolveAttribute(attrRes, tv, true)
    return tv.data
}

@ColorInt
fun Fragment.getColor(@ColorRes resId: Int): Int {
    return requireContext().color(resId)
}

fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    // The keyboard is requested only if this view actually takes focus.
    if (requestFocus()) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
        inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Multiplies by density and truncates, e.g. 10 at density 2.625 gives 26.25, returned as 26.
 */
fun Resources.dimenToPx(dimen: Int): Int {
    return (dimen * displayMetrics.density).toInt()
}

fun Resources.dimenToPxF(dimen: Float): Float {
    return dimen * displayMetrics.density
}

/**
 * Accepts hex with or without a leading '#'; Color.parseColor throws IllegalArgumentException for
 * an unparseable value.
 */
@ColorInt
fun String.toColor(): Int = Color.parseColor(this.toValidColor())

fun String.toValidColor(): String {
    return if (this.startsWith("#")) {
        this
    } else {
        "#$this"
    }
}

/**
 * The mask drops the alpha byte, so 0x80FF0000 becomes "#ff0000", with lowercase hex digits.
 */
@SuppressLint("DefaultLocale")
fun Int.toColorString(): String {
    return String.format("#%06x", 0xFFFFFF and this)
}

fun Float.toHourMinSec(): String {
    // NaN becomes 0 because roundToInt would throw on it; other values round to the nearest
    // second, so 59.6 becomes 60.
    val secToAsInt = when {
        isNaN() -> 0
        else -> roundToInt()
    }

    return formatHourMinSec(secToAsInt)
}

fun Float.toMinSec(): String {
    val secToAsInt = when {
        isNaN() -> 0
        else -> roundToInt()
    }

    return formatMinSec(secToAsInt)
}

/**
 * Values under an hour drop the hour field, so 3725 gives "1:02:05" but 65 gives "1:05"; only zero
 * prints "0:00:00".
 */
private fun formatHourMinSec(timeInSec: Int): String {
    return when {
        timeInSec == 0 -> {
            "0:00:00"
        }

        (timeInSec / 3600) != 0 -> {
            val hours = timeInSec / 3600
            val minutes = timeInSec % 3600 / 60
            val seconds = timeInSec % 60

            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        }

        else -> {
            val minutes = timeInSec % 3600 / 60
            val seconds = timeInSec % 60

            String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
        }
    }
}

/**
 * Minutes do not wrap into hours, so 3725 gives "62:05"; zero alone prints "00:00", versus "0:05"
 * for 5.
 */
private fun formatMinSec(timeInSec: Int): String {
    return when {
        timeInSec == 0 -> {
            "00:00"
        }

        else -> {
            val minutes = timeInSec / 60
            val seconds = timeInSec % 60

            String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
        }
    }
}

/**
 * Any view that is not a ConstraintLayout returns silently. All ratios go into one ConstraintSet,
 * which is applied once at the end.
 */
fun View.setAspectRatio(aspectRatio: AspectRatio) {
    val constraintLayout = this as? ConstraintLayout?: return

    val constraintSet = ConstraintSet()
    constraintSet.clone(constraintLayout)

    setAspectRatio(constraintLayout, aspectRatio, constraintSet)

    constraintSet.applyTo(constraintLayout)
}

/**
 * Sets the ratio on the layout's own id, then recurses only into direct children that are
 * ConstraintLayouts and skips every other child.
 */
private fun setAspectRatio(constraintLayout: ConstraintLayout, aspectRatio: AspectRatio, constraintSet: ConstraintSet) {
    val viewId = constraintLayout.id

    constraintSet.setDimensionRatio(viewId, aspectRatio.value.toString())

    constraintLayout.children.forEach { view ->
        val nestedConstraintLayout = view as? ConstraintLayout ?: return@forEach

        setAspectRatio(nestedConstraintLayout, aspectRatio, constraintSet)
    }
}

fun View.setBackgroundColorStr(color: String) {
    setBackgroundColor(color.toColor())
}

/**
 * The listener writes back the value the observer just set, and the loop stops because
 * CompoundButton only notifies on a real state change.
 */
fun LifecycleOwner.bindCheckedBidirectionally(liveData: MutableLiveData<Boolean>, checkBox: CheckBox) {
    liveData.observe(this, object : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            checkBox.isChecked = t
        }
    })

    checkBox.setOnCheckedChangeListener { _, isChecked ->
        liveData.value = isChecked
    }
}

/**
 * Each value is used as a string resource id, not as text to display.
 */
fun LifecycleOwner.bindText(liveData: LiveData<Int>, textView: TextView) {
    liveData.observe(this, object : Observer<Int> {
        override fun onChanged(t: Int) {
            textView.setText(t)
        }
    })
}

fun LifecycleOwner.bindVisibility(liveData: LiveData<Boolean>, view: View) {
    liveData.observe(this, object : Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            view.visibility = if (t) View.VISIBLE else View.GONE
        }
    })
}

/**
 * Emits true only when every source holds true, with null counting as false. It recomputes
 * whenever any source changes, and only while observed.
 */
@Suppress("UNCHECKED_CAST")
fun mergeBooleanLiveData(vararg liveDatas: LiveData<Boolean>): LiveData<Boolean> {
    val result = MediatorLiveData<Boolean>()

    liveDatas.forEach {
        result.addSource(it) {
            val merged = liveDatas.all {toCheck -> toCheck.value == true }
            result.value = merged
        }
    }

    return result
}

/**
 * FragmentManager.findFragment throws IllegalStateException when no fragment owns this view; that
 * case becomes null.
 */
fun View.findFragmentOrNull(): Fragment? {
    return try {
        FragmentManager.findFragment(this)
    } catch (ignore: IllegalStateException) {
        null
    }
}

/**
 * Registers the built watcher and returns it so the caller can later pass it to
 * removeTextChangedListener.
 */
fun EditText.textWatcher(wrapperClosure: TextWatcherWrapper.() -> Unit): TextWatcher {
    val listener = TextWatcherWrapper().apply(wrapperClosure).toTextWatcher()
    addTextChangedListener(listener)

    return listener
}

fun <T: Any> Editable.removeSpans(clazz: KClass<T>) {
    if(length == 0) return
    getSpans(0, length, clazz.java).forEach {
        removeSpan(it)
    }
}

/**
 * onActivityMissing runs instead of crashing when no installed activity can handle the intent.
 */
fun Activity.startForResultSafe(intent: Intent, requestCode: Int, onActivityMissing: () -> Unit) {
    try {
        startActivityForResult(intent, requestCode)
    } catch (ignore: ActivityNotFoundException) {
        onActivityMissing()
    }
}

fun Fragment.startForResultSafe(intent: Intent, requestCode: Int, onActivityMissing: () -> Unit) {
    try {
        startActivityForResult(intent, requestCode)
    } catch (ignore: ActivityNotFoundException) {
        onActivityMissing()
    }
}

fun Context.showDialog(@StringRes titleRes: Int, @StringRes body: Int? = null) {
    createMessageDialog(titleRes, body).show()
}

/**
 * Registered with this fragment as lifecycle owner, so the dispatcher drops it on destroy; the
 * returned callback can be disabled earlier.
 */
fun Fragment.onBackPressed(onBackPress: () -> Unit): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() { onBackPress() }
    }

    requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    return callback
}

inline fun ViewPager2.onPageSelected(crossinline onPageSelected: (Int) -> Unit, noinline onPageScrollStateChanged: ((Int) -> Unit?)?) {
    val callback = object : ViewPager2.OnPageChangeCallback() {
        // Starts at -1, which no page has, so the first selection always reaches the callback.
        private var currentPosition = -1

        override fun onPageScrollStateChanged(state: Int) { onPageScrollStateChanged?.let { it(state) } }
        override fun onPageSelected(position: Int) {
            // Repeated reports of the page that is already selected are dropped.
            if(position != currentPosition) {
                currentPosition = position
                onPageSelected(position)
            }
        }
    }

    registerOnPageChangeCallback(callback)
}
