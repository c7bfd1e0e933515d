/*
 * Holds integer view identifiers, one public static final int per id name. Every value in the list
 * is distinct, so any one of them passed to a lookup such as findViewById names exactly one child
 * within a layout.
 */
package com.beldarex.templates;

public final class R$id {
    public static final int badge_view = 2131361991;
    public static final int button = 2131362068;
    public static final int card_view = 2131362109;
    public static final int close_image = 2131362142;
    public static final int cta_button = 2131362217;
    public static final int description_text = 2131362259;
    public static final int edit_query = 2131362329;
    /**
     * The three exo_ ids keep the ascending value order that runs through the whole list, which
     * follows the alphabetical order of the names.
     */
    public static final int exo_buffering = 2131362375;
    public static final int exo_replay = 2131362410;
    public static final int exo_volume = 2131362424;
    public static final int image = 2131362558;
    public static final int image_end = 2131362563;
    public static final int image_start = 2131362568;
    public static final int player_container = 2131362895;
    public static final int player_view = 2131362898;
    public static final int player_view_stub = 2131362899;
    public static final int progress_bar = 2131362919;
    public static final int recycler_view = 2131362956;
    public static final int template_header_container = 2131363269;
    public static final int template_image = 2131363270;
    public static final int template_title = 2131363272;
    public static final int text = 2131363282;
    public static final int text_message = 2131363300;
    public static final int thumbnails_view = 2131363328;
    public static final int title_text = 2131363352;
    public static final int view_pager = 2131363506;
}
