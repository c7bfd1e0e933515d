/*
 * Names a scene to open and whether text input opens with it.
 */
package com.beldarex.presentation.ui.stage.viewmodel

data class OpenSceneParams(val sceneId: String, val openTextInput: Boolean)
