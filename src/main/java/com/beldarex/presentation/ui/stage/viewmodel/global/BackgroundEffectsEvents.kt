/*
 * Groups the analytics events for an object's background-effect settings, each an Event sent only
 * to BIG_PICTURE with namespacing requested. Each event stores its inputs privately and turns them
 * into a payload map only when payload is called, ignoring the service argument. Enum inputs are
 * reported as fixed strings, either through the private extension functions below or through the
 * value field of the nested enums, so the sent text does not depend on constant names. Payload
 * values may be null, since vsid is nullable and some keys are sent as null on purpose.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.beldarex.presentation.ui.stage.viewmodel.BackgroundEffect
import com.beldarex.presentation.ui.stage.viewmodel.CompositionType

object BackgroundEffectsEvents {

    /**
     * Carries only vsid and flow, and its payload has exactly those two keys, with vsid possibly
     * null.
     */
    data class ClickToOpenBackgroundEffectModal(
        private val vsid: String?,
        private val flow: String,
    ) : Event {
        override val services: List<KnownAnalyticsServices> =
            listOf(KnownAnalyticsServices.BIG_PICTURE)

        override val name: String = CoreEventName.CLICK_TO_OPEN_BACKGROUND_EFFECT_MODAL.eventName

        override val version: Int = 1

        override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
            "vsid" to vsid,
            "flow" to flow,
        )

        override fun addNamespace(service: AnalyticsService): Boolean = true
    }

    /**
     * Same shape and payload as the open-modal event; only the event name differs.
     */
    data class ClickDoneOnBackgroundEffectModal(
        private val vsid: String?,
        private val flow: String,
    ) : Event {
        override val services: List<KnownAnalyticsServices> =
            listOf(KnownAnalyticsServices.BIG_PICTURE)

        override val name: String = CoreEventName.CLICK_DONE_ON_BACKGROUND_EFFECT_MODAL.eventName

        override val version: Int = 1

        override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
            "vsid" to vsid,
            "flow" to flow,
        )

        override fun addNamespace(service: AnalyticsService): Boolean = true
    }

    /**
     * Adds enabled_action from RemoveBackgroundState, so for example RESTORE is reported as
     * back_to_original rather than the constant name.
     */
    data class ClickToRemoveBackground(
        private val vsid: String?,
        private val enabledAction: RemoveBackgroundState,
        private val flow: String,
    ) : Event {
        override val services: List<KnownAnalyticsServices> =
            listOf(KnownAnalyticsServices.BIG_PICTURE)

        override val name: String = CoreEventName.CLICK_TO_REMOVE_BACKGROUND.eventName

        override val version: Int = 1

        override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
            "vsid" to vsid,
            "enabled_action" to enabledAction.value,
            "flow" to flow,
        )

        override fun addNamespace(service: AnalyticsService): Boolean = true
    }

    data class ClickOnBackgroundEffect(
        private val vsid: String?,
        private val effect: BackgroundEffect,
        private val mediaType: CompositionType,
        private val flow: String,
    ) : Event {
        override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

        override val name: String = CoreEventName.CLICK_ON_BACKGROUND_EFFECT.eventName

        override val version: Int = 1

        /**
         * third_party_integration is always sent as an explicit null key rather than left out,
         * giving five entries. Example: BLUR on a VIDEO_ELEMENT reports effect_name blur and
         * media_type video_scene.
         */
        override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
            "third_party_integration" to null,
            "effect_name" to effect.toAnalyticsName(),
            "media_type" to mediaType.toAnalyticsName(),
            "vsid" to vsid,
            "flow" to flow,
        )

        override fun addNamespace(service: AnalyticsService): Boolean = true
    }

    data class ViewObjectSettings(
        private val vsid: String?,
        private val objectType: CompositionType,
        private val backgroundEffectMode: BackgroundEffectMode,
        private val numberOfEffects: Int,
        private val flow: String,
    ) : Event {
        override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

        override val name: String = CoreEventName.VIEW_OBJECT_SETTINGS.eventName

        /**
         * Version 2 of this event; its payload also carries the enable or disable mode and the
         * option count.
         */
        override val version: Int = 2

        override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
            "third_party_integration" to null,
            "vsid" to vsid,
            "object_type" to objectType.toAnalyticsName(),
            "background_effect_mode" to backgroundEffectMode.value,
            "background_n_of_options" to numberOfEffects,
            "flow" to flow,
        )

        override fun addNamespace(service: AnalyticsService): Boolean = true
    }

    /**
     * The value string, not the constant name, is what gets reported.
     */
    enum class BackgroundEffectMode(val value: String) {
        ENABLE("enable"),
        DISABLE("disable"),
    }

    /**
     * The when has no else branch, so adding a BackgroundEffect constant breaks compilation until
     * it is given a name here.
     */
    private fun BackgroundEffect.toAnalyticsName(): String = when (this) {
        BackgroundEffect.NONE -> "none"
        BackgroundEffect.REMOVED -> "remove_background"
        BackgroundEffect.GRAYSCALE -> "black_and_white"
        BackgroundEffect.BLUR -> "blur"
        BackgroundEffect.LIGHT_BLUR -> "Light_blur"
        BackgroundEffect.DARKEN -> "darkened"
        BackgroundEffect.LIGHTEN -> "lightened"
    }

    /**
     * Also exhaustive without else; image and video scenes share the _scene suffix while stickers
     * report image_sticker.
     */
    private fun CompositionType.toAnalyticsName(): String = when (this) {
        CompositionType.TEXT_STYLE_ELEMENT -> "text"
        CompositionType.IMAGE_ELEMENT -> "image_scene"
        CompositionType.IMAGE_STICKER_ELEMENT -> "image_sticker"
        CompositionType.VIDEO_ELEMENT -> "video_scene"
    }

    /**
     * Used only by ClickToRemoveBackground to say which way the toggle went.
     */
    enum class RemoveBackgroundState(val value: String) {
        REMOVE("remove"),
        RESTORE("back_to_original"),
    }
}
