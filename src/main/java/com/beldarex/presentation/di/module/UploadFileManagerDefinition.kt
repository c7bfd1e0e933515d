package com.beldarex.presentation.di.module

import com.beldarex.data.utils.UploadFileManager
import contexts.androidContext
import parameters.ParametersHolder
import scopes.Scope2

/**
 * The parameters holder is ignored; only the Android context is needed.
 */
internal object UploadFileManagerDefinition : Function2<Scope2, ParametersHolder, UploadFileManager> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): UploadFileManager = UploadFileManager(p1.androidContext())
}
