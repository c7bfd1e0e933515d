/*
 * Models each entry as one of four data variants of a sealed hierarchy, so a `when` over BRollItem
 * can cover every case without an else branch. BRoll nests a complete ARoll value.
 */
package com.beldarex.presentation.ui.broll

import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel

/**
 * Each subclass redeclares all three open properties as constructor vals, so they take part in its
 * generated equals, hashCode and copy.
 */
sealed class BRollItem(
    open val sceneModel: SceneUIModel,
    open val brandingColorsModel: ColorsModel?,
    open val themeSlideThumb: String?
) {
    data class RegularScene(
        override val sceneModel: SceneUIModel,
        override val brandingColorsModel: ColorsModel?,
        override val themeSlideThumb: String?
    ) : BRollItem(sceneModel, brandingColorsModel, themeSlideThumb)

    data class BrandScene(
        override val sceneModel: SceneUIModel,
        override val brandingColorsModel: ColorsModel?,
        override val themeSlideThumb: String?,
        val brandInfoModel: StoryboardBrandingModel?,
        val isBrandOutroEnabled: Boolean
    ) : BRollItem(sceneModel, brandingColorsModel, themeSlideThumb)

    data class ARoll(
        override val sceneModel: SceneUIModel,
        override val brandingColorsModel: ColorsModel?,
        override val themeSlideThumb: String?,
        val hasAudio: Boolean
    ) : BRollItem(sceneModel, brandingColorsModel, themeSlideThumb)

    /**
     * Its own hasAudio is separate from aRoll.hasAudio, and the two can differ.
     */
    data class BRoll(
        override val sceneModel: SceneUIModel,
        override val brandingColorsModel: ColorsModel?,
        override val themeSlideThumb: String?,
        val aRoll: ARoll,
        val hasAudio: Boolean
    ) : BRollItem(sceneModel, brandingColorsModel, themeSlideThumb)
}
