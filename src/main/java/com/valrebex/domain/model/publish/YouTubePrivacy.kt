/*
 * Privacy levels for a YouTube publish, parceled and restored by constant name.
 */
package com.valrebex.domain.model.publish

enum class YouTubePrivacy {
    PUBLIC,
    PRIVATE
}
