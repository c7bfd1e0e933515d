package app.ui.common;

import graphics.ViewVisibilityUtils;

public final class ColorPalette {

    /**
     * Colors are built once at class load from packed ARGB longs via toColor.
     */
    public static final long PRIMARY_COLOR = ViewVisibilityUtils.toColor(4280496443L);
    public static final long SECONDARY_COLOR = ViewVisibilityUtils.toColor(4278234607L);
}
