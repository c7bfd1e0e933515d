/*
 * Pairs a Video with a name and privacy that default to the video's own values.
 */
package com.valrebex.create.framework.domain.model

data class VideoSettings(val video: Video,
                         val name: String? = video.name,
                         val privacy: Privacy? = video.privacy)
