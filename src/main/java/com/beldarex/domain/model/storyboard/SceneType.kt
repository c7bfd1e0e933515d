/*
 * Kinds of content a storyboard scene can hold: video, image or text.
 */
package com.beldarex.domain.model.storyboard

enum class SceneType {
    VIDEO,
    IMAGE,
    TEXT
}
