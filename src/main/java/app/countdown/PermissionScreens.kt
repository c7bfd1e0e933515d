/*
 * Renders the screen shown when camera-related permissions are missing: a close button in the
 * top-start corner, plus a centered column with an illustration, a message naming up to two
 * missing permissions, and a pill-shaped button. The permission request fires once when the screen
 * appears. The button reuses that same request callback for further attempts. The button label
 * comes from SettingsButtons.openSettingsContent, and the close icon also comes from
 * SettingsButtons.
 */
package app.countdown

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.vimeocreate.videoeditor.moviemaker.R
import app.countdown.SettingsButtons.openSettingsContent
import app.countdown.SettingsButtons.closeButtonContent
import device.CameraPermission
import app.theme.CountdownColors
import app.theme.CountdownDimensions
import app.theme.CountdownTheme

/**
 * RoundedCornerShape(50) gives a 50 percent corner radius, so the ends are fully round. The
 * content slot is fixed, so every caller gets the open-settings label whatever its onClick does.
 */
@Composable
internal fun RoundedButton(onClick: () -> Unit, modifier: Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = CountdownColors.primary
        ),
        contentPadding = PaddingValues(
            horizontal = CountdownDimensions().buttonHorizontalPadding,
            vertical = CountdownDimensions().buttonVerticalPadding
        ),
        content = openSettingsContent
    )
}

@Composable
internal fun MissingPermissionContent(
    permissions: List<CameraPermission>,
    onBack: () -> Unit,
    onRequestPermissionClick: () -> Unit
) {

    var topText = ""
    // Only a count of one or two picks a message, and each label is resolved from its resource id.
    // For zero, or for three or more, topText stays empty and the Text below shows nothing.
    when (permissions.size) {
        2 -> topText = stringResource(
            R.string.transcript_missing_permission_2,
            stringResource(permissions[0].label),
            stringResource(permissions[1].label)
        )

        1 -> topText = stringResource(
            R.string.transcript_missing_permission_1,
            stringResource(permissions[0].label)
        )
    }

    // Ask for the missing permissions as soon as the screen is shown.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once when the screen enters composition and not
        // on each recomposition.
        onRequestPermissionClick()
    }

    // Box stacks its children: the close button is pinned to the top-start corner, while the
    // column is centered over the whole area.
    Box(modifier = Modifier.fillMaxWidth().background(CountdownTheme.colors.background)) {

        IconButton(
            onClick = onBack,
            modifier = Modifier
                .padding(
                    top = CountdownTheme.dimensions.iconPadding,
                    start = CountdownTheme.dimensions.iconPadding
                )
                .wrapContentSize(),
            content = closeButtonContent
        )

        // Applying fillMaxSize and then wrapContentHeight lets the column take its children's
        // height and sit vertically centered within the box.
        Column(
            modifier = Modifier.fillMaxSize().wrapContentHeight().align(Alignment.Center)
        ) {

            Image(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .background(CountdownTheme.colors.imageBackground, RectangleShape),
                painter = painterResource(R.drawable.ic_camera_permission),
                contentDescription = stringResource(R.string.transcript_missing_camera_permission_image_description)
            )

            Text(
                topText,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        horizontal = CountdownTheme.dimensions.textPadding,
                        vertical = CountdownTheme.dimensions.textPadding
                    ),
                fontSize = CountdownTheme.dimensions.textSize,
                color = CountdownTheme.colors.text,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )


            // This button calls the same request callback that the effect above fired, so the
            // request can be made again from this screen.
            RoundedButton(
                onClick = onRequestPermissionClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }

    }
}
