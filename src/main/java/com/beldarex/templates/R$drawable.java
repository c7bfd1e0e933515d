/*
 * Holds integer resource identifiers for five drawables, each a public static final int looked up
 * by field name.
 */
package com.beldarex.templates;

public final class R$drawable {
    public static final int bg_search_view = 2131230838;
    public static final int ic_arrow_back = 2131231082;
    public static final int ic_search_templates = 2131231345;
    public static final int ic_volume_off_white = 2131231429;
    public static final int ic_volume_white = 2131231430;
}
