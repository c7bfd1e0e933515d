package com.valrebex.create.presentation.video.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.content.res.AppCompatResources
import java.util.Locale
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * Replaces the [TEXT_REPLACE_MARKER] text marker by the correspondent
 * drawable
 *
 * e.g. Text to replace [TEXT_REPLACE_MARKER]. Picture R.drawable.drawable will replace the text marked above:
 */
internal class TextWithImageReplaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Null until set from XML or by callers; created text views apply it only when non-null.
     */
    @get:ColorInt
    @set:ColorInt
    var textColor: Int? = null

    var textSize: Float? = null

    init {
        orientation = HORIZONTAL

        // Get the XML attributes that are needed for the custom view
        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(
                attrs, R.styleable.TextWithImageReplaceView, 0, 0
            )
            try {
                // Matched against the lowercased string text, so the marker must be lowercase to
                // be found.
                var textMarker = attributes.getString(TEXT_REPLACE_MARKER_ATTR)
                val drawableResId = attributes.getResourceId(TEXT_REPLACE_DRAWABLE_ATTR, 0)
                val stringResId = attributes.getResourceId(TEXT_REPLACE_STRING_ATTR, 0)
                // Size and color default to 0 when absent, so an XML-inflated view always applies
                // a size and color, even without those attributes.
                textSize = attributes.getDimension(
                    TEXT_REPLACE_TEXT_SIZE_ATTR,
                    0f
                )
                textColor = attributes.getColor(
                    TEXT_REPLACE_TEXT_COLOR_ATTR,
                    0
                )

                // Check if there is a marker text to be replaced
                if (drawableResId != 0 && stringResId != 0 && !textMarker.isNullOrEmpty()) {
                    addTextWithImage(textMarker, stringResId, drawableResId)
                }
            } finally {
                // The typed array must be recycled even if reading an attribute throws.
                attributes.recycle()
            }
        }
    }

    /**
     * Replaces the word marked with [textMarker] in the text [stringResId]
     * by the image [drawableResId]
     *
     * @param textMarker marks a word to be replaced by the [drawableResId]
     * @param drawableResId id of the drawable to be displayed
     * @param stringResId text containing the [textMarker]
     */
    fun addTextWithImage(textMarker: String, @StringRes stringResId: Int, @DrawableRes drawableResId: Int) {
        // Clears earlier children so repeated calls replace the content instead of appending.
        removeAllViews()

        val text = context.getString(stringResId)
        val image = AppCompatResources.getDrawable(context, drawableResId)
        // Only the first occurrence is replaced; the index is shared with the original text, since
        // Locale.ROOT lowercasing keeps lengths here.
        val replaceWordIndex = text.lowercase(Locale.ROOT).indexOf(textMarker)
        // DEFAULT_INDEX is 0, so this is true for any match, and false only when indexOf returns
        // -1.
        if (replaceWordIndex >= WatermarkView.DEFAULT_INDEX) {
            val textBefore = text.substring(0, replaceWordIndex)
            if (!TextUtils.isEmpty(textBefore)) {
                val textWithSpaceView = createTextView(textBefore)
                addView(textWithSpaceView)
            }
            addView(AppCompatImageView(context).apply {
                setImageDrawable(image)
            })
            // For "tap x now" with marker "x", the text before is "tap " and the text after is "
            // now".
            val textAfter = text.substring(replaceWordIndex + textMarker.length)
            if (!TextUtils.isEmpty(textAfter)) {
                val textWithSpaceView = createTextView(textAfter)
                addView(textWithSpaceView)
            }
        } else {
            // Without a match, the whole text is shown and no image is added.
            val textView = createTextView(text)
            addView(textView)
        }
    }

    /**
     * Creates a TextView with the [text]
     */
    private fun createTextView(text: String) =
        AppCompatTextView(context).apply {
            setText(text)
            textColor?.run { setTextColor(this) }
            // Size is set in pixels, because getDimension already converts the XML dimension to
            // pixels.
            this@TextWithImageReplaceView.textSize?.run { setTextSize(TypedValue.COMPLEX_UNIT_PX, this) }
        }

    /**
     * Indices must follow the attribute order of the styleable array passed to
     * obtainStyledAttributes.
     */
    private companion object {
        // Attribute indices within the styleable array
        const val TEXT_REPLACE_DRAWABLE_ATTR = 0
        const val TEXT_REPLACE_TEXT_COLOR_ATTR = 1
        const val TEXT_REPLACE_STRING_ATTR = 2
        const val TEXT_REPLACE_TEXT_SIZE_ATTR = 3
        const val TEXT_REPLACE_MARKER_ATTR = 4
    }
}
