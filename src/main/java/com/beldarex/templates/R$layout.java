/*
 * Holds integer layout resource identifiers, one per layout name, used when inflating fragments,
 * list items and views.
 */
package com.beldarex.templates;

public final class R$layout {
    public static final int fragment_template_preview = 2131558574;
    public static final int item_categories = 2131558599;
    public static final int item_category_chip = 2131558601;
    public static final int item_suggestion = 2131558645;
    public static final int item_suggestions_title = 2131558646;
    public static final int item_template = 2131558647;
    public static final int item_template_preview = 2131558648;
    /**
     * Five item_templates_ layouts cover list states besides content: empty, error, fullscreen
     * error, loader and placeholder.
     */
    public static final int item_templates_empty = 2131558649;
    public static final int item_templates_error = 2131558650;
    public static final int item_templates_fullscreen_error = 2131558651;
    public static final int item_templates_loader = 2131558652;
    public static final int item_templates_placeholder = 2131558653;
    public static final int view_paging_render = 2131558872;
    public static final int view_search = 2131558880;
}
