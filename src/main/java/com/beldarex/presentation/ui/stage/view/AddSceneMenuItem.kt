/*
 * Scene kinds offered by the add-scene sheet, one row each.
 */
package com.beldarex.presentation.ui.stage.view

enum class AddSceneMenuItem {
    MEDIA_SCENE, TEXT_SCENE
}
