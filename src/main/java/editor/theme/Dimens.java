/*
 * Layout constants held as plain floats: ten spacing steps from 0 to 56, two fixed heights and a
 * border width, plus three sp text sizes from TextUnitKt.getSp.
 */
package editor.theme;

import androidx.compose.ui.unit.TextUnitKt;

public final class Dimens {
    public static final float spaceNone = 0;
    public static final float spaceTiny = 4;
    public static final float spaceSmall = 8;
    public static final float spaceMedium = 12;
    public static final float spaceLarge = 16;
    public static final float spaceXLarge = 24;
    public static final float spaceXXLarge = 32;
    public static final float spaceHuge = 40;
    public static final float spaceGiant = 48;
    public static final float spaceJumbo = 56;
    public static final float toolbarHeight = 154;
    public static final float panelHeight = 228;
    public static final float borderWidth = 2;

    /**
     * These three fields hold packed TextUnit values of 15, 17 and 12 sp, not colors, so use them
     * as text sizes.
     */
    public static final long highlightColor = TextUnitKt.getSp(15);
    public static final long overlayColor = TextUnitKt.getSp(17);

    public static final long shadowColor = TextUnitKt.getSp(12);
}
