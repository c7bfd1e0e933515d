/*
 * Callback contract that receives the FinalizedData when the creation flow finishes.
 */
package com.beldarex.presentation.ui.creation.activity

import com.beldarex.presentation.ui.creation.viewmodel.FinalizedData

interface CreationFlowNavigationProvider {
    fun onFinish(data: FinalizedData)
}
