package app.actions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Menu Content custom composable function for the main home list.
 *
 * @param imgRes is a image drawable resource shown as the icon of this menu item.
 * @param menuTipText is the string resource of the text shown next to the icon.
 * @param onClick is called when the menu item is clicked.
 */
@Composable
fun MenuIconContent(
    @DrawableRes imgRes: Int,
    @StringRes menuTipText: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val imageViewHeight = 56.dp
    val consumedModifier = Modifier.padding(start = 16.dp)

    HomeMenuCard(modifier, onClick) {
        // Vertical centring lines the text up with the middle of the 56dp icon.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description because the text next to it already names the
            // item.
            Image(painterResource(imgRes), null, modifier = Modifier.size(imageViewHeight))
            // The title is limited to two lines, and the 16dp start padding separates it from the
            // icon.
            HomeMenuText(stringResource(menuTipText), consumedModifier, 2)
        }
    }
}
