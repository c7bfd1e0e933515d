package com.valrebex.create.presentation.pts.facebook

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import video.pts.insights.InsightsAdapter
import video.pts.insights.InsightsUi

/** Simple click dispatcher that has an internal int to identify
 * the click source view and then an owner and a parameter.
 */
class ClickDispatcher(
    val kind: Int,
    val owner: Any?,
    val param: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The meaning of owner and param depends on kind. Passing the wrong types for a kind
        // throws ClassCastException on click.
        when(kind) {
            // Distribution switch row click
            0 -> FacebookDistributionFragment.onDistributionClick(owner as FacebookDistributionFragment, param as SwitchCompat, view)
            // Insights item click, forwarded only when the item allows it
            else -> {
                val data = owner as InsightsUi.Data
                val adapter = param as InsightsAdapter
                // The click is forwarded to publish only for items flagged as a publish error.
                // Other insight items ignore clicks.
                if (data.isPublishError) adapter.onPublish(data.type)
            }
        }
    }
}
