package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnail

/** A helper class to calculate and hold the scene data labels bounds for the scene labels canvas. */
internal class SceneLabelsBounds {
  /**
   * All bounds start as NaN until they are assigned.
   */
  var left = Float.NaN

  private var top = Float.NaN

  /** The y position for text's baseline */
  var baselineY = Float.NaN
    set(value) {
      // top and bottom must be set before baselineY. While either is NaN the range check fails and
      // this throws.
      require(value in top..bottom)
      field = value
    }

  val height: Float
    get() = bottom - top

  var right = Float.NaN

  var bottom = Float.NaN

  fun setTop(top: Float) {
    this.top = top
  }

  /**
   * These must be assigned before they are read, or an UninitializedPropertyAccessException is
   * thrown.
   */
  lateinit var firstVisibleThumb: TimelineThumbnail

  lateinit var lastVisibleThumb: TimelineThumbnail
}
