/*
 * Draws one home menu entry from a HomeItemMenuResource inside HomeMenuCard, which receives the
 * caller's modifier and onClick: a 30 dp image loaded through CachedImage with the given
 * ImageCache, then a column with the title above the details.
 */
package app.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valrebex.domain.model.remoteresources.HomeItemMenuResource

import app.bitmap.ImageCache
import app.home.ui.CachedImage
import app.theme.ThemeColors

/**
 * Home menu item showing the resource's image next to its title and details.
 */
@Composable
fun MenuItemContent(resource: HomeItemMenuResource, onClick: () -> Unit, modifier: Modifier, viewModel: ImageCache) {
    val imageModifier = Modifier.size(30.dp)
    // Applied to the text column, this 16 dp start padding makes the gap between the image and the
    // text.
    val consumedModifier = Modifier.padding(start = 16.dp)

    HomeMenuCard(modifier, onClick) {
        Row {
            CachedImage(viewModel, resource.imageUrl, imageModifier)

            Column(consumedModifier) {
                HomeMenuText(resource.text)

                // Details are capped at two lines of 20 sp line height and end in an ellipsis when
                // longer, placed 5 dp below the title.
                Text(
                    resource.details,
                    Modifier.padding(top = 5.dp),
                    color = ThemeColors.secondaryText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}
