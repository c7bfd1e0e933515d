/*
 * Distribution options for a Facebook publish, parceled and restored by constant name.
 */
package com.valrebex.domain.model.publish

enum class FacebookDistribution {
    ALLOW_EMBEDDING,
    SHOULD_APPEAR_ON_NEWS_FEED,
    IS_SECRET_VIDEO,
    BLOCK_SOCIAL_ACTIONS
}
