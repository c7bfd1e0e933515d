/*
 * Copies the preview parameters field by field into a DraftUIModel with the same field names.
 */
package com.beldarex.presentation.ui.creation.model

import com.beldarex.presentation.ui.preview.PreviewParams

internal fun PreviewParams.toDraft(): DraftUIModel =
    DraftUIModel(
        vsid = vsid,
        thumb = thumb,
        title = title,
        hash = hash,
        url = url,
        hasWatermark = hasWatermark
    )
