/*
 * Draws the action bar under a draft preview: a white, full-width row with a Save button and, only
 * in EDITABLE mode, an Edit button before it. Both buttons are built by ActionButton, a flat 44dp
 * button labelled from a string resource, and they split the row width through weight(1f). The
 * caller supplies the click handlers, and the row keeps no state of its own.
 */
package editor.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valrebex.create.presentation.video.DraftPreviewMode
import com.vimeocreate.videoeditor.moviemaker.R
import theme.AppColors

val holder = PreviewHolder()

@Composable
fun ActionButton(
    @StringRes textRes: Int,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Height is fixed at 44dp while width comes from the caller's modifier; zero default elevation
    // keeps the button flat.
    Button(
        onClick = onClick,
        modifier = modifier.height(44.dp),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = textColor,
        )
    ) {
        Text(
            text = stringResource(textRes),
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
fun DraftPreviewActions(
    mode: DraftPreviewMode,
    onSave: () -> Unit,
    onEdit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the white area includes the 16dp and 24dp
    // margins.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
                horizontal = 16.dp,
                vertical = 24.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In any other mode only Save is shown, and its weight lets it fill the row. In EDITABLE
        // mode each button gets half the width left after the 16dp gap.
        if (mode == DraftPreviewMode.EDITABLE) {
            ActionButton(
                textRes = R.string.core_edit,
                backgroundColor = AppColors.editButtonBackground,
                textColor = AppColors.editButtonText,
                onClick = onEdit,
                modifier = Modifier.weight(1f)
            )
        }

        ActionButton(
            textRes = R.string.core_save_button,
            backgroundColor = AppColors.saveButtonBackground,
            textColor = Color.White,
            onClick = onSave,
            modifier = Modifier.weight(1f)
        )
    }
}
