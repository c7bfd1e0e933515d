package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Stands where the dialog's image would be when it has no image URL: a plain grey tile.
 */
@Composable
fun ImagePlaceholder(modifier: Modifier) {
    Box(
        modifier = modifier
            .size(160.dp)
            .background(Color.LightGray, RoundedCornerShape(8.dp))
    )
}
