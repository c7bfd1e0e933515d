/*
 * Renders the text part of the what's-new timeline screen: a large bold centered title above a
 * smaller, normal-weight centered description, stacked in a full-width column that is only as tall
 * as its text.
 */
package com.beldarex.presentation.ui.dialog.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.beldarex.presentation.EditorDimensions
import com.beldarex.presentation.R

@Composable
internal fun WhatsNewTimelineBottomComposable() {
    // Padding of dp10 vertically and dp32 horizontally insets both texts from the column's edges,
    // and Arrangement.Top packs them from the top down.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = EditorDimensions.dp10, horizontal = EditorDimensions.dp32),
        verticalArrangement = Arrangement.Top
    ) {
        // The title uses sp34 and the description below sp16, so the title is clearly the heading.
        Text(
            stringResource(R.string.whats_new_timeline_title),
            fontSize = EditorDimensions.sp34,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // Top padding of dp10 sets the description apart from the title by the same step the
        // column uses for its vertical padding.
        Text(
            stringResource(R.string.whats_new_timeline_description),
            modifier = Modifier.padding(top = EditorDimensions.dp10),
            fontSize = EditorDimensions.sp16,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
