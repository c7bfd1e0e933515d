/*
 * Declares a single shared Location instance with no constructor arguments.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

object StoryboardLocation : Location(
)
