/*
 * Bottom design menu that inflates its layout and sends taps on its style, palette, ratio and
 * brand rows to a StoryboardViewModel. Call init after construction. It stores the view model and,
 * only when the delegate is ready, shows the branding colors and subscribes to brand-color and
 * upload-activity updates. While an upload is active, the ratio and brand rows are greyed and
 * their taps show a progress message instead of navigating.
 */
package com.beldarex.presentation.ui.design

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.setImageTint
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.state.bind
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.color.view.ColorPaletteView
import com.beldarex.presentation.ui.stage.viewmodel.ColorClipContent
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import org.koin.core.component.KoinComponent

internal class DesignView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs), KoinComponent {

    /**
     * Set only by init. Every click listener reads it, so no listener is attached before it is
     * assigned.
     */
    private lateinit var viewModel: StoryboardViewModel

    /**
     * This block comes before the view fields, so the layout is inflated before their findViewById
     * initializers run in declaration order.
     */
    init {
        inflate(context, R.layout.view_design_menu, this)
        // A clickable view consumes touches, so taps on the menu do not fall through to views
        // beneath it.
        isClickable = true
        isFocusable = true
    }

    private val paletteImage: ColorPaletteView = findViewById(R.id.palette_image)
    private val styleContainer: View = findViewById(R.id.style_container)
    private val paletteContainer: View = findViewById(R.id.palette_container)
    private val ratioContainer: View = findViewById(R.id.ratio_container)
    private val brandContainer: View = findViewById(R.id.brand_container)
    private val ratioIcon: ImageView = findViewById(R.id.ratio_icon)
    private val ratioLabel: TextView = findViewById(R.id.ratio_label)
    private val brandIcon: ImageView = findViewById(R.id.brand_icon)
    private val brandLabel: TextView = findViewById(R.id.brand_label)
    val stageBottomControlsArrowDown: ImageView = findViewById(R.id.stage_bottom_controls_arrow_down)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Keep the menu shifted down by its own height
        this.translationY = measuredHeight.toFloat()
    }

    /**
     * Each call replaces the ratio and brand listeners, so the latest upload state decides what a
     * tap does.
     */
    private fun disableControls(disabled: Boolean) {
        val color = context.themeColor(if (disabled) R.attr.color_secondary_2 else R.attr.colorPrimary)
        ratioIcon.setImageTint(color)
        ratioLabel.setTextColor(color)
        brandIcon.setImageTint(color)
        brandLabel.setTextColor(color)

        when {
            disabled -> {
                ratioContainer.setOnClickListener(SafeClickListener { viewModel.showSceneCreationProgressMessage() })
                brandContainer.setOnClickListener(SafeClickListener { viewModel.showSceneCreationProgressMessage() })
            }
            else -> {
                ratioContainer.setOnClickListener(SafeClickListener { viewModel.navigateToRatio() })
                brandContainer.setOnClickListener(SafeClickListener { viewModel.navigateToBrand() })
            }
        }
    }

    fun init(viewModel: StoryboardViewModel) {
        this.viewModel = viewModel

        // When the delegate is not ready, the method returns early and no row gets a listener.
        if (!viewModel.delegate.isReady) return

        paletteImage.setBranding(this.viewModel.storyboard.branding.colors)
        viewModel.brandColorsUpdated.bind(this) { paletteImage.setBranding(this.viewModel.storyboard.branding.colors) }
        // apply handles the current value at once, with null counting as no upload. bind then
        // handles later changes.
        viewModel.isSceneUploadActiveEvent.apply {
            disableControls(value ?: false)
        }.bind(this) { uploadActive ->
            disableControls(uploadActive)
        }

        styleContainer.setOnClickListener(SafeClickListener { this.viewModel.navigateToStyle() })
        paletteContainer.setOnClickListener(SafeClickListener { this.viewModel.showInspector(ColorClipContent) })
    }
}
