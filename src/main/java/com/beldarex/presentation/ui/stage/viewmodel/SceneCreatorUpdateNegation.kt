/*
 * Function object that returns the negation of the boolean it receives.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal object SceneCreatorUpdateNegation : (Boolean) -> Boolean {

    override fun invoke(value: Boolean): Boolean = value.not()
}
