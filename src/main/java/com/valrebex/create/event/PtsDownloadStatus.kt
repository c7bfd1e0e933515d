/*
 * Lists download outcomes, each with the lowercase name reported to analytics.
 */
package com.valrebex.create.event

enum class PtsDownloadStatus(val analyticsName: String) {
    SUCCESS("success"),
    CANCEL("cancel"),
    FAILURE("failure"),
}
