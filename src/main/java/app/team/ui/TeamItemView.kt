/*
 * Draws one row of the team chooser: a round logo, the team name, and a line joining the user's
 * role with the member count, plus a trailing status mark. The whole column is clickable and
 * passes the TeamUi back through onClick. A divider follows each row except the last.
 */
package app.team.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.beldarex.presentation.ui.base.compose.GlideImage
import com.valrebex.create.framework.domain.model.user.TeamUserRole
import com.vimeocreate.videoeditor.moviemaker.R
import teamui.TeamUi
import theme.AppColors
import theme.Dimens

@Composable
fun TeamItem(
    teamUi: TeamUi,
    isLast: Boolean,
    onClick: (TeamUi) -> Unit
) {
    val team = teamUi.team
    Column(
        modifier = Modifier
            .clickable {
                onClick.invoke(teamUi)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding, vertical = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clipping with corners of half the logo size turns the square image into a circle.
            GlideImage(
                team.logoUri,
                Modifier
                    .size(Dimens.logoSize)
                    .clip(RoundedCornerShape(Dimens.logoSize / 2))
            )
            // weight(1f) gives this text column all the width the logo and status mark leave,
            // which pushes the mark to the row's end.
            Column(
                modifier = Modifier
                    .padding(start = Dimens.horizontalPadding)
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null name shows as empty text, which still takes up one line.
                Text(
                    text = team.name ?: "",
                    style = TextStyle(color = Color.DarkGray, fontSize = Dimens.textSize, fontWeight = FontWeight.SemiBold)
                )
                // This when has no else branch, so it must name every TeamUserRole value. A new
                // role needs its own string here before the code compiles.
                val role = when (team.userRole) {
                    TeamUserRole.OWNER -> R.string.team_user_role_owner
                    TeamUserRole.ADMIN -> R.string.team_user_role_admin
                    TeamUserRole.UPLOADER -> R.string.team_user_role_uploader
                    TeamUserRole.CONTRIBUTOR -> R.string.team_user_role_contributor
                    TeamUserRole.VIEWER -> R.string.team_user_role_viewer
                    TeamUserRole.UNKNOWN -> R.string.team_user_role_unknown
                }
                // getQuantityString takes memberCount twice. The first picks the plural form and
                // the second fills the format, so in English a count of 3 picks the other form
                // with 3 written in, placed after the role label and a bullet.
                Text(
                    text = "${stringResource(role)} \u2022 ${LocalContext.current.resources.getQuantityString(R.plurals.team_members, team.memberCount, team.memberCount)}",
                    style = TextStyle(color = AppColors.secondaryText, fontSize = Dimens.smallTextSize, fontWeight = FontWeight.Normal)
                )
            }

            when {
                // inProgress is checked first, so only the spinner shows when both flags are set.
                teamUi.inProgress -> CircularProgressIndicator(
                    modifier = Modifier
                        .size(18.dp),
                    color = AppColors.accent,
                    strokeWidth = 1.5.dp,
                )

                // A null contentDescription means accessibility services do not announce the
                // warning icon.
                teamUi.error -> Image(
                    painter = painterResource(R.drawable.ic_warning_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp),
                )

                else -> Unit
            }
        }

        // The start padding lines the divider up with the row content instead of the screen edge.
        if (!isLast) Divider(
            modifier = Modifier
                .padding(start = Dimens.horizontalPadding),
            color = AppColors.divider,
            thickness = Dimens.dividerThickness
        )
    }
}
