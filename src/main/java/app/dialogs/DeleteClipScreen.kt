package app.dialogs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.exoplayer2.ExoPlayer

//region Screens

@Composable
fun DeleteClipDialog(
    state: ExoPlayer?,
    onClose: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered flag that controls whether the action buttons are shown; it starts hidden and
    // is reused on every recomposition after that.
    val showButtons = remember { mutableStateOf(false) }

    Box(modifier.fillMaxSize().background(Color.Black)) {
        // The preview reports its controller's visibility, and that toggles whether the button
        // row is shown.
        if (state != null) {
            PlayerView(state, Modifier.clip(RoundedCornerShape(8.dp))) { visible -> showButtons.value = visible }
        }

        IconButton(onClick = onClose, modifier = Modifier.padding(start = 16.dp, top = 16.dp)) {
            DeleteClipSingletons.closeIconContent()
        }

        // Row with the delete and confirm buttons, shown while the flag is set
        AnimatedVisibility(
            visible = showButtons.value,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onDelete) { DeleteClipSingletons.deleteIconContent() }
                IconButton(onClick = onClose) { DeleteClipSingletons.okIconContent() }
            }
        }
    }
}

//endregion
