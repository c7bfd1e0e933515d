package com.beldarex.presentation.ui.timeline.v2

/**
 * This utility helper holds the text and its location on the x axis and provides functions to copy
 * labels and check if labels overlap.
 */
internal class FrameLabel {

  /** The text of the label. */
  var text = ""
    private set

  /** The amount of spacing around the given text */
  private var spacing = -1

  /** The left bound of the label's text */
  var textLeft = Float.NaN
    private set

  /** The left bound of the label's text + spacing */
  val labelLeft: Float
    get() = textLeft - spacing

  /** The right bound of the label's text */
  var textRight = Float.NaN
    private set

  /** The right bound of the label's text + spacing */
  val labelRight
    get() = textRight + spacing

  /**
   * A label counts as empty if any field is still at its reset value. Empty labels never overlap
   * anything.
   */
  val isEmpty: Boolean
    get() = text.isEmpty() || textLeft.isNaN() || textRight.isNaN() || spacing < 0

  /**
   * Set a new label data to the frame label.
   * @param text The text for the label
   * @param labelCenterPos The center position of the label
   * @param textWidth The width of the text
   * @param spacing The local spacing (space between text bound and canvas drawn text)
   */
  fun update(text: String, labelCenterPos: Float, textWidth: Int, spacing: Int) {
    // Centers the text on labelCenterPos. For example, a center of 100 and a width of 40 gives
    // bounds 80..120.
    val halfWidth = textWidth.toFloat() / 2
    update(text, labelCenterPos - halfWidth, labelCenterPos + halfWidth, spacing)
  }

  private fun update(text: String, textLeft: Float, textRight: Float, spacing: Int) {
    // A zero or negative width throws here. update(...) needs textWidth > 0.
    require(textLeft < textRight)
    this.text = text
    this.textLeft = textLeft
    this.textRight = textRight
    this.spacing = spacing
  }

  /**
   * Helper function to clone the attributes of the given label to this instance.
   * @param other The instance to copy from.
   */
  fun copyFrom(other: FrameLabel) {
    // Copying an empty label resets this one instead, so the require in update is never hit with
    // NaN bounds.
    if (other.isEmpty) {
      reset()
    } else {
      update(other.text, other.textLeft, other.textRight, other.spacing)
    }
  }

  /**
   * Helper function to check if the current label overlaps with other label.
   * @param other The other label to check overlap.
   * @return Whether the current label overlaps with other.
   */
  infix fun overlaps(other: FrameLabel): Boolean {
    if (isEmpty || other.isEmpty) return false
    // Overlap is detected when one of other's edges lies inside this label or other covers it,
    // spacing included.
    // Touching edges count as overlapping.
    if (labelLeft <= other.labelLeft && other.labelLeft <= labelRight) return true
    if (labelLeft <= other.labelRight && other.labelRight <= labelRight) return true
    return other.labelLeft <= labelLeft && labelRight <= other.labelRight
  }

  /**  Reset the attributes of the label. */
  fun reset() {
    text = ""
    textLeft = Float.NaN
    textRight = Float.NaN
    spacing = -1
  }

  override fun toString(): String {
    if (isEmpty) return "FrameLabel(isEmpty = true)"
    return "FrameLabel(text='$text', spacing=$spacing," +
      " labelLeft=$labelLeft, labelRight=$labelRight)"
  }
}
