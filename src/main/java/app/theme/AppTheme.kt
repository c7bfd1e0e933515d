package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes and colours of the home header: its title, the avatar that opens settings and the team
 * row that opens the team picker.
 */
object AppTheme {
    val headerTitleSize = 28.sp
    val avatarPadding = 4.dp
    val avatarSize = 36.dp
    val teamRowBottomPadding = 8.dp
    val titleColor = Color(0xFF1A2E3B)
    val teamNameSize = 16.sp
    val titleSpacing = 4.dp
    val arrowTopPadding = 2.dp
}
