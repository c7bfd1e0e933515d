/*
 * Holds integer resource identifiers for two dimension values, referenced by name.
 */
package com.beldarex.templates;

public final class R$dimen {
    public static final int default_view_margin = 2131165352;
    public static final int engagement_templates_categories_spacing = 2131165424;
}
