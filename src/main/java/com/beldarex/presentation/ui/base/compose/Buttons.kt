/*
 * Draws two Material buttons, primary and secondary, that share one private row holding an
 * optional tinted icon and optional text, plus an optional caption under the button. Each public
 * button puts a Button inside a centered Column and removes its elevation and built-in padding. It
 * hands the inside to ButtonContent, so all spacing comes from CoreDimensions. The two differ only
 * in colors, and any resource id left at -1 is skipped.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// A resource id of -1 means the text or icon is not shown.
private @Composable fun ButtonContent(
    @StringRes textRes: Int = -1,
    @DrawableRes iconRes: Int = -1
) {
    // Horizontal padding is added only when text is shown, so an icon-only button fits its 24 dp
    // icon tightly, while a text button gets 16 dp on each side.
    Row(
        modifier = Modifier.run { if (textRes != -1) padding(horizontal = CoreDimensions.mediumSpace) else this },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconRes != -1) {
            // Takes the content color and alpha that Button provides, so the icon matches the text
            // color when the button is enabled and when it is disabled.
            val color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
            // SrcIn keeps the drawable's shape but fills it with that single color.
            val colorFilter = ColorFilter.tint(color, BlendMode.SrcIn)
            Image(
                modifier = Modifier.run {
                    // The 8 dp gap comes only before text; icon plus text gives 16 + 24 + 8 + text
                    // width + 16 dp.
                    if (textRes != -1) padding(end = CoreDimensions.commonSpace) else this
                }.size(CoreDimensions.iconSize),
                painter = painterResource(id = iconRes),
                contentDescription = null,
                colorFilter = colorFilter,
            )
        }
        if (textRes != -1) {
            Text(
                text = stringResource(id = textRes),
                style = MaterialTheme.typography.button
            )
        }
    }
}

/**
 * Colors default to ButtonDefaults.buttonColors(), which uses the theme's primary background; pass
 * colors to restyle.
 */
@Composable
fun ButtonPrimary(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int = -1,
    @DrawableRes iconRes: Int = -1,
    @StringRes captionRes: Int = -1,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The modifier goes to Button rather than Column, so size constraints act on the button
        // alone and the caption stays outside them.
        Button(
            modifier = modifier,
            enabled = enabled,
            elevation = null,
            contentPadding = PaddingValues(),
            colors = colors,
            onClick = onClick
        ) {
            ButtonContent(textRes, iconRes)
        }
        // The caption sits 4 dp below the button, and the Column centers it under the button.
        if (captionRes != -1) {
            Spacer(modifier = Modifier.height(CoreDimensions.smallSpace))
            Text(text = stringResource(id = captionRes), style = MaterialTheme.typography.caption)
        }
    }
}

@Composable
fun ButtonSecondary(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int = -1,
    @DrawableRes iconRes: Int = -1,
    @StringRes captionRes: Int = -1,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the background is set; ButtonDefaults picks the matching content color for the
        // theme's secondary color.
        Button(
            modifier = modifier,
            enabled = enabled,
            elevation = null,
            contentPadding = PaddingValues(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.secondary
            ),
            onClick = onClick
        ) {
            ButtonContent(textRes, iconRes)
        }
        if (captionRes != -1) {
            Spacer(modifier = Modifier.height(CoreDimensions.smallSpace))
            Text(text = stringResource(id = captionRes), style = MaterialTheme.typography.caption)
        }
    }
}

private val buttonHeight = 48.dp
