package com.beldarex.presentation.ui.stage.view

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SupportsBackgroundEffects
import com.beldarex.presentation.ui.stage.viewmodel.canAddBackgroundEffects
import com.beldarex.presentation.ui.stage.viewmodel.didRemoveBackground
import com.beldarex.presentation.ui.textstyle.view.TextStyleAlignView
import kotlin.math.roundToInt

private val StickerUIModel.isImageStickerFromGallery
  get() = this is ImageStickerStickerUIModel && this.isFromGallery

/**
 * Fill stays available unless the media already fills the frame with its background intact.
 */
private val ImageStickerUIModel.isFillEnabled
  get() = !this.innerMediaRect.isInFillRange() || this.didRemoveBackground

// True when the rect already covers (almost) the whole frame
private fun Rect.isInFillRange() =
  x in 0.0..0.005 && y in 0.0..0.005 && width in 0.995..1.0 && height in 0.995..1.0

/**
 * True when this type equals any of the given types; false when none are passed.
 */
private fun StageBottomControlsType.isValidTypeForBind(vararg type: StageBottomControlsType) =
  type.any { it == this }

/**
 * A null receiver gives the remove title.
 */
private fun SupportsBackgroundEffects?.removeRestoreBackgroundTitleRes() =
  if (this?.canAddBackgroundEffects == true && this.didRemoveBackground) {
    R.string.core_sticker_restore_background_title
  } else {
    R.string.core_sticker_remove_background_title
  }

private fun ImageView.setTint(@ColorInt colorInt: Int?) {
  this.imageTintList = colorInt?.let { ColorStateList.valueOf(it) }
}

/**
 * Any value other than left or center, including an empty one, maps to the right icon.
 */
private fun String.toAlignIcon() = when {
  this == TextStyleAlignView.AlignType.LEFT.value -> R.drawable.ic_sticker_align_left
  this == TextStyleAlignView.AlignType.CENTER.value -> R.drawable.ic_sticker_align_center
  else -> R.drawable.ic_sticker_align_right
}

/**
 * Ratio to percent: 1.25 gives "125". NaN gives an empty string.
 */
private fun Float.toProperImageStickerScale(): String =
  if (this.isNaN()) "" else (this * 100).roundToInt().toString()

/**
 * Text size is already in display units, so it is only rounded: 17.6 gives "18".
 */
private fun Double.toProperTextStickerScale(): String =
  if (this.isNaN()) "" else this.roundToInt().toString()

private fun Double.toProperImageStickerScale(): String =
  if (this.isNaN()) "" else (this * 100).roundToInt().toString()
