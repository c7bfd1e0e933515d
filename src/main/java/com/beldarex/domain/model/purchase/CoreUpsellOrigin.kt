/*
 * Fixed set of upsell origins, each a singleton with the analytics name it reports; the private
 * constructor limits instances to the objects declared here.
 */
package com.beldarex.domain.model.purchase

 sealed class CoreUpsellOrigin private constructor(
    override val analyticsName: String
) : UpsellOrigin {
    object Media : CoreUpsellOrigin("media_screen")
    object Story : CoreUpsellOrigin("story_screen")
    object RemoveWatermark : CoreUpsellOrigin("watermark")
    object StoryBrand : CoreUpsellOrigin("brand_story")
    object EditorBrand : CoreUpsellOrigin("brand_editor")
    object Rendering : CoreUpsellOrigin("rendering_wizard")
    object StyleBrand : CoreUpsellOrigin("brand_style")
    object EditorStage : CoreUpsellOrigin("editor_stage")
}
