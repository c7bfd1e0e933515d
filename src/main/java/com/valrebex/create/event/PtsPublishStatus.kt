/*
 * Lists publish outcomes, including NONE and INSTALL, each with an analytics name.
 */
package com.valrebex.create.event

enum class PtsPublishStatus(val analyticsName: String) {
    SUCCESS("success"),
    CANCEL("cancel"),
    FAILURE("failure"),
    NONE("none"),
    INSTALL("install"),
}
