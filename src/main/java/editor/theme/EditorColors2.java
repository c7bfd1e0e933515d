package editor.theme;

import ze.b_2;

public final class EditorColors2 {
    /**
     * Each constant is an ARGB literal with full alpha, converted by b_2.e into a packed long.
     */
    public static final long primaryColor = b_2.e(0xFF4EC437L);
    public static final long accentColor = b_2.e(0xFFFF4D4DL);
    public static final long backgroundColor = b_2.e(0xFF00ADEFL);
}
