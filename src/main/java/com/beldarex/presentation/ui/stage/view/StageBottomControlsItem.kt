package com.beldarex.presentation.ui.stage.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel

/**
 * title, icon, dynamicText, disabled and type are mutable, so a changed item still equals its current copy.
 */
data class StageBottomControlsItem constructor(
  @StringRes var title: Int,
  @DrawableRes var icon: Int? = null,
  var dynamicText: String? = null,
  var disabled: Boolean = false,
  var type: StageBottomControlsType? = null,
  val stickerId: String? = null,
  val sticker: StickerUIModel? = null,
  val iconViewType: ControlIconType = ControlIconType.ICON,
  val eventSplitDisabled: Event<Boolean>? = null
)
