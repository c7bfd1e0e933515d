/*
 * Contract for filling in and showing or hiding an upsell label.
 */
package com.beldarex.presentation.util

import android.widget.TextView

interface UpsellLabelConfigurator {

    fun configure(view: TextView, title: String?, shouldShow: Boolean, packageType: String?)
}
