/*
 * The two possible outcomes of one file upload: success or error.
 */
package com.beldarex.domain.model.draft

enum class DraftUploadStatus {
    SUCCESS,
    ERROR
}
