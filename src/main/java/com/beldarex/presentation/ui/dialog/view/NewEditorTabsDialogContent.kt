/*
 * Builds the body of a full-height dialog that shows a set of editor tabs. From top to bottom it
 * has empty space, a blue header with a close button and a horizontally scrollable row of tab
 * tiles, a curved blue-to-white transition, then a bold description and a round button.
 * NewEditorTabsDialogContent passes the caller's closeAction to both the close button and the
 * round button, so either one triggers the same callback. Heights come only from weights in nested
 * Columns, and no state is kept beyond the tab row's scroll position.
 */
package com.beldarex.presentation.ui.dialog.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.beldarex.presentation.EditorColors
import com.beldarex.presentation.EditorDimensions
import com.beldarex.presentation.R

@Composable
internal fun NewEditorTabsDialogContent(
    tabs: List<TabData>,
    closeAction: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Weights split the height 0.5 to 1, so the spacer takes a third and the content takes two
        // thirds. On a 900dp-tall dialog that is 300dp of empty space and 600dp of content. The
        // weight sets the height, and fillMaxSize only widens the child.
        Spacer(
            modifier = Modifier
                .weight(.5f)
                .fillMaxSize(),
        )
        // Header and bottom both have weight 1, so each gets half of the content area, which is a
        // third of the whole height (300dp in the example above).
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize(),
        ) {
            TabHeaderContent(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                tabs = tabs,
                closeAction = closeAction,
            )
            BottomContent(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                closeAction = closeAction,
            )
        }
    }
}

@Composable
private fun TabHeaderContent(
    modifier: Modifier = Modifier,
    tabs: List<TabData>,
    closeAction: () -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        // Only the top corners are rounded, so this band reads as the top edge of a card that the
        // tab row and strip continue below it. Its height wraps the close button: 32dp plus 10dp
        // padding on each side gives 52dp.
        Row(
            modifier = Modifier
                .background(
                    EditorColors.irisBlue50,
                    RoundedCornerShape(
                        topStart = EditorDimensions.dp8,
                        topEnd = EditorDimensions.dp8,
                        bottomEnd = EditorDimensions.dp0,
                        bottomStart = EditorDimensions.dp0,
                    ),
                )
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // Padding comes before size and background, so the dark translucent circle is 32dp
            // across and sits 10dp in from the band's edges. The Row's default start arrangement
            // keeps it at the leading side.
            CloseButton(
                modifier = Modifier
                    .padding(EditorDimensions.dp10)
                    .size(EditorDimensions.dp32, EditorDimensions.dp32)
                    .background(Color.Black.copy(alpha = 0.5f), CircleShape),
                closeAction = closeAction,
            )
        }
        // The weight gives this row whatever header height is left after the 52dp band and the
        // 40dp strip. The padding comes before horizontalScroll, so the 16dp side margins stay
        // fixed while the tiles scroll within them. Centering applies only while the tiles fit.
        Row(
            modifier = Modifier
                .background(EditorColors.irisBlue50)
                .fillMaxSize()
                .padding(horizontal = EditorDimensions.dp16, vertical = EditorDimensions.dp0)
                .horizontalScroll(ScrollState(0))
                .weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One tile is drawn per entry, in list order. An empty list leaves a plain blue row.
            tabs.forEach { tabItem ->
                TabItem(tabItem)
            }
        }
        OverlappingRoundCornersBackground(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
        )
    }
}

@Composable
private fun CloseButton(
    modifier: Modifier = Modifier,
    closeAction: () -> Unit,
) {
    IconButton(
        onClick = closeAction,
        modifier = modifier,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
        )
    }
}

@Composable
private fun TabItem(tab: TabData) {
    // The background comes first and the padding before the width, so the white tile is 56dp wide:
    // a 48dp content column plus 4dp on each side.
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(EditorDimensions.dp4)
            .width(EditorDimensions.dp48),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Size comes before padding, so the icon is drawn at 24dp inside a 32dp slot. The label
        // string also serves as the image's content description.
        Image(
            painter = painterResource(id = tab.iconRes),
            contentDescription = stringResource(id = tab.textRes),
            modifier = Modifier
                .size(EditorDimensions.dp32, EditorDimensions.dp32)
                .padding(EditorDimensions.dp4),
        )
        Text(
            text = stringResource(id = tab.textRes),
            fontSize = EditorDimensions.sp10,
        )
    }
}

@Composable
private fun OverlappingRoundCornersBackground(
    modifier: Modifier = Modifier,
) {
    // A white strip with a blue strip drawn over it whose bottom corners are rounded
    Box(
        modifier = modifier,
    ) {
        // Both strips are 40dp tall and stacked in one Box, so the later blue one covers the white
        // one. White shows only where the blue strip's rounded corners cut away.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(EditorDimensions.dp40)
                .background(Color.White),
        )
        // The corner radius equals the strip height, so each bottom curve spans the full 40dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(EditorDimensions.dp40)
                .background(
                    color = EditorColors.irisBlue50,
                    shape =
                        RoundedCornerShape(
                            topStart = EditorDimensions.dp0,
                            topEnd = EditorDimensions.dp0,
                            bottomEnd = EditorDimensions.dp40,
                            bottomStart = EditorDimensions.dp40,
                        ),
                ),
        )
    }
}

@Composable
private fun BottomContent(
    modifier: Modifier = Modifier,
    closeAction: () -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        // Weights 1 and 0.5 give the text two thirds of the bottom half and the button row one
        // third. Both paint white so the area continues the white below the curved strip.
        TextOnWhite(modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .weight(1f))
        // The background comes before the padding, so the 4dp gap above the button is also white
        // rather than showing through.
        RoundButton(
            modifier = Modifier
                .background(Color.White)
                .padding(top = EditorDimensions.dp4)
                .fillMaxWidth()
                .weight(.5f),
            closeAction = closeAction,
        )
    }
}

@Composable
private fun TextOnWhite(modifier: Modifier = Modifier) {
    // The text is centered both ways in its row. A long description wraps within the 32dp side
    // padding and each line stays centered.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(id = R.string.new_editor_tabs_dialog_description),
            modifier = Modifier.padding(horizontal = EditorDimensions.dp32, vertical = EditorDimensions.dp0),
            style =
                TextStyle(
                    fontSize = EditorDimensions.sp22,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                ),
        )
    }
}

@Composable
private fun RoundButton(
    modifier: Modifier = Modifier,
    closeAction: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
    ) {
        // The Row sets no vertical alignment, so the button sits at the top of its row. Its click
        // calls the same closeAction as the header's close button.
        Button(
            onClick = closeAction,
            shape = RoundedCornerShape(EditorDimensions.dp32),
            colors = ButtonDefaults.buttonColors(backgroundColor = EditorColors.corePrimary3),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_redo),
                contentDescription = null,
            )
        }
    }
}
