package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import kotlin.math.roundToInt

/**
 * Stands in for a scene while its media is prepared: the asset's thumbnail with a progress bar
 * along the bottom. progress is in percent, 0 to 100.
 */
class SceneProgressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val thumbnail = AppCompatImageView(context).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        id = generateViewId()
        max = MAX_PROGRESS
    }

    var progress: Float = 0f
        set(value) {
            field = value
            progressBar.progress = value.roundToInt()
        }

    init {
        addView(thumbnail, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
        addView(progressBar, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
    }

    fun loadImage(imageLoader: ImageLoader, asset: AssetUiModel) {
        imageLoader.load(into = thumbnail, url = asset.thumbUrl)
    }

    private companion object {
        const val MAX_PROGRESS = 100
    }
}
