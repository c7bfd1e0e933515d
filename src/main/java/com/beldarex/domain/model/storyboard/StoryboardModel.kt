/*
 * Holds a storyboard, which Moshi reads through a generated adapter, and a set of extension
 * functions that edit it. Most editors take a scene id and an element id and map over the scenes.
 * They copy only the matching scene and, inside it, each element whose id.elementId matches, then
 * return a new StoryboardModel through copy. Because autoDesignerState is not a constructor
 * parameter, every result built with copy starts with a default AutoDesignerState. The
 * dirty-layout helpers are the exception: they assign it on the receiver and return that same
 * instance. The a-roll helpers reorder a mutable copy of the scene list using b-roll durations,
 * and layoutTrimmedState carries video trims from trimVideoElement into changeLayout.
 */
package com.beldarex.domain.model.storyboard

import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses the defaults of premiumThresh and layoutTrimmedState when those keys
 * are absent from the JSON; the other parameters have no default.
 */
@JsonClass(generateAdapter = true)
data class StoryboardModel(
    val id: String,
    val templateId: Int?,
    val ratio: Ratio,
    val soundModel: SoundModel,
    val projectName: String?,
    val branding: StoryboardBrandingModel,
    val themeId: Int,
    val themeIcon: String,
    val themeSlideThumb: String?,
    val vsHash: String,
    val totalDuration: Double,
    val threshExceed: Boolean,
    val premiumThresh: Int? = null,
    val scenes: List<SceneModel>,
    val responseId: String,
    val brandColors: ColorsModel?,
    val extraDeprecatedColors: ColorsModel?,
    val brandFont: String?,
    val layoutTrimmedState: LayoutTrimmedState = LayoutTrimmedState(),
    val vimeoVideoId: String?,
) {
    // Not part of the constructor, so it is left out of equals, hashCode, toString and copy
    var autoDesignerState: AutoDesignerState = AutoDesignerState()
}

/**
 * calculateZIndex skips the composition with this element id when it looks for the top layer, so
 * new elements are not stacked against the logo watermark.
 */
const val IMAGE_ID_LOGO_WATERMARK = "logo_watermark"
const val IMAGE_SUBTYPE_LOGO_WATERMARK = "image_logowatermark"
const val DEFAULT_TEXT_DURATION = 3f
const val SPLIT_SCENE_PREFIX = "split__"
const val SPLIT_OVERLAY_PREFIX = "split__"
const val DUPLICATE_SCENE_PREFIX = "duplicate__"
const val DUPLICATE_OVERLAY_PREFIX = "duplicate__"
const val STICKER_MIN_WHEN_SPLIT = 0.25f
/**
 * isBrandScene treats any scene whose id starts with this text as a brand scene, and
 * hasRegularState then leaves such scenes out of the regular count.
 */
const val BRAND_SCENE_PREFIX = "brand_card"
const val AROLL_SCENE_GROUP_PREFIX = "aroll_"
const val AROLL_TYPE = "aroll"
const val DURATION_INITIAL_START_TIME = 0f

// Stores the scene's current text elements under its layout id, or drops that entry when isDirty is false
fun StoryboardModel.makeDirtyLayout(sceneId: String, isDirty: Boolean): StoryboardModel {
    if (isDirty) {
        val scene = scenes.find { it.id == sceneId }

        if (scene != null) {
            val elements = scene.textStyleElements
            val layoutId = scene.layoutId
            // The map is copied before it is edited, so the AutoDesignerState being replaced keeps
            // its own map and only the new state holds the change.
            val dirtyScenes = autoDesignerState.dirtyScenes.toMutableMap()
            if (dirtyScenes.containsKey(sceneId)) {
                val elementsMap = dirtyScenes.getValue(sceneId).toMutableMap()
                // toMutableMap gives a LinkedHashMap, so removing and putting again moves this
                // layout id to the end of the iteration order instead of overwriting it in place.
                elementsMap.remove(layoutId)
                elementsMap[layoutId] = elements
                dirtyScenes[sceneId] = elementsMap
            } else {
                val sceneMap = mutableMapOf(layoutId to elements)
                dirtyScenes[sceneId] = sceneMap
            }
            // isCalculated becomes true and the receiver's own autoDesignerState is reassigned.
            // Returning this hands back the same instance, so any other holder of this storyboard
            // also sees the new dirty state.
            this.autoDesignerState = autoDesignerState.copy(isCalculated = true, dirtyScenes = dirtyScenes)
            return this
        }
    } else {
        scenes.find { it.id == sceneId }?.let { scene ->
            val dirtyScenes = autoDesignerState.dirtyScenes.toMutableMap()
            // A scene with no entry yet gets an empty map, so after this branch dirtyScenes holds
            // a key for every existing scene that was passed here.
            val elementsMap = dirtyScenes[sceneId]?.toMutableMap() ?: mutableMapOf()
            elementsMap.remove(scene.layoutId)
            dirtyScenes[sceneId] = elementsMap
            this.autoDesignerState = autoDesignerState.copy(isCalculated = true, dirtyScenes = dirtyScenes)
            return this
        }
    }
    // This is reached only when no scene has sceneId. Here copy rebuilds through the constructor,
    // so the returned storyboard has a fresh default autoDesignerState and loses the receiver's
    // dirty scenes.
    return copy()
}

/**
 * Records the scene's current text elements under its present layout id, with the same steps as
 * the isDirty branch of makeDirtyLayout. It mutates and returns the receiver; when the scene is
 * missing it returns a copy whose autoDesignerState is reset.
 */
fun StoryboardModel.updateDirtyStickers(sceneId: String): StoryboardModel {
    val scene = scenes.find { it.id == sceneId }
    return if (scene != null) {
        val elements = scene.textStyleElements
        val layoutId = scene.layoutId
        val dirtyScenes = autoDesignerState.dirtyScenes.toMutableMap()
        if (dirtyScenes.containsKey(sceneId)) {
            val elementsMap = dirtyScenes.getValue(sceneId).toMutableMap()
            // Removing first and then putting moves the layout id to the end of the LinkedHashMap
            // order, as in makeDirtyLayout.
            elementsMap.remove(layoutId)
            elementsMap[layoutId] = elements
            dirtyScenes[sceneId] = elementsMap
        } else {
            dirtyScenes[sceneId] = mutableMapOf(layoutId to elements)
        }
        this.autoDesignerState = autoDesignerState.copy(isCalculated = true, dirtyScenes = dirtyScenes)
        this
    } else {
        copy()
    }
}

/**
 * Sets font on each text element of scene sceneId whose element id matches. When either id is
 * absent, the result has the same content but is still a new instance.
 */
fun StoryboardModel.changeFontTextStyleElement(
    elementId: String,
    sceneId: String,
    font: String,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                font = font,
                            )
                        } else element
                    },
                )
            } else scene
        },
    )

/**
 * Only image stickers are searched, so a text element that shares this element id keeps its own
 * bgAlpha.
 */
fun StoryboardModel.changeBgAlphaImageSticker(
    elementId: String,
    sceneId: String,
    bgAlpha: Int,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    imageStickerElements = scene.imageStickerElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                bgAlpha = bgAlpha,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Copies the a-roll grouping fields from the scene with the same id in newStoryboard, leaving
 * every other field local. Scenes absent from newStoryboard keep their grouping, and scenes found
 * only in newStoryboard are not added. The find runs once per scene, so the cost is the product of
 * the two scene counts.
 */
fun StoryboardModel.updateSceneGroupInfo(newStoryboard: StoryboardModel): StoryboardModel =
    copy(
        scenes = scenes.map { scene ->
            val anotherScene =
                newStoryboard.scenes.find { it.id == scene.id }
            if (anotherScene != null) {
                scene.copy(
                    aRollId = anotherScene.aRollId,
                    canBeARoll = anotherScene.canBeARoll,
                    isAroll = anotherScene.isAroll,
                    bRolls = anotherScene.bRolls,
                    maxBrollDurations = anotherScene.maxBrollDurations,
                )
            } else {
                scene
            }
        },
    )

/**
 * Replaces the whole scene list as given, with no check against the old one; updateScenes does the
 * same.
 */
fun StoryboardModel.changeStoryboardScenes(newScenes: List<SceneModel>) =
    copy(
        scenes = newScenes,
    )

/**
 * Both the text list and the sticker list of the scene are searched, so an element id present in
 * both gets the same timing. startTime and endTime go into CompositionTiming positionally, for
 * example 1f and 4f give start 1 and end 4, and they are stored as given.
 */
fun StoryboardModel.changeStickerTiming(
    elementId: String,
    sceneId: String,
    startTime: Float,
    endTime: Float,
    isFullDuration: Boolean,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                compositionTiming = CompositionTiming(
                                    startTime,
                                    endTime,
                                ),
                                fullDuration = isFullDuration,
                            )
                        } else {
                            element
                        }
                    },
                    imageStickerElements = scene.imageStickerElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                compositionTiming = CompositionTiming(
                                    startTime,
                                    endTime,
                                ),
                                fullDuration = isFullDuration,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Switches the scene to a layout. It sets layoutId to layout.name and, for each existing text,
 * image and video element, takes the layout's element with the same element id. Elements the
 * layout lacks stay as they were, and elements found only in the layout are not added, so the
 * element counts never change.
 */
fun StoryboardModel.changeLayout(layout: LayoutModel, sceneId: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    layoutId = layout.name,
                    textStyleElements = scene.textStyleElements.map { textElement ->
                        val aiTextElement =
                            layout.textStyleElements.find { it.id.elementId == textElement.id.elementId }
                        if (aiTextElement != null) {
                            // The layout's element replaces the scene's element, but the scene's
                            // CompositionId is kept so later edits by element id and scene still
                            // match.
                            aiTextElement.copy(
                                id = textElement.id,
                            )
                        } else {
                            textElement
                        }
                    },
                    imageElements = scene.imageElements.map { imageElement ->
                        val imageAiTextElement =
                            layout.imageElements.find { it.id.elementId == imageElement.id.elementId }
                        if (imageAiTextElement != null) {
                            imageAiTextElement.copy(
                                id = imageElement.id,
                            )
                        } else {
                            imageElement
                        }
                    },
                    videoElements = scene.videoElements.map { videoElement ->
                        val videoAiTextElement =
                            layout.videoElements.find { it.id.elementId == videoElement.id.elementId }
                        // Every video element goes through copy, even without a layout match,
                        // because its trim range and trimmed flag must be reapplied over whatever
                        // the layout carries.
                        val videoAiElement = videoAiTextElement ?: videoElement
                        // The trim comes from layoutTrimmedState when trimVideoElement recorded
                        // one for this element id; otherwise it comes from the current element.
                        // The layout's own start and end times are therefore never used.
                        val (start, end) = getLayoutTrimmedState(videoElement)
                        videoAiElement.copy(
                            id = videoElement.id,
                            startTime = start,
                            endTime = end,
                            trimmed = videoElement.trimmed,
                        )
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * This method returns start and end of video trim.
 *  If video must have layout trim state, then return it.
 *   Otherwise, return state from video model
 */
private fun StoryboardModel.getLayoutTrimmedState(videoElement: VideoElementModel): LayoutTrimmedState.TrimmedState {
    // The lookup is keyed by element id only, not by scene, so video elements that share an
    // element id in different scenes share one trim entry.
    val trimState = this.layoutTrimmedState.state[videoElement.id.elementId]
    // If there is no entry, both values come from the element. After trimVideoElement with start
    // 1f and end 5f, this returns 1 and 5 whatever startTime and endTime the element now holds.
    val start = trimState?.start ?: videoElement.startTime
    val end = trimState?.end ?: videoElement.endTime
    return LayoutTrimmedState.TrimmedState(
        start = start,
        end = end,
    )
}

/**
 * Changes only highlightColor of the matching text element; the color string is stored as given.
 */
fun StoryboardModel.changeTextStyleHighlightColor(elementId: String, sceneId: String, color: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                highlightColor = color,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * opacity is written to bgAlpha together with bgColor, the same field that
 * changeOpacityTextStyleElement and changeStyleTextStyleElement write.
 */
fun StoryboardModel.changeTextStyleBgColor(
    elementId: String,
    sceneId: String,
    color: String,
    opacity: Int,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                bgColor = color,
                                bgAlpha = opacity,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Looks at scenes in order and, within each scene, at image elements before image stickers. It
 * returns the first element with this element id from any scene. scenes.find serves only to stop
 * early: its scene result is discarded, and the element leaves the lambda through imElement.
 */
fun StoryboardModel.findWithLayersOrNull(elementId: String): WithCompositionLayers? {
    var imElement: WithCompositionLayers? = null

    scenes.find { scene ->
        var element: WithCompositionLayers? = scene.imageElements.find { it.id.elementId == elementId }
        if (element == null) {
            element = scene.imageStickerElements.find { it.id.elementId == elementId }
        }
        val result = element != null
        if (result) {
            // The match is captured here because find returns the scene, not the element that
            // matched.
            imElement = element
        }
        result
    }
    return imElement
}

/**
 * Unlike the scene-scoped editors, this visits every scene and sets newLayers on each image
 * element and image sticker with this element id. Every scene is copied even when nothing in it
 * matches.
 */
fun StoryboardModel.applyCompositionLayers(elementId: String, newLayers: CompositionLayers) =
    copy(
        scenes = scenes.map { scene ->
            scene.copy(
                imageElements = scene.imageElements.map { element ->
                    if (element.id.elementId == elementId) {
                        element.copy(
                            layers = newLayers,
                        )
                    } else {
                        element
                    }
                },
                imageStickerElements = scene.imageStickerElements.map { element ->
                    if (element.id.elementId == elementId) {
                        element.copy(
                            layers = newLayers,
                        )
                    } else {
                        element
                    }
                },
            )
        },
    )

/**
 * Returns the first image element with this element id in the scene, or null; the three lookups
 * below follow the same rule for their own lists.
 */
fun SceneModel.getImageElementById(elementId: String): ImageElementModel? =
    imageElements.find { it.id.elementId == elementId }

fun SceneModel.getImageStickerById(elementId: String): ImageStickerElementModel? =
    imageStickerElements.find { it.id.elementId == elementId }

fun SceneModel.getTextStyleElementById(elementId: String): TextStyleElementModel? =
    textStyleElements.find { it.id.elementId == elementId }

fun SceneModel.getVideoElementById(elementId: String): VideoElementModel? =
    videoElements.find { it.id.elementId == elementId }

/**
 * Stretches each text element and image sticker of the scene from 0 to scene.duration and sets
 * fullDuration. For a 6-second scene each gets CompositionTiming(0, 6). The duration is read at
 * call time, so a later changeDuration does not move these timings.
 */
fun StoryboardModel.applyStickersAutoDuration(sceneId: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.mapTo(mutableListOf()) { element ->
                        element.copy(
                            compositionTiming = CompositionTiming(0f, scene.duration),
                            fullDuration = true,
                        )
                    },
                    imageStickerElements = scene.imageStickerElements.mapTo(mutableListOf()) { element ->
                        element.copy(
                            compositionTiming = CompositionTiming(0f, scene.duration),
                            fullDuration = true,
                        )
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Sets the animation of the matching image sticker only; text elements are not searched.
 */
fun StoryboardModel.changeAnimationImageSticker(
    elementId: String,
    sceneId: String,
    animation: StickerAnimation,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    imageStickerElements = scene.imageStickerElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                animation = animation,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Moves the text element by replacing only x and y of its rect, so width and height stay, unlike
 * changeServerRectTextStyleElement.
 */
fun StoryboardModel.changeCoordinatesTextStyleElement(
    elementId: String,
    sceneId: String,
    x: Float,
    y: Float,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                rect = element.rect.copy(
                                    x = x,
                                    y = y,
                                ),
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Sets bgColor on the matching image element; changeBrandColors later remaps this value only when
 * it equals one of the previous brand colors.
 */
fun StoryboardModel.changeImageElementBgColor(elementId: String, sceneId: String, color: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    imageElements = scene.imageElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                bgColor = color,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * The video counterpart of changeImageElementBgColor, with the same later remapping by
 * changeBrandColors.
 */
fun StoryboardModel.changeVideoElementBgColor(elementId: String, sceneId: String, color: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    videoElements = scene.videoElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                bgColor = color,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Stores the shadow string in dropShadow as given; its format is not checked here.
 */
fun StoryboardModel.changeTextStyleShadow(elementId: String, sceneId: String, shadow: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                dropShadow = shadow,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * changeBrandColors later overwrites this fontColor for every text element, whatever value it is
 * set to here.
 */
fun StoryboardModel.changeTextStyleFontColor(elementId: String, sceneId: String, color: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                fontColor = color,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Sets align only; changeStyleTextStyleElement also writes align together with the style id and
 * bgAlpha.
 */
fun StoryboardModel.changeTextStyleAlign(elementId: String, sceneId: String, align: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                align = align,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Sets the style id, bgAlpha and align together in one copy, so the three values come from a
 * single call.
 */
fun StoryboardModel.changeStyleTextStyleElement(
    elementId: String,
    sceneId: String,
    style: String,
    bgAlpha: Int,
    align: String,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                textStyleId = style,
                                bgAlpha = bgAlpha,
                                align = align,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Appends the element after all others in the scene and sets branding.font to brandingFont even
 * when no scene matches, so a null value clears the brand font. The element is stored as given;
 * its id, zindex and timing are not adjusted here.
 */
fun StoryboardModel.addTextStyleElement(
    sceneId: String,
    element: TextStyleElementModel,
    brandingFont: String?,
) =
    copy(
        branding = branding.copy(
            font = brandingFont,
        ),
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements + element,
                )
            } else {
                scene
            }
        },
    )

/**
 * Replaces the text and the font of the matching element together; the other fields, such as its
 * rect and fontSize, stay.
 */
fun StoryboardModel.editTextStyleElement(elementId: String, sceneId: String, text: String, font: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                text = text,
                                font = font,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Replaces the whole rect and also sets fontSize and isNew, unlike
 * changeCoordinatesTextStyleElement, which keeps width and height.
 */
fun StoryboardModel.changeServerRectTextStyleElement(
    elementId: String,
    sceneId: String,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    fontSize: Float,
    isNew: Boolean,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                rect = Rect(
                                    x = x,
                                    y = y,
                                    width = width,
                                    height = height,
                                ),
                                fontSize = fontSize,
                                isNew = isNew,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Appends the sticker as given, after all existing stickers in the scene; nothing happens when
 * sceneId is unknown.
 */
fun StoryboardModel.addImageSticker(sceneId: String, sticker: ImageStickerElementModel) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    imageStickerElements = scene.imageStickerElements + sticker,
                )
            } else {
                scene
            }
        },
    )

/**
 * Inserts a new TEXT scene at index, which must lie between 0 and scenes.size inclusive; otherwise
 * MutableList.add throws IndexOutOfBoundsException. The new scene's only element is the watermark
 * sticker when one is passed; with null, listOfNotNull yields an empty list. The remaining
 * SceneModel fields take their defaults.
 */
fun StoryboardModel.addTextScene(
    index: Int,
    sceneId: String,
    layoutId: String,
    duration: Float,
    logoWatermarkImageSticker: ImageStickerElementModel?,
) =
    copy(
        scenes = scenes.toMutableList().apply {
            add(
                index,
                SceneModel(
                    id = sceneId,
                    type = SceneType.TEXT,
                    layoutId = layoutId,
                    duration = duration,
                    imageStickerElements = listOfNotNull(logoWatermarkImageSticker),
                ),
            )
        },
    )

/**
 * Replaces the sticker's whole rect and sets its rotation; the flip flags and the timing stay as
 * they were.
 */
fun StoryboardModel.changeCoordinatesImageStickerElement(
    elementId: String,
    sceneId: String,
    x: Float,
    y: Float,
    width: Float,
    height: Float,
    rotate: Int,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    imageStickerElements = scene.imageStickerElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                rect = Rect(
                                    x = x,
                                    y = y,
                                    width = width,
                                    height = height,
                                ),
                                rotate = rotate,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

fun StoryboardModel.deleteImageSticker(elementId: String, sceneId: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    imageStickerElements = scene.imageStickerElements.toMutableList().apply {
                        // Only the first matching sticker is removed, and a missing id gives -1,
                        // which leaves the list unchanged.
                        val indexOf = indexOfFirst { it.id.elementId == elementId }
                        if (indexOf >= 0) {
                            removeAt(indexOf)
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

fun StoryboardModel.deleteTextStyleElement(elementId: String, sceneId: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.toMutableList().apply {
                        // When no element matches, find yields null, and removing null from this
                        // list returns false and leaves it as it was.
                        val indexOf = find { it.id.elementId == elementId }
                        remove(indexOf)
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * The flip value is copied with only horizontal replaced, so the vertical flag is kept.
 */
fun StoryboardModel.changeImageStickerFlipHorizontal(
    elementId: String,
    sceneId: String,
    flipHorizontal: Boolean,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    imageStickerElements = scene.imageStickerElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                flip = element.flip.copy(
                                    horizontal = flipHorizontal,
                                ),
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * The flip value is copied with only vertical replaced, so the horizontal flag is kept.
 */
fun StoryboardModel.changeImageStickerFlipVertical(
    elementId: String,
    sceneId: String,
    flipVertical: Boolean,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    imageStickerElements = scene.imageStickerElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                flip = element.flip.copy(
                                    vertical = flipVertical,
                                ),
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

fun StoryboardModel.trimVideoElement(
    elementId: String,
    sceneId: String,
    start: Float,
    end: Float,
): StoryboardModel {
    // The scene's duration becomes end minus start; start 2 and end 7.5 give 5.5. This applies
    // whenever the scene matches, even if no video element has elementId, and a negative value is
    // stored as is when end is smaller than start.
    val length = end - start
    // layoutTrimmedState is updated whether or not the scene or the element exists, so a later
    // changeLayout applies this trim to any video element with this element id.
    return copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    duration = length,
                    videoElements = scene.videoElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                startTime = start,
                                endTime = end,
                                trimmed = true,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
        layoutTrimmedState = updateLayoutTrimmedState(
            elementId = elementId,
            start = start,
            end = end,
        ),
    )
}

private fun StoryboardModel.updateLayoutTrimmedState(
    elementId: String,
    start: Float,
    end: Float,
) = layoutTrimmedState.copy(
    state = layoutTrimmedState.state.toMutableMap().apply {
        // put overwrites any earlier trim for the same element id, so only the latest start and
        // end are kept.
        put(elementId, LayoutTrimmedState.TrimmedState(start = start, end = end))
    },
)

/**
 * Sets manualCrop to true together with both rects. updateManualCropIfNeeded sets the same flag
 * for elements whose innerMediaRect is not the full frame.
 */
fun StoryboardModel.changeCropVideoElement(
    elementId: String,
    sceneId: String,
    sfRect: Rect,
    imRect: Rect,
) =
    copy(
        scenes = scenes.map { scene ->
            if (sceneId == scene.id) {
                scene.copy(
                    videoElements = scene.videoElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                manualCrop = true,
                                sourceFootageRect = sfRect,
                                innerMediaRect = imRect,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * The image counterpart of changeCropVideoElement, with the same flag and the same rect arguments.
 */
fun StoryboardModel.changeCropImageElement(
    elementId: String,
    sceneId: String,
    sfRect: Rect,
    imRect: Rect,
) =
    copy(
        scenes = scenes.map { scene ->
            if (sceneId == scene.id) {
                scene.copy(
                    imageElements = scene.imageElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                manualCrop = true,
                                sourceFootageRect = sfRect,
                                innerMediaRect = imRect,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Changes only the theme fields; the scenes and the branding are untouched.
 */
fun StoryboardModel.changeStyle(id: Int, themeIcon: String, slideThumb: String?) =
    copy(
        themeId = id,
        themeIcon = themeIcon,
        themeSlideThumb = slideThumb,
    )

/**
 * sceneIds.contains is linear, so the cost is the product of the scene and id counts. Ids that
 * match no scene are ignored.
 */
fun StoryboardModel.hideScenes(sceneIds: List<String>, hidden: Boolean) =
    copy(
        scenes = scenes.map { scene ->
            if (sceneIds.contains(scene.id)) {
                scene.copy(
                    hidden = hidden,
                )
            } else {
                scene
            }
        },
    )

fun StoryboardModel.deleteScene(sceneId: String) =
    copy(
        scenes = scenes.toMutableList().apply {
            // Only the first scene with this id is removed, and an unknown id leaves the list
            // unchanged.
            val index = indexOfFirst { it.id == sceneId }
            if (index >= 0) {
                removeAt(index)
            }
        },
    )

fun StoryboardModel.deleteScenes(sceneIds: List<String>) =
    copy(
        scenes = scenes.toMutableList().apply {
            // Unlike deleteScene, this removes every scene whose id is listed, including repeated
            // ids.
            removeAll { sceneIds.contains(it.id) }
        },
    )

/**
 * Removes the first matching image element and, whenever the scene matches, also turns it into a
 * TEXT scene with newSceneId and layoutId, even if no element was found. Other elements keep their
 * CompositionId, which still names the old scene id. bRolls lists that name the old id are not
 * rewritten here; updateAroll does that.
 */
fun StoryboardModel.deleteImageElement(
    elementId: String,
    sceneId: String,
    newSceneId: String,
    layoutId: String,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    imageElements = scene.imageElements.toMutableList().apply {
                        remove(find { it.id.elementId == elementId })
                    },
                    id = newSceneId,
                    type = SceneType.TEXT,
                    layoutId = layoutId,
                )
            } else {
                scene
            }
        },
    )

/**
 * Works like deleteImageElement for the video list: the scene gets newSceneId, becomes TEXT and
 * takes layoutId. Its remaining elements and any bRolls that name the old id are not rewritten.
 */
fun StoryboardModel.deleteVideoElement(
    elementId: String,
    sceneId: String,
    newSceneId: String,
    layoutId: String,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    videoElements = scene.videoElements.toMutableList().apply {
                        remove(find { it.id.elementId == elementId })
                    },
                    id = newSceneId,
                    type = SceneType.TEXT,
                    layoutId = layoutId,
                )
            } else {
                scene
            }
        },
    )

/**
 * Sets the duration directly. Sticker timings set earlier by applyStickersAutoDuration keep their
 * old end.
 */
fun StoryboardModel.changeDuration(
    sceneId: String,
    duration: Float,
) =
    copy(
        scenes = scenes.map { scene ->
            if (sceneId == scene.id) {
                scene.copy(duration = duration)
            } else {
                scene
            }
        },
    )

/**
 * Writes only bgAlpha, the same field changeTextStyleBgColor sets together with bgColor.
 */
fun StoryboardModel.changeOpacityTextStyleElement(
    elementId: String,
    sceneId: String,
    opacity: Int,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                scene.copy(
                    textStyleElements = scene.textStyleElements.map { element ->
                        if (element.id.elementId == elementId) {
                            element.copy(
                                bgAlpha = opacity,
                            )
                        } else {
                            element
                        }
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Only the flag changes; no duration is recalculated here.
 */
fun StoryboardModel.changeAutoDuration(sceneId: String, autoDuration: Boolean) =
    copy(
        scenes = scenes.map { scene ->
            if (sceneId == scene.id) {
                scene.copy(
                    autoDuration = autoDuration,
                )
            } else {
                scene
            }
        },
    )

/**
 * Adds a copy of elementOrigin, which may come from any scene, to newSceneId. The copy gets
 * CompositionId(newElementId, newSceneId) and the given position, zindex, timing and fullDuration.
 * Width, height and every style field come from the origin. If newSceneId does not exist, nothing
 * is added.
 */
fun StoryboardModel.pasteTextStyleElement(
    elementOrigin: TextStyleElementModel,
    newElementId: String,
    newElementX: Float,
    newElementY: Float,
    newElementZIndex: Int,
    newSceneId: String,
    newCompositionTiming: CompositionTiming,
    fullDuration: Boolean,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == newSceneId) {
                // The new CompositionId ties the element to the target scene, so later edits by
                // elementId and sceneId reach it there.
                val newElement = elementOrigin.copy(
                    id = CompositionId(newElementId, newSceneId),
                    zindex = newElementZIndex,
                    compositionTiming = newCompositionTiming,
                    fullDuration = fullDuration,
                    rect = elementOrigin.rect.copy(
                        x = newElementX,
                        y = newElementY,
                    ),
                )
                scene.copy(
                    textStyleElements = scene.textStyleElements + newElement,
                )
            } else {
                scene
            }
        },
    )

/**
 * The sticker counterpart of pasteTextStyleElement: flip, rotation, size and the other fields stay
 * as in elementOrigin.
 */
fun StoryboardModel.pasteImageSticker(
    elementOrigin: ImageStickerElementModel,
    newElementId: String,
    newElementX: Float,
    newElementY: Float,
    newElementZIndex: Int,
    newSceneId: String,
    newCompositionTiming: CompositionTiming,
    fullDuration: Boolean,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == newSceneId) {
                val newElement = elementOrigin.copy(
                    id = CompositionId(newElementId, newSceneId),
                    zindex = newElementZIndex,
                    compositionTiming = newCompositionTiming,
                    fullDuration = fullDuration,
                    rect = elementOrigin.rect.copy(
                        x = newElementX,
                        y = newElementY,
                    ),
                )
                scene.copy(
                    imageStickerElements = scene.imageStickerElements + newElement,
                )
            } else {
                scene
            }
        },
    )

/**
 * Sets muted on every video element of the scene, since a scene has no element-level choice here.
 */
fun StoryboardModel.muteScene(sceneId: String, muted: Boolean) =
    copy(
        scenes = scenes.map { scene ->
            if (sceneId == scene.id) {
                scene.copy(
                    videoElements = scene.videoElements.map { element ->
                        element.copy(
                            muted = muted,
                        )
                    },
                )
            } else {
                scene
            }
        },
    )

/**
 * Changes only branding.font. Existing text elements keep their own font values.
 */
fun StoryboardModel.changeBrandFont(font: String) =
    copy(
        branding = branding.copy(
            font = font,
        ),
    )

/**
 * Applies new brand colors across all scenes. Every text element gets nextColors.defaultColor as
 * its font color and secondaryColor as its background, whatever it held before. Image and video
 * backgrounds change only when they equal one of the three previous colors.
 */
fun StoryboardModel.changeBrandColors(
    prevColors: ColorsModel,
    nextColors: ColorsModel,
) =
    copy(
        branding = branding.copy(
            colors = nextColors,
        ),
        scenes = scenes.map { scene ->
            scene.copy(
                textStyleElements = scene.textStyleElements.map { textStyle ->
                    textStyle.copy(
                        fontColor = nextColors.defaultColor,
                        bgColor = nextColors.secondaryColor,
                    )
                },
                imageElements = scene.imageElements.map { imageElement ->
                    val lowercaseColor = imageElement.bgColor.lowercase()
                    // The element color is lowercased before comparison, so a stored #FF0000
                    // matches a previous value #ff0000. The earliest branch wins, so if the
                    // previous primary and secondary colors are equal, nextColors.primaryColor is
                    // used. An unmatched color keeps its original casing.
                    val changeColor = when (lowercaseColor) {
                        prevColors.primaryColor -> nextColors.primaryColor
                        prevColors.secondaryColor -> nextColors.secondaryColor
                        prevColors.defaultColor -> nextColors.defaultColor
                        else -> imageElement.bgColor
                    }
                    imageElement.copy(
                        bgColor = changeColor,
                    )
                },
                videoElements = scene.videoElements.map { videoElement ->
                    val lowercaseColor = videoElement.bgColor.lowercase()
                    // The same mapping as for image elements, applied to video backgrounds.
                    val changeColor = when (lowercaseColor) {
                        prevColors.primaryColor -> nextColors.primaryColor
                        prevColors.secondaryColor -> nextColors.secondaryColor
                        prevColors.defaultColor -> nextColors.defaultColor
                        else -> videoElement.bgColor
                    }
                    videoElement.copy(
                        bgColor = changeColor,
                    )
                },
            )
        },
    )

fun StoryboardModel.changeSound(sound: SoundModel) =
    copy(
        soundModel = sound,
    )

/**
 * Changes only a scene that is an a-roll and whose own id is aRollId: it stops being an a-roll and
 * loses its b-roll list. The former b-roll scenes keep their places and their fields.
 */
fun StoryboardModel.breakARollSequence(aRollId: String) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.isAroll && scene.id == aRollId) {
                scene.copy(
                    isAroll = false,
                    bRolls = emptyList(),
                )
            } else {
                scene
            }
        },
    )

/**
 * Never clears the flag; it only sets manualCrop on image and video elements that are not flagged
 * yet.
 */
fun StoryboardModel.updateManualCropIfNeeded() =
    copy(
        scenes = scenes.map { scene ->
            val frameRect = Rect(0f, 0f, 1f, 1f)
            scene.copy(
                imageElements = scene.imageElements.map { element ->
                    if (!element.manualCrop && element.innerMediaRect != frameRect) {
                        element.copy(
                            manualCrop = true,
                        )
                    } else {
                        element
                    }
                },
                videoElements = scene.videoElements.map { element ->
                    if (!element.manualCrop && element.innerMediaRect != frameRect) {
                        element.copy(
                            manualCrop = true,
                        )
                    } else {
                        element
                    }
                },
            )
        },
    )

/**
 * Source and target are the same scene, and unlike paste the timing and fullDuration stay as in
 * the original; only the id, zindex, x and y change. A missing origin leaves the scene unchanged.
 */
fun StoryboardModel.duplicateTextStyleElement(
    originElementId: String,
    newElementId: String,
    newElementX: Float,
    newElementY: Float,
    newElementZIndex: Int,
    sceneId: String,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                val textStyle = scene.textStyleElements.find { it.id.elementId == originElementId }
                if (textStyle != null) {
                    val newElement = textStyle.copy(
                        id = CompositionId(newElementId, sceneId),
                        zindex = newElementZIndex,
                        rect = textStyle.rect.copy(
                            x = newElementX,
                            y = newElementY,
                        ),
                    )
                    scene.copy(
                        textStyleElements = scene.textStyleElements + newElement,
                    )
                } else {
                    scene
                }
            } else {
                scene
            }
        },
    )

/**
 * The sticker counterpart of duplicateTextStyleElement, with the same rule when the origin is
 * missing.
 */
fun StoryboardModel.duplicateImageSticker(
    originElementId: String,
    newElementId: String,
    newElementX: Float,
    newElementY: Float,
    newElementZIndex: Int,
    sceneId: String,
) =
    copy(
        scenes = scenes.map { scene ->
            if (scene.id == sceneId) {
                val imageSticker = scene.imageStickerElements.find { it.id.elementId == originElementId }
                if (imageSticker != null) {
                    val newElement = imageSticker.copy(
                        id = CompositionId(newElementId, sceneId),
                        zindex = newElementZIndex,
                        rect = imageSticker.rect.copy(
                            x = newElementX,
                            y = newElementY,
                        ),
                    )
                    scene.copy(
                        imageStickerElements = scene.imageStickerElements + newElement,
                    )
                } else {
                    scene
                }
            } else {
                scene
            }
        },
    )

// Not guaranteed to be unique: two calls within the same millisecond for one storyboard give the same id
fun generateSceneId(storyboardId: String) =
    "new_text_${System.currentTimeMillis().hashCode()}_$storyboardId"

/**
 * Checks, after duration changes, whether each listed scene still fits its a-roll's b-roll budget.
 * For each such scene it finds the a-roll that lists it and sums the durations of all listed
 * b-rolls. When the sum exceeds maxBrollDurations, the scene is moved behind the b-roll block and
 * dropped from the list. With a budget of 10 and b-rolls of 4, 5 and 3 seconds, the total of 12
 * leaves -2, so the checked scene is released.
 */
fun StoryboardModel.updateARollSequenceAfterDuration(scenesToCheck: Set<String>): StoryboardModel {
    val scenes = scenes.toMutableList()
    for (index in 0 until scenes.size) {
        val s = scenes[index]
        if (scenesToCheck.contains(s.id)) {
            // Takes the first scene that lists s in bRolls; that scene's isAroll flag is not
            // checked at this point.
            scenes.find { scm -> scm.bRolls.contains(s.id) }?.let { scene ->
                val bRollScenes = scenes.filter { scm -> scene.bRolls.contains(scm.id) }

                // The sum starts from 0.0 as a Double and widens each Float duration. It is
                // narrowed back to Float for the budget comparison.
                val bRollDuration = bRollScenes.fold(0.0) { acc, scm ->
                    acc + scm.duration
                }
                val remainingDuration = (scene.maxBrollDurations - bRollDuration.toFloat())

                if (remainingDuration < 0) {
                    val newBRolls = scene.bRolls.toMutableList()
                    // pos is read before s is removed. When the a-roll sits before s, removing s
                    // does not shift it, so scenes[pos] below still points at the a-roll.
                    val pos = scenes.indexOf(scene)
                    scenes.remove(s)
                    // newBRolls.size is taken before s leaves the list. An a-roll at 2 with
                    // b-rolls at 3, 4 and 5, where s is at 3, leaves the others at 3 and 4 after
                    // removal, so inserting at 5 puts s right after them.
                    scenes.add(pos + newBRolls.size, s)
                    newBRolls.remove(s.id)
                    // isAroll turns false once no b-rolls remain, so a sequence that loses its
                    // last b-roll becomes a plain scene.
                    scenes[pos] = scene.copy(
                        isAroll = newBRolls.isNotEmpty(),
                        bRolls = newBRolls,
                    )
                }
            }
        }
    }
    return copy(
        scenes = scenes,
    )
}

fun StoryboardModel.updateScenes(scenes: List<SceneModel>) =
    copy(
        scenes = scenes,
    )

/**
 * Updates an a-roll's b-roll list after one b-roll scene is swapped for another. It returns this
 * unchanged when newBRollId has no scene, and a copy with unchanged scenes when aRollId is null or
 * unknown. Otherwise there are three outcomes. Over budget, the new scene is moved behind the
 * block and previousBRollId is dropped. Otherwise, in insert mode the new id takes the old slot;
 * outside it, the new id is inserted at its offset when it already sits inside the block.
 */
fun StoryboardModel.updateARollSequenceAfterBRollReplace(
    previousBRollId: String,
    newBRollId: String,
    aRollId: String?,
): StoryboardModel {
    val scenes = scenes.toMutableList()
    val newScene = scenes.find { it.id == newBRollId } ?: return this
    val s = scenes.find { it.id == aRollId }
    // Insert mode means the a-roll already lists previousBRollId, so the new id takes its slot
    // instead of being added.
    val isModeInsert = s?.bRolls?.contains(previousBRollId) == true

    s?.let { scene ->
        val bRollScenes = scenes.filter { scm -> scene.bRolls.contains(scm.id) || scm.id == newBRollId }

        val bRollDuration = bRollScenes.fold(0.0) { acc, scm ->
            acc + scm.duration
        }
        val remainingDuration = (scene.maxBrollDurations - bRollDuration.toFloat())
        val newBRolls = scene.bRolls.toMutableList()
        // pos is captured before any move; the write-back below looks the a-roll up again rather
        // than relying on pos.
        val pos = scenes.indexOf(scene)

        if (remainingDuration < 0) {
            scenes.remove(newScene)
            // The a-roll's index is read again after newScene is removed, because that removal
            // shifts it when newScene came before it.
            scenes.add(scenes.indexOf(scene) + newBRolls.size, newScene)
            newBRolls.remove(previousBRollId)
        } else if (!isModeInsert) {
            // find the initial target position and maintain it
            val firstScmPos = scenes.indexOf(newScene)
            // With no b-rolls lastScmPos is -1, so the range below is empty and nothing is added.
            val lastScmPos = scenes.indexOfLast { it.id == newBRolls.lastOrNull() }
            // targetPos is the new scene's offset inside the block: with the a-roll at 2 and the
            // new scene at 4, it is 1, the second slot of bRolls.
            val targetPos = firstScmPos - pos - 1

            // the sequence contains the target position, we will update it
            if (firstScmPos in pos..lastScmPos) {
                newBRolls.add(targetPos, newBRollId)
            }
        } else {
            // Insert mode means this a-roll lists previousBRollId, so indexOf finds its slot.
            newBRolls[newBRolls.indexOf(previousBRollId)] = newBRollId
        }
        // The a-roll is written back at its current position, which the remove and add above may
        // have shifted.
        scenes[scenes.indexOf(scene)] = scene.copy(
            isAroll = newBRolls.isNotEmpty(),
            bRolls = newBRolls,
        )
    }
    return copy(
        scenes = scenes,
    )
}

/**
 * True only when the scene lasts at least minARollMediaDuration and its first video element has
 * hasAudio true. A scene without video elements turns the ?. chain into null, which gives false.
 */
fun SceneModel.checkIfCanBeARoll(minARollMediaDuration: Float): Boolean =
    duration >= minARollMediaDuration && videoElements.firstOrNull()?.hasAudio == true

/**
 * A scene that is listed in the bRolls of a scene whose isAroll is false does not count; only an
 * a-roll that lists this id makes it a b-roll.
 */
fun SceneModel.isBRoll(scenes: List<SceneModel>) =
    scenes.any { s ->
        val isARoll: Boolean = s.isAroll
        val aRollHasBroll = s.bRolls.contains(id)
        isARoll && aRollHasBroll
    }

/**
 * Replaces sceneId with newSceneId at the same slot in the bRolls of every scene that lists it, so
 * a sequence follows a scene whose id was changed. Only the first occurrence in each list is
 * replaced, and scenes with no match are not copied.
 */
fun StoryboardModel.updateAroll(sceneId: String, newSceneId: String): StoryboardModel {
    val scenes = scenes.toMutableList()

    // The loop runs over a toList snapshot, so writing into scenes by index does not touch the
    // list being iterated.
    scenes.toList().forEachIndexed { index, scene ->
        val brollIndex = scene.bRolls.indexOf(sceneId)
        if (brollIndex >= 0) {
            val newBRolls = scene.bRolls.toMutableList()
            newBRolls[brollIndex] = newSceneId
            scenes[index] = scene.copy(
                bRolls = newBRolls,
            )
        }
    }

    return copy(
        scenes = scenes,
    )
}

/**
 * Applies per-scene durations by scene id and replaces totalDuration, threshExceed and
 * premiumThresh with the server's values. Scenes missing from the map keep their duration, and map
 * keys with no matching scene are ignored.
 */
fun StoryboardModel.updateDurations(storyboardDuration: StoryboardDurationModel): StoryboardModel {
    val movieLength = storyboardDuration.movieLength
    val threshExceed = storyboardDuration.threshExceed
    val premiumThresh = storyboardDuration.premiumThresh
    val scenesMap = storyboardDuration.scenes
    val scenes = scenes.toMutableList()

    // Entries are replaced by index, not added or removed, so changing the list while iterating it
    // keeps the loop valid.
    scenes.forEachIndexed { index, sceneModel ->
        if (scenesMap.containsKey(sceneModel.id)) {
            // The elvis only covers the nullable result of the map get, since containsKey has
            // already passed.
            val newScene = sceneModel.copy(duration = scenesMap[sceneModel.id] ?: sceneModel.duration)
            scenes[index] = newScene
        }
    }

    return copy(
        scenes = scenes,
        totalDuration = movieLength,
        threshExceed = threshExceed,
        premiumThresh = premiumThresh,
    )
}

// Z-index one above the topmost composition that is not the logo watermark
fun SceneModel.calculateZIndex(): Int {
    // findLast picks by position in compositions, not by the highest zindex. If the last
    // non-watermark composition has zindex 3 the result is 4, even when an earlier one has 7. With
    // only the watermark or no compositions, the result is 1.
    val element = compositions.findLast { it.id.elementId != IMAGE_ID_LOGO_WATERMARK }

    return if (element != null) element.zindex + 1 else 1
}

/**
 * A scene counts as regular only if it is visible, is not a brand scene and has a null
 * preparingState.
 */
fun SceneModel.hasRegularState() = !hidden && !isBrandScene() && preparingState == null

/**
 * Only the id prefix is checked; no other field marks a brand scene.
 */
fun SceneModel.isBrandScene() = id.startsWith(BRAND_SCENE_PREFIX)

/**
 * Returns a count, not a flag: the number of regular scenes, minus the length of this scene's
 * bRolls when it is an a-roll. Six regular scenes and an a-roll with 2 b-rolls give 4. An unknown
 * sceneId gives the plain count.
 */
fun StoryboardModel.checkIfLastScene(sceneId: String): Int {
    val scenesCount = scenes.count { it.hasRegularState() }
    val isAroll = scenes.find { it.id == sceneId }?.isAroll ?: false
    // The b-roll ids are subtracted whether or not those scenes are regular, hidden or brand
    // scenes.
    val infoStickersCount = scenes.find { it.id == sceneId }?.bRolls?.size ?: 0
    return if (isAroll) scenesCount - infoStickersCount else scenesCount
}
