/*
 * Shows an HTML string in a TextView, parsed with the legacy HTML mode.
 */
package com.beldarex.common.android.extension

import android.text.Html
import android.widget.TextView

fun TextView.setHtml(html: String) {
    text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
