/*
 * Wraps the Material AlertDialog in one call that takes plain strings and optional callbacks, with
 * typography, shape and color defaults taken from the current MaterialTheme. A button is composed
 * only when its text is non-null. Either button runs its own callback and then onDismiss, so the
 * caller can close the dialog in one place. The body slot gets null when there is no message, so
 * the dialog is laid out without a body.
 */
package com.beldarex.common.android.ui.compose.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.window.DialogProperties

/**
 * @param title Title of the dialog.
 * @param message Message of the dialog.
 * @param positiveButtonText Text of the positive button.
 * @param negativeButtonText Text of the negative button.
 * @param onPositiveClick Callback of the positive button.
 * @param onNegativeClick Callback of the negative button.
 * @param onDismiss Callback of the dismiss button/outside of the dialog.
 */
@Suppress("LongParameterList")
@Composable
fun AlertDialogComposable(
    title: String,
    modifier: Modifier = Modifier,
    message: String? = null,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    onPositiveClick: (() -> Unit)? = null,
    onNegativeClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    titleStyle: TextStyle = MaterialTheme.typography.subtitle1,
    messageStyle: TextStyle = MaterialTheme.typography.body2,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    positiveButtonTextStyle: TextStyle = MaterialTheme.typography.button.copy(color = MaterialTheme.colors.primary),
    negativeButtonTextStyle: TextStyle = MaterialTheme.typography.button.copy(color = MaterialTheme.colors.primary),
    properties: DialogProperties = DialogProperties()
) {
    // Each remember is keyed on the callbacks its lambda captures, so recomposing with the same
    // callbacks passes the same lambda instance and a new callback replaces it.
    AlertDialog(
        onDismissRequest = remember(onDismiss) {
            {
                // Runs on back press or an outside tap, as DialogProperties allows; with a null
                // onDismiss these do nothing and the dialog stays until the caller stops composing
                // it.
                onDismiss?.invoke()
            }
        },
        confirmButton = {
            if (positiveButtonText != null) {
                TextButton(
                    onClick = remember(onPositiveClick, onDismiss) {
                        {
                            // The button's callback runs before onDismiss, so the click is handled
                            // before the caller closes the dialog; if both are null the click does
                            // nothing.
                            onPositiveClick?.invoke()
                            onDismiss?.invoke()
                        }
                    }
                ) {
                    // uppercase() does not depend on the device locale, so "ok" becomes "OK".
                    Text(
                        text = positiveButtonText.uppercase(),
                        style = positiveButtonTextStyle
                    )
                }
            }
        },
        dismissButton = {
            if (negativeButtonText != null) {
                TextButton(
                    onClick = remember(onNegativeClick, onDismiss) {
                        {
                            // Same order as the positive button: the negative callback first, then
                            // onDismiss.
                            onNegativeClick?.invoke()
                            onDismiss?.invoke()
                        }
                    }
                ) {
                    Text(
                        text = negativeButtonText.uppercase(),
                        style = negativeButtonTextStyle
                    )
                }
            }
        },
        title = {
            Text(
                text = title,
                style = titleStyle
            )
        },
        text = message?.let { msg ->
            @Composable {
                Column {
                    // Only the non-null msg captured by let reaches here; an empty message still
                    // produces an empty body.
                    Text(
                        text = msg,
                        style = messageStyle
                    )
                }
            }
        },
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        properties = properties
    )
}
