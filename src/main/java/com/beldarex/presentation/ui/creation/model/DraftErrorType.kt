/*
 * Lists the three kinds of failure a draft can be tagged with.
 */
package com.beldarex.presentation.ui.creation.model

enum class DraftErrorType {

    PROCESSING_ERROR,
    UPLOAD_ERROR,
    MAKE_ERROR
}
