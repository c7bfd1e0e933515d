/*
 * Holds int identifiers for bold and regular font resources.
 */
package com.beldarex.presentation;

public final class R$font {
    public static final int roboto_bold = 2131296256;
    public static final int roboto_regular = 2131296259;
}
