/*
 * Maps each layout name to a fixed int in one final class whose fields are all public static final
 * and set from literals. Each field is a compile-time constant, so any class that reads one gets
 * the number copied into its own class file instead of looking up a field at run time. The values
 * rise strictly in declaration order, which matches the alphabetical order of the names, so no two
 * names share a value.
 */
package com.beldarex.presentation;

/**
 * Every field is a constant variable, so any of them can serve as a case label in a switch over an
 * int. Changing a value here leaves classes compiled against the old value still holding the old
 * number until they are recompiled as well.
 */
public final class R$layout {
  /**
   * The smallest value in the class is 2131558431 and the largest is 2131558907, for
   * view_video_sticker. Both are below Integer.MAX_VALUE of 2147483647, so every literal fits a
   * plain int without a long suffix.
   */
  public static final int activity_creation_host = 2131558431;

  public static final int arrange_by_bottom_sheet = 2131558444;

  public static final int asset_layout = 2131558445;

  public static final int auto_duration_bottom_sheet = 2131558446;

  public static final int bottom_sheet = 2131558448;

  public static final int bottom_sheet_brand_colors = 2131558449;

  public static final int cutaway_info_bottom_sheet = 2131558464;

  public static final int dialog_downgraded_features = 2131558482;

  public static final int dialog_editor = 2131558483;

  /**
   * dialog_filters, dialog_filters_item and dialog_filters_recent_tab hold the consecutive values
   * 2131558484, 2131558485 and 2131558486. A new name sorted between two of them could not get a
   * value that keeps the strictly rising order unless the values after it were renumbered.
   */
  public static final int dialog_filters = 2131558484;

  public static final int dialog_filters_item = 2131558485;

  public static final int dialog_filters_recent_tab = 2131558486;

  public static final int dialog_gphotos_switch_account = 2131558487;

  public static final int dialog_local_upload_terms = 2131558489;

  public static final int dialog_preview_actions = 2131558490;

  public static final int dialog_video_rename = 2131558493;

  public static final int duration_bottom_sheet = 2131558499;

  public static final int editor_activity = 2131558500;

  /**
   * The fragment_ names start at 2131558521. Callers match these values by exact int equality, so
   * names that differ only by a suffix never collide; fragment_gallery is 2131558539 and
   * fragment_gallery_create is 2131558540.
   */
  public static final int fragment_bad_footage = 2131558521;

  public static final int fragment_brand = 2131558523;

  public static final int fragment_brand_colors_picker = 2131558524;

  public static final int fragment_color_input = 2131558526;

  public static final int fragment_color_swatches = 2131558527;

  public static final int fragment_creation_entry = 2131558528;

  public static final int fragment_empty_preview = 2131558534;

  public static final int fragment_footage = 2131558538;

  public static final int fragment_gallery = 2131558539;

  public static final int fragment_gallery_create = 2131558540;

  public static final int fragment_gallery_preview = 2131558541;

  public static final int fragment_gallery_story = 2131558542;

  public static final int fragment_gphoto = 2131558543;

  public static final int fragment_image_sticker_gallery = 2131558544;

  public static final int fragment_local_gallery = 2131558546;

  public static final int fragment_music = 2131558548;

  public static final int fragment_music_all = 2131558549;

  public static final int fragment_music_recent = 2131558550;

  public static final int fragment_music_recommended = 2131558551;

  public static final int fragment_recent = 2131558559;

  public static final int fragment_stage = 2131558566;

  public static final int fragment_stage_layout = 2131558567;

  public static final int fragment_stock = 2131558569;

  public static final int fragment_storyboard = 2131558570;

  public static final int fragment_style = 2131558571;

  public static final int fragment_style_category = 2131558572;

  public static final int fragment_style_preview = 2131558573;

  public static final int fragment_text_input = 2131558576;

  public static final int fragment_web_view = 2131558581;

  public static final int gallery_loader_top = 2131558583;

  public static final int gallery_record_video = 2131558584;

  /**
   * The item_ names start at 2131558597. item_layout_landscape, item_layout_portrait and
   * item_layout_square follow one another alphabetically at 2131558627, 2131558628 and 2131558629.
   */
  public static final int item_bad_footage_media = 2131558597;

  public static final int item_color_palette = 2131558604;

  public static final int item_color_swatch = 2131558605;

  public static final int item_dialog_preview_action = 2131558610;

  public static final int item_downgraded_features_dialog_body = 2131558611;

  public static final int item_editor = 2131558612;

  public static final int item_editor_bottom_dialog = 2131558613;

  public static final int item_filter = 2131558616;

  public static final int item_folder = 2131558617;

  public static final int item_font = 2131558618;

  public static final int item_font_with_brand = 2131558619;

  public static final int item_image_bubble = 2131558620;

  public static final int item_image_sticker_gallery_category = 2131558621;

  public static final int item_image_sticker_gallery_list = 2131558622;

  public static final int item_image_sticker_gallery_sticker = 2131558623;

  public static final int item_layout_landscape = 2131558627;

  public static final int item_layout_portrait = 2131558628;

  public static final int item_layout_square = 2131558629;

  public static final int item_music = 2131558630;

  public static final int item_scene_inspector = 2131558635;

  public static final int item_scene_labeled_inspector = 2131558636;

  public static final int item_single_line = 2131558639;

  public static final int item_stock_category = 2131558641;

  public static final int item_story_asset = 2131558642;

  public static final int item_story_config = 2131558643;

  public static final int item_style = 2131558644;

  public static final int item_text_bubble = 2131558654;

  public static final int item_text_style_color = 2131558655;

  public static final int item_text_style_fill_color = 2131558656;

  /**
   * item_textstyle_style sorts after item_text_style_fill_color because '_' comes before 's' in
   * character order. That fits its higher value, 2131558657 against 2131558656.
   */
  public static final int item_textstyle_style = 2131558657;

  /**
   * The layout_ names run from 2131558675 to 2131558682. layout_timeline at 2131558679 and
   * layout_timeline_v2 at 2131558681 are separate constants, so code picking one of them must name
   * the one it means.
   */
  public static final int layout_scene_small_loading = 2131558675;

  public static final int layout_thumb_list_item = 2131558677;

  public static final int layout_thumbnail_item = 2131558678;

  public static final int layout_timeline = 2131558679;

  public static final int layout_timeline_v2 = 2131558681;

  public static final int layout_timestamp_item = 2131558682;

  public static final int loader = 2131558684;

  public static final int orientation_bottom_sheet = 2131558773;

  public static final int popup_windows_layout = 2131558776;

  public static final int selected_assets_layout = 2131558801;

  public static final int stage_bottom_controls_item = 2131558816;

  public static final int stock_filter_bottom_sheet = 2131558817;

  public static final int stock_tab_item_layout = 2131558818;

  public static final int transparent_overlay = 2131558842;

  /**
   * The view_ names run from 2131558847 to 2131558907, the last field in the class.
   * view_broll_aroll, view_broll_brandscene and view_broll_broll sit consecutively from 2131558853
   * to 2131558855, and view_broll_regular_scene comes next at 2131558858.
   */
  public static final int view_bottom_inspector = 2131558847;

  public static final int view_bottom_menu = 2131558848;

  public static final int view_bottom_menu_item = 2131558849;

  public static final int view_brand_inspector_item = 2131558850;

  public static final int view_brand_inspector_item_add = 2131558851;

  public static final int view_brand_inspector_item_edit = 2131558852;

  public static final int view_broll_aroll = 2131558853;

  public static final int view_broll_brandscene = 2131558854;

  public static final int view_broll_broll = 2131558855;

  public static final int view_broll_regular_scene = 2131558858;

  public static final int view_broll_regular_uploading_scene = 2131558859;

  public static final int view_design_menu = 2131558861;

  public static final int view_filters_clear = 2131558863;

  public static final int view_filters_item = 2131558864;

  public static final int view_gallery_albums_popup = 2131558866;

  public static final int view_inspector_divider = 2131558867;

  public static final int view_inspector_seekbar = 2131558868;

  public static final int view_local_music_uploading_error = 2131558869;

  public static final int view_preview_btn = 2131558873;

  public static final int view_recycler_horizontal = 2131558875;

  public static final int view_rendering = 2131558876;

  public static final int view_scene_progress_layout = 2131558879;

  public static final int view_seekbar_with_text = 2131558882;

  public static final int view_stage_bottom_controls = 2131558884;

  public static final int view_stage_bottom_navigation_tab = 2131558886;

  public static final int view_styles_bottom = 2131558887;

  public static final int view_switch = 2131558888;

  public static final int view_text_style_color = 2131558890;

  /**
   * view_timeline_layout at 2131558891 and view_timeline_v2_layout at 2131558892 are adjacent yet
   * distinct, so a switch over both needs a separate case for each.
   */
  public static final int view_timeline_layout = 2131558891;

  public static final int view_timeline_v2_layout = 2131558892;

  public static final int view_toaster = 2131558893;

  public static final int view_toolbar = 2131558894;

  public static final int view_toolbar_stage = 2131558895;

  public static final int view_toolbar_storyboard = 2131558896;

  public static final int view_video_sticker = 2131558907;
}
