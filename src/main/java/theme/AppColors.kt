package theme

import androidx.compose.ui.graphics.Color

/**
 * Named colours of the compose screens.
 */
object AppColors {
    val accent = Color(0xFF00ADEF)
    val divider = Color(0xFFE3E8ED)
    val secondaryText = Color(0xFF8699A6)
    val sheetTitle = Color(0xFF1A2E3B)
    val progressTrack = Color(0x33FFFFFF)
    val uploadProgress = Color(0xFF00ADEF)
    val feedbackSuccess = Color(0xFF4EC437)
    val feedbackError = Color(0xFFFF4D4D)
    val editButtonBackground = Color(0xFFFFFFFF)
    val editButtonText = Color(0xFF1A2E3B)
    val saveButtonBackground = Color(0xFF00ADEF)
}
