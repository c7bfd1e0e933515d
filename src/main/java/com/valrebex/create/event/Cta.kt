/*
 * Call-to-action buttons, each paired with the label sent to analytics.
 */
package com.valrebex.create.event

enum class Cta(val analyticsName: String) {
    CANCEL("cancel"),
    UPGRADE("upgrade"),
    SEND_LOGS("send_logs"),
    QUESTION("?"),
    GOT_IT("Got It"),
    SAVE("save")
}
