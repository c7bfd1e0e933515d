/*
 * Builds the header at the top of the team chooser list: a centered, semibold title above a
 * full-width divider.
 */
package app.team.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.vimeocreate.videoeditor.moviemaker.R
import theme.AppColors
import theme.Dimens

/**
 * Held as a lambda with a LazyItemScope receiver rather than as a function, so TeamList can pass
 * it straight to item(content = ...) as a list item.
 */
internal val chooseTeamHeader: @Composable LazyItemScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Text needs fillMaxWidth for its centered textAlign to show, because text sized to
        // its content has no spare width to center in.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.headerVerticalPadding),
            text = stringResource(R.string.choose_team),
            style = TextStyle(
                color = Color.DarkGray,
                fontSize = Dimens.textSize,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )

        Divider(
            thickness = Dimens.dividerThickness,
            color = AppColors.divider,
        )
    }
}
