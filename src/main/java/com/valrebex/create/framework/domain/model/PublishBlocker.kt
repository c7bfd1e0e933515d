/*
 * Lists reasons why publishing can be blocked, plus UNKNOWN.
 */
package com.valrebex.create.framework.domain.model

enum class PublishBlocker {
    SIZE,
    DURATION,
    FB_NO_PAGES,
    YT_NO_CHANNEL,
    LI_NO_ORGANIZATIONS,
    UNKNOWN;
}
