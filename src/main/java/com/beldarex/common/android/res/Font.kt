/*
 * Groups three bundled Roboto font resources into one Compose font family, keyed by weight, so
 * text styles can select bold, medium or normal Roboto by weight alone.
 */
package com.beldarex.common.android.res

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.beldarex.common.R

object Font {
    val robotoFamily = FontFamily(
        Font(
            R.font.roboto_bold,
            FontWeight.Bold
        ),
        Font(
            R.font.roboto_medium,
            FontWeight.Medium
        ),
        Font(
            R.font.roboto_regular,
            FontWeight.Normal
        )
    )
}
