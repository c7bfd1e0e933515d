/*
 * Extension helpers shared by the B-roll view holders bind a scene's model onto its item view.
 * bindCommonScene wires the click, picks a thumbnail source, and fills the message, duration and
 * hidden-state views. bindDragGroupingState switches the bottom bar between its normal and
 * highlighted look. bindUploadingScene shows the asset being prepared in a progress layout. The
 * image loader is resolved through Koin on each call rather than held.
 */
package com.beldarex.presentation.ui.broll.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.beldarex.data.ImageLoader
import com.beldarex.data.ImageLoaderTransformation
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.SceneProgressLayout
import com.beldarex.presentation.ui.base.view.setBackgroundColorStr
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.widget.BRollItemView
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.stage.view.sticker.ThumbnailProvider
import com.beldarex.presentation.util.views.findById
import org.koin.core.component.get
import kotlin.math.abs

internal fun BRollViewHolder<out BRollItem>.bindCommonScene(
    view: View,
    item: BRollItem,
    clickListener: BRollRegularSceneClickListener
) {
    val sceneModel = item.sceneModel

    view.setOnClickListener(SafeClickListener { clickListener.onSceneClicked(sceneModel) })

    // With no thumb URL, a theme slide thumb takes priority over branding; when neither is present
    // the image view is left untouched.
    if (sceneModel.thumb.isEmpty()) {
        if (item.themeSlideThumb != null) {
            get<ImageLoader>()
                .load(
                    into = view.findById<AppCompatImageView>(R.id.scene_image),
                    url = item.themeSlideThumb.orEmpty()
                )
        } else {
            item.brandingColorsModel?.let {
                // Clearing the drawable first lets the primary branding color, set as the
                // background, show through.
                view.findById<AppCompatImageView>(R.id.scene_image).setImageDrawable(null)
                view.findById<AppCompatImageView>(R.id.scene_image)
                    .setBackgroundColorStr(it.primaryColor)
            }
        }

    } else {
        // A locally cached frame for the first video element, looked up by source hash and start
        // time, is preferred over downloading sceneModel.thumb; with no video elements thumb is
        // null and the URL is used.
        val thumb = sceneModel.videoElements
            .firstOrNull()
            ?.run { ThumbnailProvider.instance.getThumbnailIfExist(sourceHash, startTime) }

        if (thumb != null) {
            get<ImageLoader>().load(
                bitmap = thumb,
                into = view.findById<AppCompatImageView>(R.id.scene_image)
            )
        } else {
            get<ImageLoader>().load(
                into = view.findById<AppCompatImageView>(R.id.scene_image),
                url = sceneModel.thumb,
                transformation = ImageLoaderTransformation.CENTER_CROP
            )
        }
    }

    view.findById<AppCompatTextView>(R.id.scene_message).text =
        sceneModel.message

    view.findById<AppCompatTextView>(R.id.scene_duration).apply {
        text = sceneModel.durationText
        // The top duration label appears only for B-roll items; every other item kind has it
        // hidden.
        isVisible = item is BRollItem.BRoll
    }

    view.findById<ConstraintLayout>(R.id.scene_show).visible(sceneModel.hidden)
}

internal fun BRollViewHolder<out BRollItem>.bindDragGroupingState(
    view: BRollItemView,
    state: BRollViewHolder.DragGroupingState
) {
    val isActivated = state != BRollViewHolder.DragGroupingState.EMPTY

    // contrast is 1 for any grouping state other than EMPTY, else 0; the overlay takes contrast
    // and the background takes |contrast - 1|, so exactly one is opaque: active gives overlay 1
    // and background 0, EMPTY gives overlay 0 and background 1.
    val contrast = if (isActivated) 1.0f else 0.0f

    view.findById<View>(R.id.bottom_bar_overlay).alpha = contrast
    view.findById<View>(R.id.bottom_bar_bg).alpha = abs(contrast - 1)

    // Setting the activated state lets state-aware drawables and text colors on these views switch
    // along with the grouping highlight.
    view.findById<AppCompatImageView>(R.id.bottom_bar_scene_audio).isActivated = isActivated
    view.findById<AppCompatTextView>(R.id.bottom_bar_scene_duration).isActivated = isActivated

    view.isHighLighted = isActivated
}

internal fun BRollViewHolder<out BRollItem>.bindUploadingScene(
    progressLayout: SceneProgressLayout,
    item: BRollItem.RegularScene
) {
    val asset = item.sceneModel.preparingState?.asset

    // Only an AssetUiModel asset is previewed; a null preparing state or any other asset type
    // leaves the layout as it is.
    if (asset is AssetUiModel) {
        progressLayout.loadImage(
            imageLoader = get(),
            asset = asset
        )
    }
}
