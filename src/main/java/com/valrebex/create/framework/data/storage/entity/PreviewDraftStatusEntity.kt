/*
 * Lists the five states a PreviewDraftEntity status can hold.
 */
package com.valrebex.create.framework.data.storage.entity

enum class PreviewDraftStatusEntity {
    UPLOADING,
    PROCESSING,
    ERROR,
    DONE,
    SAVING
}
