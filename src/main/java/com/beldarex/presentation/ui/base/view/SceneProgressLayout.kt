package com.beldarex.presentation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

/**
 * Stands in for a scene while its media is prepared: the asset's thumbnail with a SceneProgressView
 * bar along the bottom. progress is the prepared fraction, 0 to 1.
 */
class SceneProgressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val thumbnail = AppCompatImageView(context).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private val progressView = SceneProgressView(context).apply {
        id = generateViewId()
    }

    var progress: Float = 0f
        set(value) {
            field = value
            progressView.setProgress(value)
        }

    init {
        addView(thumbnail, LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
        addView(progressView, LayoutParams(LayoutParams.MATCH_CONSTRAINT, resources.dimenToPx(PROGRESS_HEIGHT_DP)).apply {
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
    }

    fun loadImage(imageLoader: ImageLoader, asset: AssetUiModel) {
        imageLoader.load(into = thumbnail, url = asset.thumbUrl)
    }

    private companion object {
        const val PROGRESS_HEIGHT_DP = 6
    }
}
