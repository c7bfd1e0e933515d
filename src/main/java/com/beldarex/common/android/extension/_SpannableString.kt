/*
 * Styles the first occurrence of a substring as a colored, optionally bold, clickable link, and
 * returns the same SpannableString it changed.
 */
package com.beldarex.common.android.extension

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

fun SpannableString.withClickableSpan(
    spanColor: Int,
    clickablePart: String,
    makeBold: Boolean = false,
    onClickListener: () -> Unit
): SpannableString {
    val spannable = this
    val firstIndex: Int = spannable.indexOf(clickablePart)
    // Only the first match is styled, and if the part is absent the string comes back with no
    // spans added.
    if (firstIndex < 0) return spannable
    if (makeBold) {
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            firstIndex,
            firstIndex + clickablePart.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    spannable.setSpan(
        ForegroundColorSpan(spanColor),
        firstIndex,
        firstIndex + clickablePart.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Clicks reach onClick only when the hosting TextView has a movement method such as
    // LinkMovementMethod.
    spannable.setSpan(
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickListener()
            }

            // Skipping the default draw state removes the underline, so the foreground color span
            // alone marks the link.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        },
        firstIndex,
        firstIndex + clickablePart.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}
