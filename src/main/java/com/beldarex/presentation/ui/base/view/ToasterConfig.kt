package com.beldarex.presentation.ui.base.view

import android.view.Gravity
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.beldarex.presentation.R

/** How a ToasterView toast looks and where it shows; offsets are in dp. */
internal data class Config(
    @DrawableRes val background: Int,
    @DrawableRes val icon: Int,
    @StringRes val message: Int,
    val gravity: Int,
    val offsetXDp: Int,
    val offsetYDp: Int,
    val duration: Int
) {
    companion object {
        fun success(@StringRes message: Int) = Config(
            background = R.drawable.bg_toaster_success,
            icon = R.drawable.ic_toaster_success,
            message = message,
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            offsetXDp = 0,
            offsetYDp = 64,
            duration = Toast.LENGTH_SHORT
        )
    }
}
