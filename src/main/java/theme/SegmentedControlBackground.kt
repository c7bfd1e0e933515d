package theme

import androidx.compose.ui.graphics.Color

/** Track colour behind the segments of a segmented control. */
val SegmentedControlBackground = Color(0xFFEEF1F4)
