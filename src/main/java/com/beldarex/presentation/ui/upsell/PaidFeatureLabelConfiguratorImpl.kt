/*
 * Writes a label's title into a TextView and shows the view, or sets it to GONE so it gives up its
 * layout space.
 */
package com.beldarex.presentation.ui.upsell

import android.view.View
import android.widget.TextView

open class PaidFeatureLabelConfiguratorImpl : PaidFeatureLabelConfigurator {

    override fun configure(textView: TextView, withLabel: PaidFeatureLabel) {
        textView.text = withLabel.title
        textView.visibility = if (withLabel.isVisible) View.VISIBLE else View.GONE
    }
}
