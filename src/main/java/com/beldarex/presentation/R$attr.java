/*
 * Holds int identifiers for attribute resources, one constant per name, in ascending value order.
 * Each field is a compile-time constant, so callers inline the number, and a changed value reaches
 * only code compiled after the change.
 */
package com.beldarex.presentation;

public final class R$attr {
    public static final int actionBarSize = 2130968593;
    public static final int background = 2130968668;
    public static final int colorAccent = 2130968838;
    public static final int colorPrimary = 2130968863;
    public static final int color_black = 2130968879;
    public static final int color_primary_3 = 2130968882;
    public static final int color_secondary_1 = 2130968884;
    public static final int color_secondary_2 = 2130968885;
    public static final int color_secondary_6 = 2130968889;
    public static final int color_secondary_7 = 2130968890;
    public static final int color_warning = 2130968892;
    public static final int color_white = 2130968893;
    /**
     * Values jump here and again below, so no id can be found by adding an offset to a
     * neighbour's.
     */
    public static final int elevation = 2130969026;
    public static final int selectableItemBackground = 2130969603;
    public static final int selectableItemBackgroundBorderless = 2130969604;
}
