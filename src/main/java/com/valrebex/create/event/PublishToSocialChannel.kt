/*
 * Names the two social channels, each with its analytics string.
 */
package com.valrebex.create.event

enum class PublishToSocialChannel(val analyticsName: String) {
    FACEBOOK("facebook"),
    YOUTUBE("youtube");
}
