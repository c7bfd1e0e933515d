/*
 * Base for upsell views that wires the close button, forwards resource selection to the listener
 * and a subclass hook, and after each layout shrinks content until its width-to-height ratio fits.
 * onLayout drives the subclass's TextAndMarginScaler: sizes are cached when the layout changes,
 * margins are shrunk first, then text once margins can shrink no more. Each step forces another
 * layout pass that re-enters onLayout. Step counters above 10 stop the cycle.
 */
package upsell.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import logging.AppLogger
import com.beldarex.common.android.extension.setHtml
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.vimeocreate.videoeditor.moviemaker.R

abstract class BaseUpsellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @LayoutRes layoutId: Int,
    defStyleAttr: Int = 0
) : BaseUpsellView2(context, attrs, layoutId, defStyleAttr) {

    /**
     * The selected state uses ctaColor and the unselected state a fixed resource color; with no
     * ctaColor the whole list comes from a color resource. Being lazy, it reads ctaColor on first
     * access only.
     */
    val selectedColorStateList by lazy {
        ctaColor?.let {
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected)
                ),
                intArrayOf(
                    it,
                    ContextCompat.getColor(this.context, R.color.unselected_replace_product_color)
                )
            )
        } ?: ContextCompat.getColorStateList(context, R.color.color_replace_product)
    }

    init {
        findViewById<ImageView>(R.id.cross_close_btn).setOnClickListener(
            SafeClickListener {
                listener?.onCloseClick()
            }
        )
    }

    override val purchaseImage: ImageView = findViewById(R.id.purchase_image)

    protected abstract val upsellViewScaleHelper: TextAndMarginScaler

    /**
     * The listener is notified before the subclass hook, and the hook still runs when listener is
     * null.
     */
    protected fun selectResource(uiUpsellResource: UiUpsellResource, productId: String?) {
        listener?.onSelectResource(uiUpsellResource, productId)
        onResourceSelected(uiUpsellResource, productId)
    }

    protected open fun onResourceSelected(uiUpsellResource: UiUpsellResource, productId: String?) {

    }

    override fun setBody(description: String) {
        findViewById<TextView>(R.id.purchase_description).setHtml(description)
    }

    override fun setPriceText(priceMonth: String) {
        // Intentionally empty.
    }

    public override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        super.onLayout(changed, l, t, r, b)

        with(upsellViewScaleHelper) {
            if (changed) {
                cacheOriginalSizes(infoContainerView)
            }

            // If we fail to resize more than 10 iterations something has gone horribly wrong
            if (marginScaleStep > 10 || textScaleStep > 10) {
                AppLogger.warn("Trapped in infinite loop somehow. Should never happen. Stopping resizing")
                koinDependency.logThrowable(IllegalStateException("Trapped in infinite loop somehow. Should never happen. Stopping resizing"))
                return
            }

            val contentViewScreenTaken = contentView.run {
                val contentWidth = value.width
                val contentHeight = value.height
                // Zero width or height yields Float.MAX_VALUE, which compares larger than any
                // finite expected ratio, so scaling is attempted.
                if (contentHeight > 0 && contentWidth > 0) {
                    contentWidth.toFloat() / contentHeight.toFloat()
                } else {
                    Float.MAX_VALUE
                }
            }

            val expectedRatio = scaleData.maxAspectRatio

            // Example: 1080x1600 content gives 0.675; against a maxAspectRatio of 0.6 that is too
            // large, so scaling proceeds.
            if (contentViewScreenTaken > expectedRatio) {
                val wasAlreadyStretched = scaled
                if (!wasAlreadyStretched) {
                    val resizedMargins = scaleMargins(infoContainerView)
                    contentView.run {
                        // Margins are tried before text; once scaleMargins reports no change,
                        // scaled is set so later passes go straight to text.
                        if (resizedMargins) {
                            marginScaleStep++
                            value.forceLayout()
                            infoContainerView.forceLayout()
                            // Forcing both views and requesting layout on the root triggers
                            // another onLayout, which re-measures the ratio and continues until it
                            // fits or a counter passes 10.
                            rootView.requestLayout()
                        } else {
                            scaled = true
                            val resizedText = scaleTextSizes(infoContainerView)

                            if (resizedText) {
                                textScaleStep++
                                value.forceLayout()
                                infoContainerView.forceLayout()
                                rootView.requestLayout()
                            }
                        }
                    }
                } else {
                    val resizedText = scaleTextSizes(infoContainerView)

                    if (resizedText) {
                        textScaleStep++
                        contentView.value.forceLayout()
                        infoContainerView.forceLayout()
                        rootView.requestLayout()
                    }
                }
            }
        }
    }
}
