/*
 * Fixed Compose dp spacings and sp text sizes for the editor, each named after its own value.
 */
package com.beldarex.presentation

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object EditorDimensions {
    val dp0 = 0.dp

    val dp4 = 4.dp
    val dp8 = 8.dp
    val dp10 = 10.dp
    val dp12 = 12.dp
    val dp16 = 16.dp
    val dp20 = 20.dp
    /**
     * Private sizes like this one cannot be read outside this object.
     */
    private val dp24 = 24.dp
    val dp30 = 30.dp
    val dp32 = 32.dp
    val dp40 = 40.dp
    val dp48 = 48.dp
    private val dp56 = 56.dp

    val sp10 = 10.sp
    private val sp12 = 12.sp
    private val sp15 = 15.sp
    private val sp17 = 17.sp
    val sp16 = 16.sp
    val sp22 = 22.sp
    val sp34 = 34.sp
}
