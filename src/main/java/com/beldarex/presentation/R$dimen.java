/*
 * Collects int identifiers for dimension resources for the toolbar, bubbles, grid, timeline,
 * toast, trim control and view pager, in ascending value order. Each field is a compile-time
 * constant, so code that reads one inlines the number and keeps no link to this class at run time.
 * A caller passes the id to a resource lookup to get the actual size.
 */
package com.beldarex.presentation;

public final class R$dimen {
    public static final int action_bar_height = 2131165265;
    /**
     * The bRoll ids run in sequence except that no constant holds 2131165279, between
     * bRollItemBorderRadius and bRollItemBorderStrokeSize, so this group cannot be walked by
     * index.
     */
    public static final int bRollARollSequenceLineStrokeSize = 2131165274;
    public static final int bRollBadgeTextPadding = 2131165275;
    public static final int bRollBadgeTextSize = 2131165276;
    public static final int bRollGapForMoving = 2131165277;
    public static final int bRollItemBorderRadius = 2131165278;
    public static final int bRollItemBorderStrokeSize = 2131165280;
    public static final int bRollScenesOffsetInARollSequenceWhileDragging = 2131165281;
    public static final int bRollSmoothScrollerGap = 2131165282;
    public static final int bRollVerticalLineForMovingStrokeSize = 2131165283;
    public static final int bad_footage_control_elevation = 2131165284;
    /**
     * The bubble ids are not consecutive (2131165298 to 2131165302 to 2131165305), so each must be
     * referenced by name.
     */
    public static final int bubble_counter_size = 2131165295;
    public static final int bubble_height = 2131165296;
    public static final int bubble_image_corner_radius = 2131165297;
    public static final int bubble_image_padding = 2131165298;
    public static final int bubble_image_vertical_padding = 2131165302;
    public static final int bubble_text_padding = 2131165305;
    public static final int clickable_toolbar_area_width = 2131165316;
    public static final int color_palette_item_size = 2131165320;
    public static final int folder_popup_window_height = 2131165471;
    public static final int gallery_assets_under_surface_padding = 2131165473;
    public static final int gallery_bottom_sheet_peek_height = 2131165474;
    /**
     * grid_gap_item_line and grid_gap_main_line each have a _center twin at the next value; a
     * caller that chooses centered spacing must switch to the twin.
     */
    public static final int grid_gap_item_line = 2131165478;
    public static final int grid_gap_item_line_center = 2131165479;
    public static final int grid_gap_main_line = 2131165480;
    public static final int grid_gap_main_line_center = 2131165481;
    public static final int grid_layout_spacing = 2131165482;
    public static final int grid_line_stroke_width = 2131165483;
    public static final int grid_stage_layout_spacing = 2131165485;
    public static final int horizontal_default_large_spacing = 2131165499;
    public static final int inspector_item_spacing = 2131165508;
    public static final int item_categories_rv_space = 2131165525;
    public static final int item_gallery_folder_height = 2131165526;
    public static final int item_horizontal_rv_spacing_small = 2131165528;
    public static final int item_start_end_horizontal_rv_spacing = 2131165532;
    /**
     * Values leap here from the 2131165532 range to 2131166019; order follows value, not topic, so
     * related sizes such as action_bar_height and toolbar_height sit far apart.
     */
    public static final int normal_text_size = 2131166019;
    public static final int sceneCountTextPadding = 2131166065;
    /**
     * A normal and a _large content height sit at adjacent values, and a caller picks one of the
     * two ids.
     */
    public static final int scenes_inspector_content_height = 2131166066;
    public static final int scenes_inspector_content_height_large = 2131166067;
    public static final int single_item_vertical_spacing = 2131166078;
    public static final int stage_bottom_tab_padding = 2131166100;
    public static final int stage_bottom_tab_v_all_width = 2131166101;
    public static final int stage_scene_corner_radius = 2131166107;
    public static final int stage_scene_selected_border_size = 2131166108;
    public static final int storyboardBRollSceneContentMargin = 2131166119;
    public static final int storyboardBRollSceneContentMarginBottom = 2131166120;
    public static final int storyboardSceneBottomBarHeight = 2131166121;
    public static final int styles_bottom_height = 2131166126;
    /**
     * The timeline ids run from 2131166147 to 2131166155 with 2131166153 absent from this class.
     */
    public static final int timeline_border_width = 2131166147;
    public static final int timeline_control_inner_line_offset_y = 2131166148;
    public static final int timeline_scene_border_radius = 2131166149;
    public static final int timeline_scene_border_size = 2131166150;
    public static final int timeline_slider_pins_border_radius = 2131166151;
    public static final int timeline_thumb_height = 2131166152;
    public static final int timeline_v2_scene_thumbnails_space = 2131166154;
    public static final int timeline_width_seekline = 2131166155;
    /**
     * The three toast spacings are consecutive: horizontal margin, vertical margin and top margin.
     */
    public static final int toast_text_horizontal_margin = 2131166157;
    public static final int toast_text_vertical_margin = 2131166158;
    public static final int toast_top_margin = 2131166159;
    public static final int toolbar_height = 2131166161;
    public static final int trim_control_line_size = 2131166179;
    public static final int trim_control_width = 2131166182;
    /**
     * Three view pager paddings, default, plain and portrait, with no constant at 2131166214
     * between the last two.
     */
    public static final int viewpager_default_padding = 2131166212;
    public static final int viewpager_padding = 2131166213;
    public static final int viewpager_portrait_padding = 2131166215;
}
