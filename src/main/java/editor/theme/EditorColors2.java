/*
 * Three Compose colors built from 32-bit ARGB hex literals and kept as packed long values.
 */
package editor.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class EditorColors2 {
    public static final long primaryColor = ColorKt.Color(0xFF4EC437L);
    public static final long accentColor = ColorKt.Color(0xFFFF4D4DL);
    public static final long backgroundColor = ColorKt.Color(0xFF00ADEFL);
}
