/*
 * Lists the five status codes that a draft item can carry.
 */
package com.beldarex.domain.model.draft

enum class DraftItemStatus {
    ERR,
    PRCS,
    DONE,
    DRFT,
    EDIT
}
