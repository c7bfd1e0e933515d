package com.beldarex.domain.model.storyboard

/**
 * The defaults span x and y 0 to width and height 1, covering the whole layout if Rect uses
 * fractions of it.
 */
private const val DEFAULT_X = 0.0f

private const val DEFAULT_Y = 0.0f

private const val DEFAULT_WIDTH = 1.0f

private const val DEFAULT_HEIGHT = 1.0f

/**
 * Model for the layout, contains all the visual information about the layout like Text, Image and Videos
 *
 * @param name name of the Layout
 * @param textStyleElements list of all the text items which exist on the Layout
 * @param url url of the Layout, if any
 * @param imageElements list of all the images which exist on the Layout
 * @param videoElements list of all the videos which exist on the Layout
 * @param textPosition text position of the Layout, if any
 */
data class LayoutModel(
    val name: String,
    val url: String?,
    val textStyleElements: List<TextStyleElementModel> = emptyList(),
    val imageElements: List<ImageElementModel> = emptyList(),
    val videoElements: List<VideoElementModel> = emptyList(),
    val textPosition: Rect?
) {
    companion object {
        /**
         * Built once and shared, so a layout without its own textPosition can fall back to this
         * full-size rectangle.
         */
        val defaultTextPosition: Rect = Rect(x = DEFAULT_X, y = DEFAULT_Y, width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT)
    }
}
