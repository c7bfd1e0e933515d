/*
 * Supplies Koin injection parameters holding the fragment's activity, read at each invocation.
 */
package com.beldarex.presentation.ui.stage.view

import org.koin.core.parameter.parametersOf

import org.koin.core.parameter.ParametersHolder

internal class PlayStoreUtilsFactory(private val fragment: StageFragment): Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(fragment.activity)
}
