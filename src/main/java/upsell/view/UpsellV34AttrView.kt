/*
 * XML-inflatable variant of UpsellProV3V4View. defStyleAttr defaults to 0, so the two-argument
 * constructor used by layout inflation exists. Its loading state shows the v3_4 progress bar and
 * hides the v3_4 content group, or the reverse.
 */
package upsell.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import com.beldarex.presentation.ui.base.view.visible
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * For inflating from XML. The attributes and style are passed through to UpsellProV3V4View.
 */
class UpsellV34AttrView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : UpsellProV3V4View(context, attrs, defStyleAttr) {

    override fun setLoading(isLoading: Boolean) {
        findViewById<ProgressBar>(R.id.purchase_loader_v3_4).visible(isLoading)
        findViewById<Group>(R.id.group_content_v3_4).visible(!isLoading)
    }
}
