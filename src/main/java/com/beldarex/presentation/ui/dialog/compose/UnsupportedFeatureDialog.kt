/*
 * Shows a Material alert dialog with the given message and one OK button whose click runs
 * onConfirm, sized against the width available to the surrounding box.
 */
package com.beldarex.presentation.ui.dialog.compose

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.beldarex.presentation.R

@Composable
internal fun UnsupportedFeatureDialog(
    text: String,
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth()
    ) {
        // The dialog takes three quarters of the box's maximum width; a 400dp constraint gives a
        // 300dp dialog.
        val maxWidth = this.maxWidth * 0.75F
        // Because onDismissRequest does nothing, back presses and outside taps leave the dialog
        // shown; it goes away only when the caller stops composing it, such as from onConfirm.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = onConfirm) {
                    Text(text = stringResource(R.string.general_ok))
                }
            },
            modifier = modifier.width(maxWidth),
            text = {
                Text(text = text, style = MaterialTheme.typography.subtitle1)
            }
        )
    }
}
