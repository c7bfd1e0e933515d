@file:JvmName("PublishToSocialKt")

package com.valrebex.create.framework.domain.model

import java.util.concurrent.TimeUnit

/**
 * Whether the video has been published to Facebook or YouTube.
 *
 * @return Boolean The boolean to indicate whether video is published by user.
 */
val Video?.isPublished: Boolean
    get() = this?.publishToSocial?.publishDestinations?.let {
        // A missing video, social info or destinations counts as not published.
        with(it) {
            facebookPublished || youtubePublished
        }
    } ?: false

/**
 * Size is truncated to whole mebibytes, e.g. 5,767,168 bytes gives 5; a null constraint gives 0.
 */
fun PublishConstraint?.sizeInMb(): Int {
    return if (this == null) 0 else (this.size / 1024 / 1024).toInt()
}

/**
 * The stored duration is taken as seconds, so 90 converted to minutes gives 1; a null constraint
 * gives 0.
 */
fun PublishConstraint?.duration(timeUnit: TimeUnit): Int {
    return if (this == null) 0 else timeUnit.convert(this.duration.toLong(), TimeUnit.SECONDS).toInt()
}
