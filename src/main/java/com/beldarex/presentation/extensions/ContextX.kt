/*
 * Helpers that show toasts through the application context, so a toast does not hold on to the
 * calling activity.
 */
package com.beldarex.presentation.extensions

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.timeline.view.setMargins

/**
 * Shows the toast at once and also returns it, so callers can cancel it; the top offset comes from
 * the toast_top_margin dimension.
 */
fun Context.showBlackToast(text: String, duration: Int = Toast.LENGTH_LONG): Toast {
    return Toast.makeText(applicationContext, text, duration).apply {
        setGravity(Gravity.TOP, 0, resources.getDimensionPixelOffset(R.dimen.toast_top_margin))
        // Restyling reaches into the toast's own view only up to Android 10; on later versions
        // text toasts keep system styling, and the null-safe calls skip a missing view.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            view?.setBackgroundResource(R.drawable.toast_drawable)
            val message = view?.findViewById<TextView>(android.R.id.message)
            message?.setTextColor(themeColor(R.attr.color_white))
            message?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.normal_text_size).toFloat())
            val marginHorizontal = resources.getDimensionPixelOffset(R.dimen.toast_text_horizontal_margin)
            val marginVertical = resources.getDimensionPixelOffset(R.dimen.toast_text_vertical_margin)
            message?.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical)
        }
    }.also { it.show() }
}

fun Context.showToast(textRes: Int) {
    Toast.makeText(applicationContext, getString(textRes), Toast.LENGTH_LONG).show()
}
