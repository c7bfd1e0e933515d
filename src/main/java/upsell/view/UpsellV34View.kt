/*
 * Code-only variant of UpsellProV3V4View, built from just a Context with no attributes. Its
 * loading state toggles the v3_4 progress bar against the content group.
 */
package upsell.view

import android.content.Context
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import com.beldarex.presentation.ui.base.view.visible
import com.vimeocreate.videoeditor.moviemaker.R

class UpsellV34View(
    context: Context
): UpsellProV3V4View(context, null, 0) {

    override fun setLoading(isLoading: Boolean) {
        findViewById<ProgressBar>(R.id.purchase_loader_v3_4).visible(isLoading)
        findViewById<Group>(R.id.group_content_v3_4).visible(!isLoading)
    }
}
