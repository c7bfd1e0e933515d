/*
 * Turns editor and storyboard UI actions into analytics events through two channels:
 * name-plus-property-map calls on AnalyticsTracker, and typed event objects handed to EventSender.
 * Most methods stamp the mutable analyticsFlow value as the "flow" property, read at the moment of
 * the call, so whatever flow is assigned beforehand is what gets recorded. Editor show, preview
 * save and finished creation first ask StoryboardOriginRepository for the storyboard's origin and
 * prefer its string value over the flow. The private sendEvent helper supplies the shared flow and
 * "editor" location pair for the simpler map-based events.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.ClickOnEllipsesEvent
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.ClickOnAutoDurationEvent
import com.beldarex.analytics.event.ClickToAddSceneEvent
import com.beldarex.analytics.event.ClickToOpenFormatModalEvent
import com.beldarex.analytics.event.ClickToOpenLayoutModalEvent
import com.beldarex.analytics.event.ClickToOpenStickerModalEvent
import com.beldarex.analytics.event.ClickToOpenStyleModalEvent
import com.beldarex.analytics.event.ClickToPlaySceneEvent
import com.beldarex.analytics.event.ClickToSwitchScenes
import com.beldarex.analytics.event.SwitchAudioInSceneEvent
import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.beldarex.analytics.event.notification.CoreEventNotificationName
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.model.storyboard.ImageElementModel
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.WithCompositionLayers
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.viewmodel.BackgroundEffect
import com.beldarex.presentation.ui.stage.viewmodel.BackgroundEffectsContent
import com.beldarex.presentation.ui.stage.viewmodel.CompositionType
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.InspectorContent
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SupportsBackgroundEffects
import com.beldarex.presentation.ui.stage.viewmodel.canAddBackgroundEffects
import com.beldarex.presentation.util.roundToIntWithNaN
import com.beldarex.presentation.util.StoryboardOriginRepository

import java.util.Locale

/**
 * StoryboardAnalytics implementation whose methods each build one event (the editor-show method
 * builds two) and send it straight away; no events are queued or buffered here, and nothing but
 * analyticsFlow is held between calls.
 */
class StoryboardAnalyticsImpl(
    private val analyticsTracker: AnalyticsTracker,
    private val eventSender: EventSender,
    private val originRepository: StoryboardOriginRepository
) : StoryboardAnalytics {

    /**
     * Starts as EDITOR and is read on every call rather than captured when the object is built, so
     * reassigning it changes the flow reported by every later event that uses it.
     */
    override var analyticsFlow: AnalyticsFlowType = AnalyticsFlowType.EDITOR

    // Sends the event with the current flow and the editor location; the given properties may override them.
    private fun sendEvent(event: String, vararg param: Pair<String, String?>) {
        // The spread pairs come after the defaults in mapOf, and a map keeps the last value given
        // for a repeated key, so logStickerUploadAnalytics(vsid) ends up reporting location
        // "sticker_modal" instead of "editor"; pairs with null values are kept as null entries,
        // not dropped.
        analyticsTracker.sendEvent(
            eventName = event,
            properties = mapOf(
                "flow" to analyticsFlow.value,
                "location" to "editor",
                *param
            )
        )
    }

    /**
     * Unlike most map-based events here, the location is taken from the caller instead of being
     * fixed to "editor".
     */
    fun logClickToHideScene(location: String, vsid: String) {
        analyticsTracker.sendEvent(
            eventName = "vimeo_create.click_to_hide_scene",
            properties = mapOf(
                "location" to location,
                "flow" to analyticsFlow.value,
                "vsid" to vsid,
            )
        )
    }

    /**
     * The same vsid is reported under both "vsid" and "clip_id"; test_layout and
     * third_party_integration are always sent as null, and the event is tagged V_2.
     */
    fun logClickToDragTrimmerHandle(vsid: String) {
        analyticsTracker
            .sendEvent(
                eventName = "vimeo.click_to_drag_trimmer_handle",
                properties = mapOf(
                    "vsid" to vsid,
                    "clip_id" to vsid,
                    "test_layout" to null,
                    "flow" to analyticsFlow.value,
                    "location" to "editor",
                    "third_party_integration" to null,
                ),
                eventVersion = AnalyticsEventVersions.V_2
            )
    }

    /**
     * Same shape as the trimmer-handle event minus test_layout: vsid doubles as clip_id,
     * integration is null, version V_2.
     */
    fun logClickToDragOverlayOnTimeline(vsid: String) {
        analyticsTracker
            .sendEvent(
                eventName = "vimeo.click_to_drag_overlay",
                properties = mapOf(
                    "vsid" to vsid,
                    "clip_id" to vsid,
                    "flow" to analyticsFlow.value,
                    "location" to "editor",
                    "third_party_integration" to null,
                ),
                eventVersion = AnalyticsEventVersions.V_2
            )
    }

    /**
     * The dialog choice maps to the cta value: true gives "yes_exit", false gives "no". It shares
     * its notification_name with logViewUnsavedDialog, so a view and the click that follows it can
     * be paired.
     */
    fun logClickedOnUnsavedDialog(vsid: String, clicked: Boolean) {
        sendEvent(
            event = "clicked_on_notification",
            "notification_name" to "exit_editor_without_saving",
            "cta" to if (clicked) {
                "yes_exit"
            } else {
                "no"
            },
            "vsid" to vsid,
            "third_party_integration" to null,
        )
    }

    /**
     * Reports the unsaved-changes dialog being shown, using the same notification_name as the
     * click event above.
     */
    fun logViewUnsavedDialog(vsid: String) {
        sendEvent(
            event = "view_notification",
            "notification_name" to "exit_editor_without_saving",
            "vsid" to vsid,
            "third_party_integration" to null,
        )
    }

    /**
     * Looks up the origin by storyboard.id; when the repository returns null the current
     * analyticsFlow is used, otherwise the origin's stringValue replaces it. Two events are sent
     * in order: view_editor_screen (version V_4, with a fixed test_layout value) and then
     * trigger_editor_screen.
     */
    fun logEditorShowAnalytics(storyboard: StoryboardModel) {
        val origin = originRepository.getStoryboardOriginOf(storyboard.id)
        val flow = origin?.stringValue ?: analyticsFlow.value
        analyticsTracker.sendEvent(
            eventName = "view_editor_screen",
            properties = mapOf(
                "location" to "editor",
                "flow" to flow,
                "vsid" to storyboard.id,
                "test_layout" to "VC_ANDROID_EDITOR_FTUE_VIDEO_B"
            ),
            eventVersion = AnalyticsEventVersions.V_4
        )

        // Sent with no properties, so it carries neither flow nor vsid.
        analyticsTracker.sendEvent(
            eventName = "trigger_editor_screen"
        )
    }

    /**
     * Uses the same origin-or-flow fallback as the editor-show event, and reports the vsid under
     * "preview_id" rather than "vsid".
     */
    fun logSavePreviewAnalytics(vsid: String) {
        val origin = originRepository.getStoryboardOriginOf(vsid)
        val flow = origin?.stringValue ?: analyticsFlow.value
        analyticsTracker.sendEvent(
            eventName = "save_preview_from_editor",
            properties = mapOf(
                "location" to "editor",
                "flow" to flow,
                "preview_id" to vsid,
            )
        )
    }

    /**
     * Tagged V_3; location is fixed to "editor".
     */
    fun logAddTextSceneClickAnalytics(vsid: String) {
        analyticsTracker.sendEvent(
            eventName = "click_to_add_text_scene",
            properties = mapOf(
                "location" to "editor",
                "flow" to analyticsFlow.value,
                "vsid" to vsid
            ),
            eventVersion = AnalyticsEventVersions.V_3
        )
    }

    /**
     * Both locals are constants, so every event sent from here reports third_party_integration as
     * null and is_first as false; is_first is a Boolean, not a string, and the event is tagged
     * V_5.
     */
    fun logAddMediaSceneClickAnalytics(vsid: String) {
        val thirdPartyIntegrationType: String? = null

        val isFirst = false

        analyticsTracker.sendEvent(
            eventName = "click_to_add_media_scene",
            properties = mapOf(
                "location" to "editor",
                "flow" to analyticsFlow.value,
                "third_party_integration" to thirdPartyIntegrationType,
                "is_first" to isFirst,
                "vsid" to vsid
            ),
            eventVersion = AnalyticsEventVersions.V_5
        )
    }

    /**
     * The when is used as an expression with no else branch, so it must cover every AspectRatio
     * value; a new ratio would stop this from compiling until it gets a label. For example R9x16
     * is sent as "portrait".
     */
    fun logRatioOpenAnalytics(ratio: AspectRatio, vsid: String) {
        analyticsTracker.sendEvent(
            eventName = "click_to_select_orientation",
            properties = mapOf(
                "vsid" to vsid,
                "selection" to when (ratio) {
                    AspectRatio.R16x9 -> "landscape"
                    AspectRatio.R9x16 -> "portrait"
                    AspectRatio.R1x1 -> "square"
                },
                "flow" to analyticsFlow.value,
                "location" to "editor",
                "third_party_integration" to null,
            ),
            eventVersion = AnalyticsEventVersions.V_3,
        )
    }

    /**
     * Sends only location and flow, tagged V_2.
     */
    fun logAddTextStickerClickAnalytics() {
        analyticsTracker.sendEvent(
            eventName = "click_to_add_text",
            properties = mapOf(
                "location" to "editor",
                "flow" to analyticsFlow.value
            ),
            eventVersion = AnalyticsEventVersions.V_2
        )
    }

    /**
     * Lowercasing with Locale.ENGLISH keeps the result independent of the device language, so an
     * id such as "GRID" always becomes "grid".
     */
    fun logSelectLayout(id: String) {
        sendEvent(
            event = "click_to_select_scene_layout",
            "layout" to id.lowercase(Locale.ENGLISH)
        )
    }

    /**
     * Reported with location "storyboard" rather than "editor", since the move happens in the
     * storyboard.
     */
    fun logMoveIntoBRollEvent(
        vsid: String
    ) {
        analyticsTracker.sendEvent(
            eventName = "vimeo_create.move_scene_into_broll",
            properties = mapOf(
                "location" to "storyboard",
                "flow" to analyticsFlow.value,
                "vsid" to vsid
            )
        )
    }

    /**
     * Carries no vsid; the two Booleans say whether the reorder creates or breaks a b-roll
     * sequence, and scene_type is passed through as given.
     */
    fun logReorderEvent(
        sceneType: String,
        isCreatingNewSequence: Boolean,
        isBreakingSequence: Boolean
    ) {
        analyticsTracker.sendEvent(
            eventName = "click_to_reorder_scene_in_storyboard",
            properties = mapOf(
                "location" to "storyboard",
                "flow" to analyticsFlow.value,
                "scene_type" to sceneType,
                "is_creating_b_roll_sequence" to isCreatingNewSequence,
                "is_breaking_b_roll_sequence" to isBreakingSequence,
            )
        )
    }

    /**
     * Plain map event with no version argument; integration is null.
     */
    fun logBreakARollSequenceAnalytics(vsid: String) {
        analyticsTracker
            .sendEvent(
                eventName = "click_to_break_sequence",
                properties = mapOf(
                    "location" to "editor",
                    "third_party_integration" to null,
                    "vsid" to vsid,
                    "flow" to analyticsFlow.value
                )
            )
    }

    /**
     * The shadow type string is passed through unchanged; test_layout and integration are null,
     * version V_2.
     */
    fun logChangeDropShadow(vsid: String, shadowType: String) {
        analyticsTracker.sendEvent(
            eventName = "vimeo.click_to_select_drop_shadow",
            properties = mapOf(
                "location" to "editor",
                "flow" to analyticsFlow.value,
                "vsid" to vsid,
                "third_party_integration" to null,
                "test_layout" to null,
                "drop_shadow_type" to shadowType,
            ),
            eventVersion = AnalyticsEventVersions.V_2
        )
    }

    /**
     * Sends only location and flow.
     */
    fun logChooseColorsAnalytics() {
        analyticsTracker.sendEvent(
            eventName = "click_to_choose_colors",
            properties = mapOf(
                "location" to "editor",
                "flow" to analyticsFlow.value
            )
        )
    }

    /**
     * Carries nothing beyond the helper's flow and "editor" location.
     */
    fun logDeleteScene() {
        sendEvent(
            event = "click_to_delete_scene",
        )
    }

    /**
     * The Float is turned into text by a string template, so 2.5f is sent as "2.5" and 3f as
     * "3.0".
     */
    fun logDurationAnalytics(seconds: Float) {
        analyticsTracker.sendEvent(
            eventName = "click_to_set_image_scene_duration_slider",
            properties = mapOf(
                "location" to "editor",
                "flow" to analyticsFlow.value,
                "sec" to "$seconds"
            )
        )
    }

    /**
     * The toggle is sent as a string, "1" when auto is on and "0" when off, not as a Boolean.
     */
    fun logAutoDurationAnalytics(isAuto: Boolean) {
        analyticsTracker.sendEvent(
            eventName = "click_on_image_scene_duration_auto_toggle",
            properties = mapOf(
                "location" to "editor",
                "is_auto" to "${if (isAuto) 1 else 0}",
                "flow" to analyticsFlow.value
            )
        )
    }

    /**
     * Typed event built from location and vsid only; no flow is passed to it.
     */
    fun logClickOnEllipsesEvent(vsid: String, location: String) {
        eventSender.send(
            ClickOnEllipsesEvent(
                location = location,
                vsid = vsid
            )
        )
    }

    /**
     * Typed event that adds the current flow to the vsid and the item type.
     */
    fun logMoveMediaItemOnScene(
        vsid: String,
        itemType: String
    ) {
        eventSender.send(
            MoveMediaItemOnSceneEvent(
                vsid = vsid,
                itemType = itemType,
                flow = analyticsFlow.value
            )
        )
    }

    /**
     * scaledTo may be null and is passed through as is, together with the integer scale percent
     * and the current flow.
     */
    fun logScaleMediaOnScene(
        vsid: String,
        itemType: String,
        scalePercent: Int,
        scaledTo: String?
    ) {
        eventSender.send(
            ScaleMediaItemOnSceneEvent(
                vsid = vsid,
                itemType = itemType,
                scalePercent = scalePercent,
                scaledTo = scaledTo,
                flow = analyticsFlow.value
            )
        )
    }

    /**
     * Uses only the helper's default flow and location.
     */
    fun logBrandOutroClicked() {
        sendEvent(
            "click_on_outro_card_scene"
        )
    }

    /**
     * Overload with only a vsid: it overrides the helper's location with "sticker_modal", since
     * the upload starts from the sticker modal.
     */
    fun logStickerUploadAnalytics(vsid: String) {
        sendEvent(
            "click_to_upload_sticker",
            "location" to "sticker_modal",
            "vsid" to vsid,
            "third_party_integration" to null,
        )
    }

    /**
     * Overload picked by its extra Boolean: true is reported as "success", false as "failed".
     */
    fun logStickerUploadAnalytics(isSuccess: Boolean, vsid: String) {
        sendEvent(
            "sticker_upload_status",
            "status" to if (isSuccess) "success" else "failed",
            "location" to "editor",
            "vsid" to vsid,
            "third_party_integration" to null,
        )
    }

    /**
     * The enum constant's name is lowercased with Locale.ENGLISH, so a constant named FADE_IN
     * would be sent as "fade_in".
     */
    fun logStickerAnimationAnalytics(animation: StickerAnimation, vsid: String) {
        sendEvent(
            "click_to_select_sticker_animation",
            "animation" to animation.name.lowercase(Locale.ENGLISH),
            "location" to "editor",
            "vsid" to vsid,
            "third_party_integration" to null,
        )
    }

    /**
     * true gives via "scale_slider" and false gives "handle"; the same pair of values is used by
     * the scale event below.
     */
    fun logStickerRotateAnalytics(isViaSlider: Boolean, vsid: String) {
        sendEvent(
            "click_to_rotate_sticker",
            "via" to if (isViaSlider) "scale_slider" else "handle",
            "location" to "editor",
            "vsid" to vsid,
            "third_party_integration" to null,
        )
    }

    /**
     * Same via mapping as rotation: slider gives "scale_slider", otherwise "handle".
     */
    fun logStickerScaleAnalytics(isViaSlider: Boolean, vsid: String) {
        sendEvent(
            "drag_to_change_sticker_scale",
            "via" to if (isViaSlider) "scale_slider" else "handle",
            "location" to "editor",
            "vsid" to vsid,
            "third_party_integration" to null,
        )
    }

    /**
     * Sends only vsid and a null integration over the helper defaults.
     */
    fun logStickerOpacityAnalytics(vsid: String) {
        sendEvent(
            "click_to_change_sticker_opacity",
            "location" to "editor",
            "vsid" to vsid,
            "third_party_integration" to null,
        )
    }

    /**
     * The flip string is sent as "transform" without any change.
     */
    fun logStickerFlipAnalytics(flip: String, vsid: String) {
        sendEvent(
            "click_to_transform_sticker",
            "transform" to flip,
            "location" to "editor",
            "vsid" to vsid,
            "third_party_integration" to null,
        )
    }

    /**
     * Same origin-or-flow fallback as the editor-show event, but the result goes into a typed
     * event instead of a property map.
     */
    fun logUserFinishedCreation(vsid: String) {
        val origin = originRepository.getStoryboardOriginOf(vsid)
        val flow = origin?.stringValue ?: analyticsFlow.value

        eventSender.send(
            UserFinishedCreationEvent(vsid, flow)
        )
    }

    /**
     * The notification name depends on whether the menu item is enabled: "editor_split" or
     * "editor_split_disabled". trigger and integration are null, version V_2.
     */
    fun logViewSplitMenuItem(vsid: String, enabled: Boolean) {
        analyticsTracker.sendEvent(
            eventName = "view_notification",
            properties = mapOf(
                "notification_name" to if (enabled) "editor_split" else "editor_split_disabled",
                "location" to "editor",
                "flow" to analyticsFlow.value,
                "vsid" to vsid,
                "third_party_integration" to null,
                "trigger" to null
            ),
            eventVersion = AnalyticsEventVersions.V_2
        )
    }

    /**
     * Mirrors the split menu event, using "editor_duplicate" or "editor_duplicate_disabled".
     */
    fun logViewDuplicateMenuItem(vsid: String, enabled: Boolean) {
        analyticsTracker.sendEvent(
            eventName = "view_notification",
            properties = mapOf(
                "notification_name" to if (enabled) "editor_duplicate" else "editor_duplicate_disabled",
                "location" to "editor",
                "flow" to analyticsFlow.value,
                "vsid" to vsid,
                "third_party_integration" to null,
                "trigger" to null
            ),
            eventVersion = AnalyticsEventVersions.V_2
        )
    }

    /**
     * sceneType.name.lowercase() without a locale argument uses Kotlin's invariant lowercasing.
     * buttonState is "available" when enabled and "hover" otherwise; duration and timeline
     * position go through roundToIntWithNaN(0) before being sent.
     */
    fun logClickSplitMenuItem(
        vsid: String,
        sceneType: SceneType,
        enabled: Boolean,
        sceneDuration: Float,
        timelinePosition: Float,
        hasBRolls: Boolean
    ) {
        eventSender.send(
            ClickOnSplitEvent(
                vsid = vsid,
                location = "editor",
                flow = analyticsFlow.value,
                sceneType = sceneType.name.lowercase(),
                buttonState = if (enabled) "available" else "hover",
                sceneDuration = sceneDuration.roundToIntWithNaN(0),
                timelinePosition = timelinePosition.roundToIntWithNaN(0),
                hasBRolls = hasBRolls
            )
        )
    }

    /**
     * Duration is converted with roundToIntWithNaN(0) like the split event; the b-roll and sticker
     * counts are passed through unchanged.
     */
    fun logClickDuplicateMenuItem(
        vsid: String,
        sceneType: SceneType,
        sceneDuration: Float,
        numberOfBRolls: Int,
        numberOfStickers: Int
    ) {
        eventSender.send(
            ClickOnDuplicateEvent(
                vsid = vsid,
                location = "editor",
                flow = analyticsFlow.value,
                sceneType = sceneType.name.lowercase(),
                sceneDuration = sceneDuration.roundToIntWithNaN(0),
                numberOfBRolls = numberOfBRolls,
                numberOfStickers = numberOfStickers
            )
        )
    }

    /**
     * Typed event with only vsid and the toggle state; no flow is passed.
     */
    fun logClickOnAutoDuration(
        vsid: String,
        isEnabled: Boolean
    ) {
        eventSender.send(
            ClickOnAutoDurationEvent(
                vsid = vsid,
                isEnabled = isEnabled
            )
        )
    }

    /**
     * Typed event with only vsid and whether scene audio is enabled.
     */
    fun logSwitchAudioInSceneEvent(vsid: String, isEnabled: Boolean) {
        eventSender.send(
            SwitchAudioInSceneEvent(
                vsid = vsid,
                isEnabled = isEnabled
            )
        )
    }

    /**
     * errorDomain is the simple name of the error's runtime class, so an error instance of a
     * nested class named NotFound is reported as "NotFound", alongside its errorCode.
     */
    fun logViewEditorOpeningError(vsid: String, error: StoryboardRepository.Error) {
        eventSender.send(
            ViewNotificationEvent(
                notificationName = CoreEventNotificationName.DIALOG_EDITOR_ERROR,
                location = "editor",
                vsid = vsid,
                flow = analyticsFlow.value,
                errorDomain = error::class.java.simpleName,
                errorCode = error.errorCode,
            )
        )
    }

    /**
     * The cta and trigger texts come from the caller and are sent unchanged under the same
     * notification name as the view event above.
     */
    fun logClickEditorOpeningErrorDialog(vsid: String, ctaText: String, triggerText: String) {
        eventSender.send(
            ClickedOnNotificationEvent(
                notificationName = CoreEventNotificationName.DIALOG_EDITOR_ERROR,
                location = "editor",
                cta = ctaText,
                vsid = vsid,
                flow = analyticsFlow.value,
                trigger = triggerText
            )
        )
    }

    /**
     * Returns without sending when the element is null or does not support background effects. The
     * mode is ENABLE or DISABLE from canAddBackgroundEffects, and the effect count is 1 for image
     * stickers, otherwise the number of BackgroundEffect constants.
     */
    fun logViewBackgroundEffectsOptions(vsid: String, element: StickerUIModel?) {
        if (element !is SupportsBackgroundEffects) return
        eventSender.send(
            BackgroundEffectsEvents.ViewObjectSettings(
                vsid = vsid,
                objectType = element.type,
                backgroundEffectMode = if (element.canAddBackgroundEffects) BackgroundEffectsEvents.BackgroundEffectMode.ENABLE else BackgroundEffectsEvents.BackgroundEffectMode.DISABLE,
                numberOfEffects = if (element is ImageStickerStickerUIModel) 1 else BackgroundEffect.values().size,
                flow = analyticsFlow.value,
            )
        )
    }

    /**
     * Only REMOVED maps to REMOVE; every other BackgroundEffect value is reported as RESTORE.
     */
    fun logClickToRemoveOrRestoreBackground(vsid: String, desired: BackgroundEffect) {
        eventSender.send(
            BackgroundEffectsEvents.ClickToRemoveBackground(
                vsid = vsid,
                enabledAction = if (desired == BackgroundEffect.REMOVED) BackgroundEffectsEvents.RemoveBackgroundState.REMOVE else BackgroundEffectsEvents.RemoveBackgroundState.RESTORE,
                flow = analyticsFlow.value,
            )
        )
    }

    /**
     * The else branch returns from the whole method, so elements other than image elements and
     * image sticker elements send nothing.
     */
    fun logClickOnBackgroundEffect(
        vsid: String,
        element: WithCompositionLayers,
        effect: BackgroundEffect
    ) {
        val compositionType = when (element) {
            is ImageElementModel -> CompositionType.IMAGE_ELEMENT
            is ImageStickerElementModel -> CompositionType.IMAGE_STICKER_ELEMENT
            else -> return
        }

        eventSender.send(
            BackgroundEffectsEvents.ClickOnBackgroundEffect(
                vsid = vsid,
                effect = effect,
                mediaType = compositionType,
                flow = analyticsFlow.value,
            )
        )
    }

    /**
     * Sends only when the content equals the BackgroundEffectsContent object; null or any other
     * inspector content does nothing, so callers can pass whatever content was open.
     */
    fun logClickDoneOnBackgroundEffectModal(vsid: String, content: InspectorContent?) {
        when (content) {
            BackgroundEffectsContent -> eventSender.send(
                BackgroundEffectsEvents.ClickDoneOnBackgroundEffectModal(
                    vsid = vsid,
                    flow = analyticsFlow.value,
                )
            )

            else -> Unit
        }
    }

    /**
     * Typed event with vsid and the current flow.
     */
    fun logClickToOpenBackgroundEffectModal(vsid: String) {
        eventSender.send(
            BackgroundEffectsEvents.ClickToOpenBackgroundEffectModal(
                vsid = vsid,
                flow = analyticsFlow.value,
            )
        )
    }

    /**
     * Typed event with the play state and the total scene count; no flow is passed.
     */
    fun logClickToPlaySceneEvent(
        vsid: String,
        isPlay: Boolean,
        totalScenes: Int
    ) {
        eventSender.send(
            ClickToPlaySceneEvent(
                vsid = vsid,
                isPlay = isPlay,
                totalScenes = totalScenes
            )
        )
    }

    /**
     * These modal-open events carry only the vsid; unlike the fill-background event below, none of
     * them is given the flow.
     */
    fun logClickToOpenStickerModal(vsid: String) {
        eventSender.send(ClickToOpenStickerModalEvent(vsid = vsid))
    }

    fun logClickToOpenFormatModal(vsid: String) {
        eventSender.send(ClickToOpenFormatModalEvent(vsid = vsid))
    }

    fun logClickToOpenStyleModal(vsid: String) {
        eventSender.send(ClickToOpenStyleModalEvent(vsid = vsid))
    }

    fun logClickToOpenLayoutModal(vsid: String) {
        eventSender.send(ClickToOpenLayoutModalEvent(vsid = vsid))
    }

    /**
     * Typed event that also carries the current flow.
     */
    fun logClickToFillMediaBackground(vsid: String) {
        eventSender.send(ClickToFillMediaBackground(vsid = vsid, flow = analyticsFlow.value))
    }

    /**
     * Built with no arguments, so nothing from this class, not even the vsid, is attached.
     */
    fun logClickToAddScene() {
        eventSender.send(ClickToAddSceneEvent())
    }

    /**
     * Interface override; the time argument is sent as the loading time, and location is fixed to
     * "editor".
     */
    override fun logClickToSwitchScenes(
        vsid: String,
        switchType: String,
        compositionType: String?,
        isImageFromSource: Boolean?,
        isVideoFromSource: Boolean?,
        time: Float,
        isFirstTime: Boolean
    ) {
        eventSender.send(
            ClickToSwitchScenes(
                flow = analyticsFlow.value,
                location = "editor",
                vsid = vsid,
                switchType = switchType,
                compositionType = compositionType,
                isImageFromSource = isImageFromSource,
                isVideoFromSource = isVideoFromSource,
                loadingTime = time,
                isFirstTime = isFirstTime,
            )
        )
    }

    /**
     * hasChanges is reported under "is_edit"; integration is null and the event is tagged V_2.
     */
    fun logClickToCloseEditor(vsid: String, hasChanges: Boolean, isTemplate: Boolean) {
        analyticsTracker
            .sendEvent(
                eventName = "vimeo.click_to_close_editor",
                properties = mapOf(
                    "vsid" to vsid,
                    "is_edit" to hasChanges,
                    "is_template" to isTemplate,
                    "flow" to analyticsFlow.value,
                    "location" to "editor",
                    "third_party_integration" to null,
                ),
                eventVersion = AnalyticsEventVersions.V_2
            )
    }

    /**
     * Goes through the helper, so flow and the "editor" location are added to the trigger and
     * vsid.
     */
    fun logHasBRollPotentialScene(vsid: String, trigger: String) {
        sendEvent(
            "vimeo.has_broll_potential_scene",
            "trigger" to trigger,
            "vsid" to vsid,
            "third_party_integration" to null,
        )
    }
}
