/*
 * Validation error reported when validateDraftMetaData finds draft metadata missing.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.domain.analytics.error.ValidationException

internal class DraftMetaException(message: String) : ValidationException(message)
