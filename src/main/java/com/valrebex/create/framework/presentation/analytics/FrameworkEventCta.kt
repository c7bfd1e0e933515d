/*
 * Call-to-action strings for event payloads, such as CREATE in ClickToCreateFromScratchEvent.
 */
package com.valrebex.create.framework.presentation.analytics

enum class FrameworkEventCta(val value: String) {
    CANCEL("cancel"),
    UPGRADE("upgrade"),
    CREATE("create"),
    SWITCH_TEAM("switch_team"),
    STAY("stay")
}
