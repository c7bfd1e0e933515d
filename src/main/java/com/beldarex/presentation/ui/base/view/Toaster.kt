/*
 * Shows a success toast with a custom ToasterView, taking gravity, offsets and duration from
 * Config.success. It does nothing when the fragment has no context.
 */
package com.beldarex.presentation.ui.base.view

import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.toasterSuccess(message: Int) {
    val context = context ?: return
    val config = Config.success(message)
    Toast(context.applicationContext)
        .apply {
            setView(ToasterView(context, config))
            setGravity(
                config.gravity,
                context.resources.dimenToPx(config.offsetXDp),
                context.resources.dimenToPx(config.offsetYDp)
            )
            duration = config.duration
            show()
        }
}
