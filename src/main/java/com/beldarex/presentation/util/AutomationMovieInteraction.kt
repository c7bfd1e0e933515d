/*
 * Marker interface with no members, implemented by AutomationMovieInteractionImpl.
 */
package com.beldarex.presentation.util

interface AutomationMovieInteraction
