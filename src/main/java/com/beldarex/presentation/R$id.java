/*
 * Maps several hundred lowercase, camelCase and snake_case names to fixed int IDs through one
 * final class whose members are all public static final int fields, so every lookup is a plain
 * field read and needs no setup or call order. The fields appear in ASCII order of their names,
 * and checked one after another their values rise strictly, so no two fields share an ID. Because
 * each field is a compile-time constant, Java copies its value into any class that reads it. Code
 * elsewhere therefore sees a changed value only after it is recompiled against this class.
 */
package com.beldarex.presentation;

/**
 * Holds no instance state and no methods, only static constants, so nothing here needs an object.
 * Every member is a compile-time constant int, which lets callers use these names as case labels
 * in a switch statement. Since all values differ, any set of them can share one switch without a
 * duplicate-label compile error.
 */
public final class R$id {
    /**
     * Smallest ID in the class, 2131361807, and first by name. Each later field has a larger value
     * than the one before it, so the whole table runs in ascending order both by name and by
     * value.
     */
    public static final int accept_button = 2131361807;
    /**
     * Worked gap: accept_button is 2131361807 and account_email is 2131361841, which is 34 apart.
     * IDs are not contiguous, so code must never find a neighbouring constant by adding or
     * subtracting 1 from another field's value.
     */
    public static final int account_email = 2131361841;
    public static final int account_name = 2131361842;
    /**
     * The ordering is plain character-code order, not dictionary order. Here "account_name" comes
     * before "actionBrand" because 'c' sorts below 't' in "acc" versus "act". The values
     * 2131361842 and 2131361844 rise in step with that order.
     */
    public static final int actionBrand = 2131361844;
    /**
     * The two neighbours 2131361844 and 2131361845 are adjacent here only because no name falls
     * between them. actionBrand and this field are separate constants, so reading one never yields
     * the other's value.
     */
    public static final int actionBrandFromStyles = 2131361845;
    public static final int actionStageToAddSceneDialog = 2131361848;
    public static final int actionStageToAutoDurationInfoDialog = 2131361849;
    public static final int actionStageToBrand = 2131361850;
    public static final int actionStageToEditSceneDialog = 2131361853;
    public static final int actionStageToGallery = 2131361854;
    public static final int actionStageToLayoutStage = 2131361855;
    public static final int actionStageToMusic = 2131361856;
    public static final int actionStageToPreviewRender = 2131361857;
    public static final int actionStageToStoryboard = 2131361858;
    public static final int actionStageToStyle = 2131361859;
    /**
     * Uppercase letters have lower character codes than the underscore. That is why this whole run
     * of camelCase action names, ending at 2131361863, sits before action_delete at 2131361876. A
     * new name placed by hand must follow the same code-point rule for the ascending value order
     * to keep holding.
     */
    public static final int actionStoryboardToAddSceneDialog = 2131361860;
    public static final int actionStoryboardToBrand = 2131361861;
    public static final int actionStoryboardToGallery = 2131361862;
    public static final int actionStoryboardToSceneOptionsDialog = 2131361863;
    /**
     * action_delete (2131361876), delete (2131362251) and delete_btn (2131362252) are three
     * distinct IDs. Code matching on one of them does not match the others, even though the names
     * share a word.
     */
    public static final int action_delete = 2131361876;
    public static final int action_entry_nav_to_error_dialog = 2131361878;
    public static final int action_entry_nav_to_gallery = 2131361879;
    public static final int action_hide = 2131361882;
    /**
     * The action_nav_gallery_to_ names run from 2131361893 to 2131361901 with no gaps. Their
     * suffixes sort alphabetically: error, leave, media, music, rendering, story_duration,
     * story_filter, story_footage, story_orientation.
     */
    public static final int action_nav_gallery_to_error_dialog = 2131361893;
    public static final int action_nav_gallery_to_leave_dialog = 2131361894;
    public static final int action_nav_gallery_to_media_limitation_dialog = 2131361895;
    public static final int action_nav_gallery_to_music = 2131361896;
    public static final int action_nav_gallery_to_rendering = 2131361897;
    public static final int action_nav_gallery_to_story_duration_dialog = 2131361898;
    public static final int action_nav_gallery_to_story_filter_dialog = 2131361899;
    public static final int action_nav_gallery_to_story_footage_dialog = 2131361900;
    public static final int action_nav_gallery_to_story_orientation_dialog = 2131361901;
    /**
     * The jump from 2131361901 to 2131361906 leaves four unused values between two adjacent
     * fields. It also shows that a field's position in this list does not give its value.
     */
    public static final int action_nav_to_rendering = 2131361906;
    public static final int action_show = 2131361920;
    public static final int add_text = 2131361935;
    public static final int albums_popup = 2131361940;
    public static final int all_music_recycler_view = 2131361946;
    public static final int animatedStickerCurrentState = 2131361954;
    public static final int animatedStickerManager = 2131361955;
    public static final int appCompatImageView = 2131361958;
    public static final int appbar = 2131361959;
    public static final int asset_checkbox = 2131361962;
    public static final int asset_holder = 2131361963;
    public static final int assets_list = 2131361964;
    public static final int auto_duration = 2131361971;
    public static final int auto_duration_info_done_button = 2131361973;
    public static final int avatar_iv = 2131361977;
    /**
     * "bRoll" sorts before "back" because 'R' (code 82) is below 'a' (code 97). The five bRoll
     * fields, 2131361978 to 2131361982, therefore sit between avatar_iv and back_btn.
     */
    public static final int bRollBaseViewDragGroupingState = 2131361978;
    public static final int bRollBaseViewDragInteraction = 2131361979;
    public static final int bRollBaseViewItem = 2131361980;
    public static final int bRollBaseViewViewHolder = 2131361981;
    public static final int bRollItemViewOnMovingByDiffUtils = 2131361982;
    public static final int back_btn = 2131361983;
    public static final int barrier = 2131361995;
    /**
     * Worked gap: barrier is 2131361995 and bottom_bar_bg is 2131362005, a step of 10. Together
     * with the 34-step near the top, this confirms that spacing between neighbours varies and
     * carries no meaning that code here relies on.
     */
    public static final int bottom_bar_bg = 2131362005;
    public static final int bottom_bar_overlay = 2131362006;
    public static final int bottom_bar_scene_audio = 2131362007;
    public static final int bottom_bar_scene_duration = 2131362008;
    public static final int bottom_controls = 2131362009;
    public static final int bottom_menu = 2131362010;
    public static final int bottom_navigation = 2131362011;
    /**
     * In "bottom_style_colorPalette" the capital 'P' follows "color", and in the sibling names
     * lowercase words follow an underscore. Character order alone puts this field before
     * bottom_style_divider, at 2131362015 against 2131362016.
     */
    public static final int bottom_style_colorPalette = 2131362015;
    public static final int bottom_style_divider = 2131362016;
    public static final int bottom_style_font = 2131362017;
    public static final int bottom_style_info_container = 2131362018;
    public static final int bottom_style_item_colors = 2131362019;
    public static final int bottom_style_item_font = 2131362020;
    public static final int bottom_style_item_thumb = 2131362021;
    public static final int bottom_style_state = 2131362022;
    public static final int bottom_style_thumb = 2131362023;
    public static final int bottom_style_title = 2131362024;
    public static final int bottom_view = 2131362025;
    public static final int brand_container = 2131362033;
    public static final int brand_icon = 2131362034;
    public static final int brand_label = 2131362035;
    public static final int branding_container = 2131362037;
    public static final int btn_cancel = 2131362045;
    public static final int btn_change_colors = 2131362046;
    public static final int btn_change_font = 2131362047;
    public static final int btn_change_logo = 2131362048;
    public static final int btn_connect = 2131362049;
    public static final int btn_disconnect = 2131362050;
    public static final int btn_error_close = 2131362051;
    public static final int btn_no_track = 2131362052;
    public static final int btn_switch = 2131362053;
    public static final int btn_view_all = 2131362054;
    public static final int bubble_container_view = 2131362055;
    public static final int bubble_duration_text = 2131362056;
    public static final int bubble_image_view = 2131362057;
    public static final int bubble_text = 2131362058;
    public static final int bullets_content = 2131362059;
    public static final int business_card_config_title = 2131362061;
    public static final int business_logo = 2131362062;
    public static final int business_name = 2131362063;
    /**
     * buttonRemoveScenes (2131362071) comes before button_play (2131362086) because 'R' sorts
     * below '_'. It is a different constant from any btn_ field above, such as btn_cancel at
     * 2131362045.
     */
    public static final int buttonRemoveScenes = 2131362071;
    public static final int button_play = 2131362086;
    public static final int camera_capture_image = 2131362100;
    public static final int cancel_button = 2131362102;
    public static final int cancel_delete = 2131362103;
    public static final int cancel_edit = 2131362104;
    public static final int centered_view = 2131362118;
    public static final int check_image = 2131362121;
    /**
     * A name that is a prefix of another sorts first. checkbox is 2131362122 and
     * checkboxSendReport is 2131362123, while asset_checkbox (2131361962) and
     * multi_select_checkbox (2131362779) are unrelated IDs.
     */
    public static final int checkbox = 2131362122;
    public static final int checkboxSendReport = 2131362123;
    /**
     * colorPalette is 2131362145, while color_palette further down is 2131362152 and
     * bottom_style_colorPalette is 2131362015. These are three separate IDs, so the exact spelling
     * and case of the name chooses which value a caller gets.
     */
    public static final int colorPalette = 2131362145;
    public static final int color_brightness = 2131362146;
    public static final int color_default = 2131362147;
    public static final int color_default_color = 2131362148;
    public static final int color_default_placeholder = 2131362149;
    public static final int color_hue = 2131362150;
    public static final int color_palette = 2131362152;
    /**
     * The color_primary and color_secondary groups each take three consecutive values: 2131362153
     * to 2131362155 and 2131362157 to 2131362159. color_saturation, at 2131362156, falls between
     * them because "sat" sorts after "pri" and before "sec".
     */
    public static final int color_primary = 2131362153;
    public static final int color_primary_color = 2131362154;
    public static final int color_primary_placeholder = 2131362155;
    public static final int color_saturation = 2131362156;
    public static final int color_secondary = 2131362157;
    public static final int color_secondary_color = 2131362158;
    public static final int color_secondary_placeholder = 2131362159;
    public static final int colors_item_color = 2131362161;
    public static final int config_business_container = 2131362177;
    public static final int config_business_logo = 2131362178;
    public static final int config_business_name = 2131362179;
    public static final int config_container = 2131362180;
    public static final int config_icon = 2131362181;
    /**
     * container (2131362187), containerSendReport (2131362188) and container_colors (2131362189)
     * follow the same order as the checkbox pair. The bare name comes first, then the
     * capital-letter suffix, then the underscore suffix.
     */
    public static final int container = 2131362187;
    public static final int containerSendReport = 2131362188;
    public static final int container_colors = 2131362189;
    public static final int container_font = 2131362190;
    public static final int container_logo = 2131362191;
    public static final int content = 2131362197;
    public static final int content_container = 2131362199;
    public static final int control_color_container_icon = 2131362205;
    public static final int control_color_line = 2131362206;
    public static final int control_container = 2131362208;
    public static final int control_item_with_color_container = 2131362209;
    public static final int corner = 2131362211;
    public static final int current_time = 2131362219;
    public static final int cutaway_info_done_button = 2131362229;
    public static final int dark_overlay = 2131362234;
    public static final int default_options_exit_btn = 2131362246;
    public static final int default_options_undo_btn = 2131362247;
    public static final int default_selected_assets_bottom_view = 2131362249;
    public static final int default_selected_assets_list = 2131362250;
    public static final int delete = 2131362251;
    public static final int delete_btn = 2131362252;
    public static final int delete_container = 2131362254;
    public static final int description = 2131362257;
    public static final int design_menu = 2131362261;
    public static final int dialog_compose_container = 2131362272;
    public static final int dismiss_button = 2131362281;
    public static final int divider = 2131362283;
    public static final int divider_uploading = 2131362285;
    public static final int done_btn = 2131362287;
    /**
     * done_btn (2131362287), done_button (2131362288) and done_edit (2131362289) are three IDs
     * with consecutive values. They stay distinct, so a switch with a case for each of them
     * compiles and tells them apart.
     */
    public static final int done_button = 2131362288;
    public static final int done_edit = 2131362289;
    public static final int duration = 2131362311;
    public static final int duration_container = 2131362313;
    public static final int duration_progress = 2131362314;
    public static final int duration_result = 2131362315;
    public static final int duration_rv = 2131362316;
    public static final int duration_text = 2131362317;
    public static final int edit_color = 2131362323;
    public static final int edit_item_icon = 2131362326;
    public static final int edit_item_title = 2131362327;
    public static final int edit_name = 2131362328;
    public static final int edit_settings_rv = 2131362331;
    public static final int edit_social = 2131362332;
    public static final int edit_tagline = 2131362333;
    /**
     * editor, editorGalleryHostFragment, editorLayout and editor_background_effects_progress take
     * 2131362334, 2131362335, 2131362336 and 2131362339. Uppercase 'G' and 'L' both sort before
     * '_', and 'G' before 'L'.
     */
    public static final int editor = 2131362334;
    public static final int editorGalleryHostFragment = 2131362335;
    public static final int editorLayout = 2131362336;
    public static final int editor_background_effects_progress = 2131362339;
    public static final int editor_inspector = 2131362340;
    public static final int editor_view_pager = 2131362341;
    public static final int entryFragment = 2131362355;
    public static final int error_text = 2131362359;
    public static final int error_view = 2131362360;
    public static final int exception_cancel_icon = 2131362365;
    public static final int exception_icon = 2131362366;
    public static final int exception_text = 2131362367;
    /**
     * Worked gap: exception_text is 2131362367 and filter_check_mark is 2131362445, a step of 78.
     * That is one of the widest steps in the table, yet the two fields are still neighbours by
     * name.
     */
    public static final int filter_check_mark = 2131362445;
    public static final int filter_done = 2131362447;
    public static final int filter_item_title = 2131362450;
    public static final int filter_panel_content = 2131362451;
    public static final int filter_reset = 2131362452;
    public static final int filter_rv = 2131362453;
    public static final int filter_title = 2131362454;
    public static final int filter_title_tv = 2131362457;
    public static final int filters = 2131362458;
    public static final int filters_view = 2131362459;
    public static final int folder_list = 2131362470;
    public static final int folder_name = 2131362471;
    public static final int folder_progress_bar = 2131362472;
    public static final int folder_switcher_arrow = 2131362473;
    public static final int folder_switcher_text = 2131362474;
    public static final int font_group = 2131362475;
    public static final int font_name = 2131362476;
    public static final int font_sample = 2131362477;
    public static final int footage_cancel = 2131362478;
    public static final int footage_done = 2131362479;
    public static final int footage_text_counter = 2131362480;
    public static final int footage_text_input = 2131362481;
    public static final int fragment_container = 2131362487;
    /**
     * galleryHostFragment (2131362494) and editorGalleryHostFragment (2131362335) are separate
     * IDs. A name containing another name does not make the two values related.
     */
    public static final int galleryHostFragment = 2131362494;
    public static final int gallery_exception_view = 2131362495;
    public static final int gallery_story_bg_overlay = 2131362496;
    public static final int gallery_story_bottom_sheet = 2131362497;
    public static final int gallery_story_collapsed_container = 2131362498;
    public static final int gallery_story_layout = 2131362499;
    public static final int gallery_story_selected_assets = 2131362500;
    public static final int gallery_story_selected_assets_list = 2131362501;
    public static final int gallery_story_title_container = 2131362502;
    public static final int general_error_retry_button = 2131362503;
    /**
     * glEnd, 2131362508, sorts and numbers just below glStart, 2131362509, because 'E' comes
     * before 'S'. The fields' positions follow the spelling, not any start-then-end meaning.
     */
    public static final int glEnd = 2131362508;
    public static final int glStart = 2131362509;
    public static final int group_outro_card = 2131362519;
    public static final int highlight_text = 2131362539;
    public static final int highlight_text_image = 2131362540;
    public static final int highlight_text_label = 2131362541;
    public static final int icon = 2131362546;
    public static final int image = 2131362558;
    public static final int image_background = 2131362561;
    public static final int image_colors = 2131362562;
    public static final int image_font = 2131362564;
    public static final int image_logo = 2131362565;
    public static final int image_track_container = 2131362569;
    public static final int input_name = 2131362579;
    public static final int input_social = 2131362580;
    public static final int input_tagline = 2131362581;
    public static final int inspector = 2131362584;
    public static final int inspector_container = 2131362585;
    public static final int inspector_content = 2131362586;
    public static final int inspector_done_button = 2131362587;
    public static final int inspector_overlay = 2131362589;
    public static final int inspector_title = 2131362590;
    public static final int invisiblePaddingView = 2131362592;
    public static final int item = 2131362595;
    public static final int item_auto = 2131362600;
    public static final int item_font = 2131362605;
    public static final int item_font_add = 2131362606;
    public static final int item_font_edit = 2131362607;
    public static final int item_font_sample = 2131362608;
    public static final int item_landscape = 2131362609;
    public static final int item_portrait = 2131362615;
    public static final int item_square = 2131362619;
    public static final int item_text_style_color_edit = 2131362622;
    public static final int item_text_style_fill_color = 2131362623;
    public static final int item_text_style_no_color = 2131362624;
    public static final int item_timestamp = 2131362626;
    public static final int iv_gphotos = 2131362631;
    public static final int iv_toaster_icon = 2131362632;
    public static final int label = 2131362643;
    public static final int label_title = 2131362648;
    public static final int layout_assets = 2131362655;
    public static final int layout_icon = 2131362658;
    public static final int layout_refresh_gradient = 2131362659;
    public static final int layout_refresh_icon = 2131362660;
    public static final int layout_unauthorized = 2131362662;
    public static final int layout_unauthorized_bg = 2131362663;
    public static final int layout_unauthorized_content = 2131362664;
    public static final int loading_view = 2131362677;
    public static final int loading_view_editor = 2131362679;
    public static final int logo_progress = 2131362688;
    public static final int logos = 2131362689;
    /**
     * Worked gap: main is 2131362694 and media_options_undo_btn is 2131362735, a step of 41.
     * default_options_undo_btn (2131362247) and sticker_options_undo_btn (2131363176) are further
     * IDs with similar names.
     */
    public static final int main = 2131362694;
    public static final int media_options_undo_btn = 2131362735;
    public static final int media_source_title = 2131362736;
    public static final int media_source_type = 2131362737;
    public static final int media_thumb = 2131362738;
    public static final int multi_select = 2131362778;
    public static final int multi_select_checkbox = 2131362779;
    public static final int multi_select_container = 2131362780;
    public static final int music_loader = 2131362783;
    public static final int navHostFragment = 2131362786;
    public static final int no_data_holder = 2131362817;
    public static final int no_media_holder = 2131362818;
    public static final int no_media_text = 2131362819;
    public static final int no_media_title = 2131362820;
    public static final int no_permission_local_media = 2131362821;
    public static final int no_results_image = 2131362825;
    public static final int no_results_text = 2131362826;
    public static final int no_results_title = 2131362827;
    public static final int orientation_container = 2131362854;
    public static final int orientation_image = 2131362855;
    public static final int palette_container = 2131362865;
    public static final int palette_image = 2131362866;
    public static final int permission_action = 2131362883;
    public static final int permission_add_media_header = 2131362884;
    public static final int permission_add_media_message = 2131362885;
    public static final int permission_allow = 2131362886;
    public static final int permissions_group = 2131362887;
    public static final int permissions_subtitle = 2131362888;
    public static final int permissions_title = 2131362889;
    public static final int pickers_group = 2131362890;
    public static final int play_pause_btn = 2131362892;
    public static final int play_pause_container = 2131362893;
    public static final int play_scene = 2131362894;
    public static final int player_container = 2131362895;
    public static final int player_view = 2131362898;
    public static final int preview_btn = 2131362911;
    public static final int progress_bar = 2131362919;
    public static final int progress_bar_view = 2131362920;
    public static final int progress_layout = 2131362923;
    public static final int progress_view = 2131362924;
    public static final int queries_list = 2131362938;
    public static final int ratio_container = 2131362944;
    public static final int ratio_icon = 2131362945;
    public static final int ratio_label = 2131362946;
    public static final int recent_tracks_empty_subtitle = 2131362947;
    public static final int recent_tracks_empty_title = 2131362948;
    public static final int recent_tracks_empty_view = 2131362949;
    public static final int recent_tracks_recycler_view = 2131362950;
    public static final int recommended_tracks_recycler_view = 2131362951;
    /**
     * Four near-identical names take four consecutive values: recycler 2131362953, recyclerView
     * 2131362954, recyclerViewMediaSource 2131362955 and recycler_view 2131362956. Each is its own
     * constant, and a caller using one spelling gets only that value.
     */
    public static final int recycler = 2131362953;
    public static final int recyclerView = 2131362954;
    public static final int recyclerViewMediaSource = 2131362955;
    public static final int recycler_view = 2131362956;
    public static final int reset_query = 2131362967;
    public static final int root = 2131362976;
    public static final int scene = 2131362993;
    public static final int scene_brand_logo = 2131362995;
    public static final int scene_content = 2131362996;
    public static final int scene_count_view = 2131362997;
    public static final int scene_count_view_container = 2131362998;
    public static final int scene_duration = 2131362999;
    public static final int scene_image = 2131363000;
    public static final int scene_menu = 2131363001;
    public static final int scene_message = 2131363002;
    public static final int scene_prepare_cancel = 2131363003;
    public static final int scene_progress_layout_image_view = 2131363004;
    public static final int scene_progress_layout_progress_view = 2131363005;
    public static final int scene_show = 2131363006;
    public static final int scenes_list = 2131363009;
    public static final int search_container = 2131363025;
    public static final int search_field = 2131363027;
    public static final int search_image = 2131363029;
    public static final int seek_bar_view = 2131363036;
    public static final int seekbar = 2131363037;
    public static final int seekbar_value = 2131363038;
    public static final int seekbar_with_value = 2131363039;
    public static final int selected_count_text = 2131363043;
    public static final int selected_image_track_container = 2131363045;
    public static final int selected_track = 2131363047;
    public static final int selected_track_artist = 2131363048;
    public static final int selected_track_container = 2131363049;
    public static final int selected_track_current_tv = 2131363050;
    public static final int selected_track_group = 2131363051;
    public static final int selected_track_group_upload = 2131363052;
    public static final int selected_track_loader = 2131363053;
    public static final int selected_track_play_btn = 2131363054;
    public static final int selected_track_play_btn_container = 2131363055;
    public static final int selected_track_thumb = 2131363056;
    public static final int selected_track_title = 2131363057;
    public static final int selected_track_top_border = 2131363058;
    public static final int selected_track_upload_btn = 2131363059;
    public static final int selected_track_uploading_right_space = 2131363060;
    public static final int separator_view = 2131363064;
    public static final int shared_folder = 2131363080;
    /**
     * Worked gap: shared_folder is 2131363080 and stageFragment is 2131363137, a step of 57. Every
     * field from here to the end of the class holds a value above 2131363080.
     */
    public static final int stageFragment = 2131363137;
    public static final int stage_bottom_controls = 2131363138;
    public static final int stage_bottom_controls_arrow_down = 2131363139;
    public static final int stage_bottom_controls_item_dynamic_text = 2131363140;
    public static final int stage_bottom_controls_item_icon = 2131363141;
    public static final int stage_bottom_controls_item_title = 2131363142;
    /**
     * The stage_bottom_navigation_ fields run from 2131363145 to 2131363157, with sub-names in
     * alphabetical order from brand to text. The nearby stage_bottom_controls_item_title ends at
     * 2131363142, so two values are unused between the groups.
     */
    public static final int stage_bottom_navigation_brand = 2131363145;
    public static final int stage_bottom_navigation_check_mark = 2131363146;
    public static final int stage_bottom_navigation_format = 2131363147;
    public static final int stage_bottom_navigation_music = 2131363148;
    public static final int stage_bottom_navigation_palette = 2131363149;
    public static final int stage_bottom_navigation_photos = 2131363150;
    public static final int stage_bottom_navigation_scroll_container = 2131363151;
    public static final int stage_bottom_navigation_sticker = 2131363152;
    public static final int stage_bottom_navigation_style = 2131363153;
    public static final int stage_bottom_navigation_tab_container = 2131363154;
    public static final int stage_bottom_navigation_tab_image = 2131363155;
    public static final int stage_bottom_navigation_tab_text = 2131363156;
    public static final int stage_bottom_navigation_text = 2131363157;
    public static final int stage_bottom_toast_text_view = 2131363158;
    public static final int stage_bottom_toast_view = 2131363159;
    public static final int stage_layout_recycler = 2131363160;
    public static final int stage_layout_toolbar = 2131363161;
    public static final int stage_timeline_fab = 2131363162;
    public static final int stickerManagerModels = 2131363173;
    public static final int stickerManagerSceneId = 2131363174;
    public static final int sticker_options_duplicate_btn = 2131363175;
    public static final int sticker_options_undo_btn = 2131363176;
    public static final int sticker_options_z_order_down_btn = 2131363177;
    public static final int sticker_options_z_order_up_btn = 2131363178;
    public static final int stock_category_arrow = 2131363179;
    public static final int stock_category_container = 2131363180;
    public static final int stock_category_thumb = 2131363181;
    public static final int stock_category_title = 2131363182;
    public static final int stock_category_type = 2131363183;
    public static final int stock_error_view = 2131363184;
    public static final int stock_filter_container = 2131363185;
    public static final int stock_filters_rv = 2131363186;
    public static final int stock_no_results_view = 2131363187;
    public static final int story_arrange_by_arrow = 2131363193;
    public static final int story_arrange_by_text = 2131363194;
    public static final int story_arranging = 2131363195;
    public static final int story_assets = 2131363196;
    public static final int story_assets_top_space = 2131363197;
    public static final int story_config_container = 2131363198;
    public static final int story_exception_view = 2131363199;
    public static final int story_filter_app_bar = 2131363200;
    public static final int story_filter_holder = 2131363203;
    public static final int story_filter_rv = 2131363204;
    public static final int story_toolbar = 2131363207;
    public static final int storyboardFragment = 2131363208;
    public static final int storyboard_toolbar = 2131363209;
    public static final int style_container = 2131363212;
    public static final int style_description = 2131363213;
    public static final int style_icon = 2131363214;
    public static final int style_item = 2131363215;
    public static final int style_tab_container = 2131363217;
    public static final int style_tab_coordinator = 2131363218;
    public static final int style_tab_layout = 2131363219;
    public static final int style_text = 2131363220;
    public static final int style_thumb = 2131363221;
    public static final int style_title = 2131363222;
    public static final int style_view_pager = 2131363223;
    public static final int switch_controller = 2131363241;
    public static final int switch_description = 2131363242;
    public static final int switch_outro_card = 2131363243;
    public static final int switch_title = 2131363244;
    public static final int switch_watermark = 2131363250;
    public static final int tab_layout = 2131363252;
    public static final int tab_picker = 2131363253;
    public static final int tab_swatches = 2131363254;
    /**
     * tag_view_cache (2131363267) uses the same int type and namespace as every other field.
     * Nothing in this class sets it apart from view-named IDs, so no caller here can tell one kind
     * from another by its value.
     */
    public static final int tag_view_cache = 2131363267;
    public static final int textViewDescription = 2131363290;
    public static final int text_input = 2131363295;
    public static final int text_input_background = 2131363296;
    public static final int themeGraphics = 2131363323;
    public static final int thumb = 2131363324;
    public static final int thumb_duration = 2131363325;
    public static final int thumbnail = 2131363326;
    public static final int thumbnails_view = 2131363328;
    public static final int thumbs_recycler_view = 2131363329;
    public static final int thumbs_recycler_view_disabled_overlay = 2131363330;
    public static final int time_layout = 2131363332;
    public static final int time_view_holder = 2131363333;
    public static final int timeline_control = 2131363334;
    public static final int timeline_controls_overlay = 2131363335;
    public static final int timeline_layout = 2131363336;
    public static final int timeline_progressbar = 2131363337;
    public static final int timeline_seeker = 2131363338;
    public static final int timeline_slider = 2131363339;
    public static final int timeline_start_gradient = 2131363340;
    public static final int timeline_stub = 2131363341;
    public static final int timeline_zoom_area = 2131363342;
    public static final int timestamp_recycler_view = 2131363343;
    /**
     * title (2131363344) is a separate constant from label_title, toolbar_title, tvTitle and
     * tv_title. Only an exact name match gives this value.
     */
    public static final int title = 2131363344;
    public static final int toast_view = 2131363360;
    public static final int toolbar = 2131363363;
    public static final int toolbar_add = 2131363364;
    public static final int toolbar_back = 2131363365;
    public static final int toolbar_btn = 2131363366;
    public static final int toolbar_done = 2131363367;
    public static final int toolbar_redo = 2131363368;
    public static final int toolbar_stage_default_container = 2131363369;
    public static final int toolbar_stage_media_options_container = 2131363370;
    public static final int toolbar_stage_sticker_options_container = 2131363372;
    public static final int toolbar_title = 2131363376;
    public static final int toolbar_undo = 2131363377;
    public static final int total_duration = 2131363381;
    public static final int total_duration_label = 2131363382;
    public static final int total_time = 2131363383;
    public static final int track_artist = 2131363395;
    public static final int track_bottom_view = 2131363396;
    public static final int track_thumb = 2131363397;
    public static final int track_title = 2131363398;
    public static final int triangle_view = 2131363409;
    /**
     * tvMessage 2131363415, tvMessageShort 2131363416 and tvTitle 2131363417 come before every tv_
     * field. The capital letters after "tv" sort below the underscore.
     */
    public static final int tvMessage = 2131363415;
    public static final int tvMessageShort = 2131363416;
    public static final int tvTitle = 2131363417;
    public static final int tv_color_brightness = 2131363418;
    /**
     * tv_color_hua, 2131363419, and tv_color_hue, 2131363420, differ by one letter and by one in
     * value. Code that reads one does not see the other, so the exact spelling decides which ID a
     * caller gets.
     */
    public static final int tv_color_hua = 2131363419;
    public static final int tv_color_hue = 2131363420;
    public static final int tv_error_message = 2131363421;
    public static final int tv_gphotos = 2131363422;
    public static final int tv_gphotos_message = 2131363423;
    /**
     * tv_title is 2131363425, while tvTitle is 2131363417. Like the other camelCase and snake_case
     * pairs here, these are unrelated IDs that only look alike.
     */
    public static final int tv_title = 2131363425;
    public static final int tv_toaster_message = 2131363426;
    public static final int uploading_container = 2131363438;
    public static final int uploading_error = 2131363439;
    public static final int uploading_progress = 2131363440;
    /**
     * Worked gap: uploading_progress is 2131363440 and video_duration is 2131363480, a step of 40.
     * It is followed by a step of 19 to video_thumb at 2131363499.
     */
    public static final int video_duration = 2131363480;
    public static final int video_thumb = 2131363499;
    public static final int viewEventBinder = 2131363504;
    public static final int view_pager = 2131363506;
    public static final int web_view = 2131363518;
    /**
     * Largest ID in the class and last by name, 2131363521. The whole table spans 2131363521 minus
     * 2131361807, which is 1714. That leaves 2147483647 minus 2131363521, or 16120126, of headroom
     * below the int maximum, so every value fits a Java int with no overflow.
     */
    public static final int white_overlay = 2131363521;

}
