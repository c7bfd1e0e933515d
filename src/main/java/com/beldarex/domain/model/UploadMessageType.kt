/*
 * Lists kinds of upload message; only NOT_ENOUGH_SPACE is defined.
 */
package com.beldarex.domain.model

enum class UploadMessageType {
    NOT_ENOUGH_SPACE
}
