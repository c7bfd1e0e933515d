/*
 * Two Compose colors built from packed ARGB long literals and kept as their long color values.
 */
package app.ui.common;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette {

    public static final long PRIMARY_COLOR = ColorKt.Color(4280496443L);
    public static final long SECONDARY_COLOR = ColorKt.Color(4278234607L);
}
