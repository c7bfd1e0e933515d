/*
 * Sets the label text to the title and makes the view visible or removes it from layout with GONE,
 * depending on shouldShow.
 */
package com.beldarex.presentation.util

import android.view.View
import android.widget.TextView

open class UpsellLabelConfiguratorImpl : UpsellLabelConfigurator {
    override fun configure(view: TextView, title: String?, shouldShow: Boolean, packageType: String?) {
        view.text = title
        view.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }
}
