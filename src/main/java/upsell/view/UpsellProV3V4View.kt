/*
 * Abstract upsell view on the view_upsell_pro_v3_and_v4 layout. It sends close clicks to the
 * listener, shows the body as a list in a RecyclerView, and renders the monthly price as HTML.
 * Subclasses build on the subscribe button and purchase image that it looks up.
 */
package upsell.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.upsell8.UpsellDescriptionAdapter
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.vimeocreate.videoeditor.moviemaker.R

abstract class UpsellProV3V4View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseUpsellView2(context, attrs, R.layout.view_upsell_pro_v3_and_v4, defStyleAttr) {

    private val descriptionAdapter = UpsellDescriptionAdapter()

    init {
        findViewById<ImageView>(R.id.cross_close_btn).setOnClickListener(SafeClickListener {
            listener?.onCloseClicked()
        })

        val descriptionRecyclerView: RecyclerView = findViewById(R.id.descriptionRecyclerView)
        descriptionRecyclerView.adapter = descriptionAdapter
    }

    override fun setBody(description: String) {
        // The whole list is replaced and every row is redrawn, whatever changed.
        val descriptions = parseFeatures(description)
        descriptionAdapter.items = descriptions
        descriptionAdapter.notifyDataSetChanged()
    }

    override fun setPriceText(priceMonth: String) {
        findViewById<TextView>(R.id.price).setHtml(priceMonth)
    }

    /**
     * Property initializers and init blocks run in the order they are written, so these lookups
     * happen after the init block above.
     */
    override val subscribeButton: TextView = findViewById(R.id.subscribe_btn)
    override val purchaseImage: ImageView = findViewById(R.id.purchase_image)
}
