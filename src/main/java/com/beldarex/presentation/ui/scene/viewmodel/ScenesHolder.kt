/*
 * Keeps the scene list that positions refer to, and publishes every replacement through LiveData.
 */
package com.beldarex.presentation.ui.scene.viewmodel

import androidx.lifecycle.LiveData

class ScenesHolder {

    val scenes = ArrayList<SceneViewModel>()

    private val _liveData = ScenesLiveData(scenes)

    val liveData: LiveData<List<SceneViewModel>> = _liveData

    fun indexOf(sceneId: String): Int = scenes.indexOfFirst { it.sceneId == sceneId }

    /**
     * Replaces the contents in place, so references to scenes stay valid.
     */
    fun update(scenes: List<SceneViewModel>) {
        this.scenes.apply {
            clear()
            addAll(scenes)
        }
        _liveData.value = scenes
    }
}
