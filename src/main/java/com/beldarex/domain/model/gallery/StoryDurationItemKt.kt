/*
 * Declares the story type constants, seen from Java as StoryDurationItemKt.
 */
@file:JvmName("StoryDurationItemKt")

package com.beldarex.domain.model.gallery

const val STORY_TYPE_IMAGE = "image"
const val STORY_TYPE_VIDEO = "clip"
