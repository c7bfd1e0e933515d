/*
 * Holds analytics event name strings as public static lists, one per group: purchase, content
 * view, pixel send, screen trigger, template and search events.
 */
package analytics3;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AnalyticsEventNames {

    /**
     * Each list comes from Kotlin's listOf, which returns a fixed-size list, so add or remove on
     * any of these throws UnsupportedOperationException.
     */
    public static final List<String> purchaseEvents = CollectionsKt.listOf("buy_or_try_any_sub");
    public static final List<String> contentViewEvents = CollectionsKt.listOf("createManualMovie", "fb_mobile_content_view");
    public static final List<String> facebookPixelEvents = CollectionsKt.listOf("send_facebook_pixel");
    public static final List<String> triggerScreenEvents = CollectionsKt.listOf("trigger_screen_musicselect", "firstview", "trigger_screen_selectfootage", "trigger_processing", "trigger_screen_editingstyles", "trigger_footage_screen", "trigger_story_screen", "trigger_editor_screen");
    public static final List<String> templateEvents = CollectionsKt.listOf("clicked_on_category", "click_to_customize_template", "preview_template");
    public static final List<String> searchEvents = CollectionsKt.listOf("click_to_start_search", "type_in_search_bar", "click_to_cancel_templates_search", "scroll_in_screen", "click_to_close_screen", "media_item_unselected");

}
