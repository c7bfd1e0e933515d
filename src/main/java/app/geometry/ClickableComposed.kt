/*
 * Holds a click callback and applies it through a composable Modifier extension that makes the
 * element clickable without visual press feedback.
 */
package app.geometry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable

class ClickableComposed(
    val onClick: () -> Unit,
) {

    @Composable
    operator fun Modifier.invoke(): Modifier {
        // remember keeps one interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // Setting indication to null suppresses the ripple or any other press indication.
        return this.clickable(interactionSource = interactionSource, indication = null,
            onClick = onClick)

    }
}
