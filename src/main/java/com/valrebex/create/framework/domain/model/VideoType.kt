/*
 * Lists the three kinds of video the domain model distinguishes.
 */
package com.valrebex.create.framework.domain.model

enum class VideoType {
    PREVIEW_DRAFT,
    DRAFT,
    VIMEO
}
