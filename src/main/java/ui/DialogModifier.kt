package ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.geometry.DialogWidthSetter

/**
 * Sizes the hosting dialog window the way DialogWidthSetter does.
 */
@Composable
fun Modifier.dialogModifier(): Modifier = with(DialogWidthSetter) { this@dialogModifier() }
