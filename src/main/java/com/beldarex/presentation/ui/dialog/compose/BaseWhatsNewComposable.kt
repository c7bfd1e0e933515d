/*
 * Builds a what's-new panel with a blue top section above a white bottom section, each holding
 * content passed in by the caller. The top section puts a close icon over its content. The bottom
 * section puts a centred button under its content. Both the icon and the button call the one
 * closeAction given to BaseWhatsNewComposable. A white band with a blue, bottom-rounded band drawn
 * over it sits at the foot of the top section, so the blue curves down into the white section
 * below.
 */
package com.beldarex.presentation.ui.dialog.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.beldarex.presentation.EditorColors
import com.beldarex.presentation.EditorDimensions

@Composable
internal fun BaseWhatsNewComposable(
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit,
    closeAction: () -> Unit
) {
    // If the column is given more height than its two children need, Arrangement.Bottom pushes
    // both sections to its lower edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Bottom
    ) {
        TopContent(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            closeAction = closeAction,
            content = topContent
        )
        BottomContent(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            closeAction = closeAction,
            content = bottomContent
        )
    }
}

@Composable
private fun BottomContent(modifier: Modifier = Modifier, closeAction: () -> Unit, content: @Composable () -> Unit) {
    Column(modifier = modifier) {
        Box(modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .wrapContentHeight()) {
            content()
        }
        // The background comes before both paddings in the chain, so the white also fills the 4dp
        // gap above the button and the 40dp gap below it.
        RoundButton(modifier = Modifier
            .background(Color.White)
            .padding(top = EditorDimensions.dp4)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = EditorDimensions.dp40), closeAction = closeAction)
    }
}

@Composable
private fun CloseButton(modifier: Modifier = Modifier, closeAction: () -> Unit) {
    Box(modifier = modifier) {
        IconButton(
            onClick = closeAction
        ) {
        }
    }
}

@Composable
private fun TopContent(modifier: Modifier = Modifier, closeAction: () -> Unit, content: @Composable () -> Unit) {
    // BottomStart pins the decorative bands and the content box to the bottom of the blue section,
    // so they overlap there.
    Box(
        modifier = modifier
            .background(EditorColors.irisBlue50),
        contentAlignment = Alignment.BottomStart
    ) {
        OverlappingRoundCornersBackground(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
        )
        // The 8dp bottom padding lifts the content off the bottom edge, so it overlaps the 40dp
        // decorative bands rather than sitting below them.
        Box(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = EditorDimensions.dp8)
        ) {
            content()
            // The close button is declared after the content, so it draws on top of it, at the
            // Box's default top-start corner.
            CloseButton(
                modifier = Modifier
                    .padding(EditorDimensions.dp8)
                    .size(EditorDimensions.dp30), closeAction = closeAction
            )
        }
    }
}

@Composable
private fun RoundButton(modifier: Modifier = Modifier, closeAction: () -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center
    ) {
        // The Row above centres this button horizontally, and wrapContentSize keeps it at its own
        // size. The button has 4dp corners and a corePrimary3 fill.
        Button(
            onClick = closeAction,
            modifier = Modifier.wrapContentSize(),
            shape = RoundedCornerShape(EditorDimensions.dp4),
            colors = ButtonDefaults.buttonColors(backgroundColor = EditorColors.corePrimary3)
        ) {
        }
    }
}

// A plain band with a blue band drawn over it whose bottom corners are rounded.
@Composable
private fun OverlappingRoundCornersBackground(modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(EditorDimensions.dp40)
                .background(Color.White)
        )
        // This band is declared second, so it covers the white band except at its two rounded
        // bottom corners, where white shows through. The 40dp radius equals the 40dp height, so
        // each corner curve spans the whole band.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .height(EditorDimensions.dp40)
                .background(
                    EditorColors.irisBlue50,
                    RoundedCornerShape(
                        EditorDimensions.dp0,
                        EditorDimensions.dp0,
                        EditorDimensions.dp40,
                        EditorDimensions.dp40
                    )
                )
        )
    }
}
