/*
 * Causes for a framework analytics event, each reported by its analyticsName rather than the
 * constant's name.
 */
package com.valrebex.create.framework.presentation.analytics

enum class FrameworkAnalyticsTrigger(val analyticsName: String) {
    DRAFT_LIMITS("drafts_limit"),
    VIMEO_TOKEN("vimeo_token"),
    NETWORK("network"),
    UPLOAD("upload"),
    OTHER("other")
}
