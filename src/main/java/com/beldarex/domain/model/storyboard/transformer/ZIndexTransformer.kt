/*
 * Returns a copy of a storyboard in which elements of one scene get new z-indices. The request
 * list becomes an id-to-z-index map, and each of the scene's four element lists passes through one
 * generic helper. That helper needs a per-type copy lambda because the element types are separate
 * classes. Other scenes are reused unchanged.
 */
package com.beldarex.domain.model.storyboard.transformer

import com.beldarex.domain.model.storyboard.CompositionModel
import com.beldarex.domain.model.storyboard.ImageElementModel
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.VideoElementModel

fun StoryboardModel.changeZIndex(sceneId: String, zIndexList: List<ZIndexChanged>): StoryboardModel {
    // If an element id appears more than once, the last entry's z-index wins, since toMap lets
    // later pairs overwrite earlier ones.
    val newZIndexMap = zIndexList.map { it.elementId to it.zIndex }.toMap()

    return this.copy(
        scenes = scenes.map { sceneModel ->
            if (sceneModel.id == sceneId) {
                // Only these four element lists are searched, so ids that match none of their
                // elements are ignored.
                sceneModel.copy(
                    textStyleElements = sceneModel.textStyleElements.changeZIndex(newZIndexMap) { element, zIndex ->
                        element.copy(zindex = zIndex)
                    },
                    imageElements = sceneModel.imageElements.changeZIndex(newZIndexMap) { element, zIndex ->
                        element.copy(zindex = zIndex)
                    },
                    imageStickerElements = sceneModel.imageStickerElements.changeZIndex(newZIndexMap) { element, zIndex ->
                        element.copy(zindex = zIndex)
                    },
                    videoElements = sceneModel.videoElements.changeZIndex(newZIndexMap) { element, zIndex ->
                        element.copy(zindex = zIndex)
                    }
                )
            } else {
                // If no scene has sceneId, every scene passes through here and the result equals
                // the original storyboard.
                sceneModel
            }
        }
    )
}

// Applies the new z-index to every element whose id is in the map; other elements are kept as they are.
private fun <T : CompositionModel> List<T>.changeZIndex(
    zIndexMap: Map<String, Int>,
    transformer: (T, Int) -> T
): List<T> {
    return this.map { element ->
        zIndexMap[element.id.elementId]?.let { transformer(element, it) } ?: element
    }
}
