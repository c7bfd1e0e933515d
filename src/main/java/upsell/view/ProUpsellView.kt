/*
 * Concrete upsell view on the view_upsell_pro_v2 layout. It gives the base class its subscribe
 * button and purchase image, renders the body and price as HTML into their text views, and
 * switches between a progress bar and the content group while loading.
 */
package upsell.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.visible
import com.vimeocreate.videoeditor.moviemaker.R

class ProUpsellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseUpsellView2(context, attrs, R.layout.view_upsell_pro_v2, defStyleAttr) {

    /**
     * These lookups succeed because the base init has already inflated the layout.
     */
    override val subscribeButton: TextView =
        findViewById(R.id.subscribe_btn)

    override val purchaseImage: ImageView =
        findViewById(R.id.purchase_image)

    override fun setBody(description: String) {
        findViewById<TextView>(R.id.purchase_description_text).setHtml(description)
    }

    /**
     * Exactly one of the loader and the content group is visible at a time.
     */
    override fun setLoading(isLoading: Boolean) {
        findViewById<ProgressBar>(R.id.purchase_loader).visible(isLoading)
        findViewById<Group>(R.id.group_content_v2).visible(!isLoading)
    }

    override fun setPriceText(priceMonth: String) {
        findViewById<TextView>(R.id.price).setHtml(priceMonth)
    }
}
