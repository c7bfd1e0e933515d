/*
 * Declares the contract for checking a draft's upload media and reporting any problem through
 * callbacks.
 */
package com.beldarex.presentation.util

import com.beldarex.domain.model.CreationModel
import com.beldarex.presentation.creation.badfootage.model.BadFootageData
import com.beldarex.presentation.ui.creation.model.DraftUIModel

interface DraftMediaErrorManager {
    /**
     * Returns Unit, so callers get the outcome only through whichever callback the implementation
     * invokes.
     */
    suspend fun getErrorUploadMediaData(
        draft: DraftUIModel,
        onErrorFileNames: (trimmedError: String) -> Unit,
        onErrorBadFootage: (badFootageData: BadFootageData, dataModel: CreationModel) -> Unit,
        onGeneralError: () -> Unit,
    )
}
