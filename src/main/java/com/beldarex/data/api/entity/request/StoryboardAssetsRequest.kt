package com.beldarex.data.api.entity.request

import com.beldarex.domain.repository.assets.StoryboardAssetsRepository.Assets

/**
 * The "types" form field of the assets request: each requested kind under the key its response
 * field has, saying whether the test set of that kind is wanted (only QA builds give a testConfig).
 * Sent as text, so toString is the field's value, e.g. {"fonts":{"test":false}}.
 */
class StoryboardAssetsRequest(
    private val testConfig: TestAssetsConfig?,
    private vararg val assets: Assets
) {

    class TestAssetsConfig(
        val fonts: Boolean,
        val colors: Boolean,
        val stickers: Boolean
    )

    private fun Assets.key(): String = when (this) {
        Assets.Fonts -> "fonts"
        Assets.ColorPalettes -> "color_palettes"
        Assets.ColorCrayons -> "color_crayons"
        Assets.Stickers -> "stickers"
        Assets.Watermark -> "watermark"
    }

    private fun Assets.isTest(): Boolean = when (this) {
        Assets.Fonts -> testConfig?.fonts
        Assets.ColorPalettes, Assets.ColorCrayons -> testConfig?.colors
        Assets.Stickers -> testConfig?.stickers
        Assets.Watermark -> null
    } ?: false

    override fun toString(): String =
        assets.joinToString(separator = ",", prefix = "{", postfix = "}") { "\"${it.key()}\":{\"test\":${it.isTest()}}" }
}
