/*
 * Composes the home screen header: a title row with a tappable avatar, and under it an optional
 * tappable team row. Both composables read userState, teamState and loadingState from one shared
 * HomeHeaderController and send taps to its settingsAction and showTeamsAction. ProfileHeader
 * decides whether TeamTitle is composed at all.
 */
package app.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme
import com.beldarex.presentation.ui.base.compose.GlideImage
import com.vimeocreate.videoeditor.moviemaker.R
import download.HomeHeaderController

@Composable
fun ProfileHeader(
    titleResId: Int,
    homeHeaderController: HomeHeaderController,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(titleResId),
                modifier = Modifier.weight(1f),
                color = Color.Black,
                fontSize = AppTheme.headerTitleSize,
                fontWeight = FontWeight.Medium
            )

            val user = homeHeaderController.userState

            // Comparing with true treats a null user like a non-guest, so with no user the Glide
            // branch runs with a null avatar and the placeholder painter.
            if (user?.isGuest == true) {
                // Guests get the static placeholder with no round clip, but tapping it still calls
                // settingsAction.
                Image(
                    painter = painterResource(id = R.drawable.ic_placeholder_avatar),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable { homeHeaderController.settingsAction() }
                        .padding(AppTheme.avatarPadding)
                        .size(AppTheme.avatarSize)
                )
            } else {
                // Padding comes before clip and size, so it stays outside the crop. A corner
                // radius of half the size makes a circle: a 40dp avatar gets 20dp corners.
                GlideImage(
                    imageModel = homeHeaderController.userState?.avatar,
                    modifier = Modifier
                        .clickable { homeHeaderController.settingsAction() }
                        .padding(AppTheme.avatarPadding)
                        .clip(RoundedCornerShape(AppTheme.avatarSize / 2))
                        .size(AppTheme.avatarSize),
                    placeHolder = painterResource(id = R.drawable.ic_placeholder_avatar)
                )
            }
        }

        // The team row is composed only while loadingState is true; otherwise the header is just
        // the title row.
        if (homeHeaderController.loadingState) {
            TeamTitle(homeHeaderController)
        }
    }
}

@Composable
fun TeamTitle(
    homeHeaderController: HomeHeaderController
) {
    // Clickable comes after the bottom padding, so that padding is not part of the area that
    // triggers showTeamsAction.
    Row(
        modifier = Modifier
            .padding(bottom = AppTheme.teamRowBottomPadding)
            .fillMaxWidth()
            .clickable { homeHeaderController.showTeamsAction() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val team = homeHeaderController.teamState
        // Tries the team name, then the user's full name, then an empty string. With no team but a
        // user, the row shows the full name; with neither, only the arrow is visible.
        val name = team?.name ?: homeHeaderController.userState?.fullName ?: ""

        Text(
            text = name,
            color = AppTheme.titleColor,
            fontSize = AppTheme.teamNameSize,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Image(
            painter = painterResource(id = R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier.padding(start = AppTheme.titleSpacing, top = AppTheme.arrowTopPadding)
        )
    }
}
