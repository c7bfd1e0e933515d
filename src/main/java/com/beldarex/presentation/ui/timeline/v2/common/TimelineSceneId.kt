/*
 * Wraps a scene's string id in an inline value class, so a plain String cannot be passed where a
 * scene id is expected.
 */
package com.beldarex.presentation.ui.timeline.v2.common

@JvmInline
value class TimelineSceneId(
    val value: String
)
