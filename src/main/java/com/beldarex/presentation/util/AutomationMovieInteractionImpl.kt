/*
 * Implements AutomationMovieInteraction, only storing the AutomationMovieManager given to its
 * constructor.
 */
package com.beldarex.presentation.util

class AutomationMovieInteractionImpl(private val automationMovieManager: AutomationMovieManager) :
    AutomationMovieInteraction
