/*
 * Renders a share-options panel: a centered heading, a divider, then one tappable row for each
 * OverflowMenuAction in the given list. ShareOptionsList wraps the column in AppTheme and hands
 * the same onClick callback to every ShareOptionRow. Each row calls that callback with its own
 * action when tapped. Rows appear in list order, and the preview feeds six fixed actions to a
 * callback that does nothing.
 */
package com.valrebex.create.presentation.pts.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.compose.ui.graphics.Color
import com.beldarex.presentation.ui.base.compose.AppTheme
import overflow.OverflowMenuAction
import theme.Dimens

/**
 * Draws one action as an icon followed by its title. Because clickable comes before padding in the
 * modifier chain, the whole padded full-width row is the tap target, not just the icon or text.
 */
@Composable
fun ShareOptionRow(menuItem: OverflowMenuAction, onClick: (OverflowMenuAction) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onClick(menuItem) })
            .padding(Dimens.itemPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the title are both looked up from the action's own resource ids, and the
        // title is indented from the icon by iconTextSpacing.
        Image(
            painter = painterResource(menuItem.iconRes),
            contentDescription = menuItem.name
        )
        Text(
            text = stringResource(menuItem.titleRes),
            modifier = Modifier.padding(start = Dimens.iconTextSpacing),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.subtitle1
        )
    }
}

@Composable
fun ShareOptionsList(menuList: ArrayList<OverflowMenuAction>, onClick: (OverflowMenuAction) -> Unit) {
    AppTheme {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading is always shown and centered across the full width, whatever the list
            // holds.
            Text(
                text = stringResource(R.string.more_share_options),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.itemPadding),
                color = Color.DarkGray,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1
            )
            // The divider takes its colour from the current MaterialTheme's onSurface.
            Divider(color = MaterialTheme.colors.onSurface, thickness = Dimens.dividerThickness)
            // Rows are emitted in list order with no keys, so a duplicate entry produces a
            // duplicate row. An empty list leaves only the heading and the divider.
            for (menuItem in menuList) {
                ShareOptionRow(menuItem, onClick)
            }
        }
    }
}

/**
 * Preview of the share options list.
 */
@Preview
@Composable
fun ShareOptionsListPreview() {
    val menuList: ArrayList<OverflowMenuAction> = arrayListOf(
        OverflowMenuAction.EMBED,
        OverflowMenuAction.SHARE_REVIEW_LINK,
        OverflowMenuAction.FACEBOOK,
        OverflowMenuAction.INSTAGRAM,
        OverflowMenuAction.YOUTUBE,
        OverflowMenuAction.PINTEREST
    )

    // The empty lambda means taps in the preview have no effect.
    ShareOptionsList(
        menuList = menuList,
        onClick = { }
    )
}
