/*
 * Stores storyboard JSON in private SharedPreferences under an unsaved-changes key and a
 * last-cached key. Saving writes both keys, but clearing removes only the unsaved key and three
 * other keys, so the last cached copy survives a clear. As a render callback, it gives the cached
 * model its new id after rendering. Every write uses commit, which blocks until the data is
 * stored.
 */
package com.beldarex.presentation.state.storyboard

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.beldarex.data.utils.StoryboardDataValidator
import com.beldarex.domain.interactions.RenderStoryboardCallback
import com.beldarex.domain.model.storyboard.StoryboardModel

internal class StoryboardStateStorageImpl(
    private val context: Context,
    private val converter: StoryboardModelConverter,
    private val storyboardDataValidator: StoryboardDataValidator
) : StoryboardStateStorage, RenderStoryboardCallback {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREF_STORYBOARD_STORAGE, Context.MODE_PRIVATE)
    }

    override fun clear() {
        preferences.edit(commit = true) {
            remove(KEY_STORYBOARD)
            remove(KEY_SCENE_ID)
            remove(KEY_SHOW_TEXT_INPUT_DIALOG)
            remove(KEY_CHANGE_ASPECT_RATIO)
        }
    }

    /**
     * Acts only when the last cached model's id equals vsid. For example, with a cached id "a",
     * vsid "a" and a new id "b", it stores a copy whose id is "b".
     */
    override fun didRenderStoryboard(vsid: String, newStoryboardId: String){
        val existingModel = getStoryboard(StoryboardStateStorage.UseCase.LAST_CACHED) ?: return
        if (existingModel.id != vsid) {
            return
        }

        val newModel = existingModel.copy(id = newStoryboardId)
        val storyboardJson = converter.toString(newModel)

        preferences.edit(commit = true) {
            // The unsaved copy is rewritten only if one already exists, so a cleared draft is not
            // brought back.
            if (preferences.contains(KEY_STORYBOARD)) {
                putString(KEY_STORYBOARD, storyboardJson)
            }
            putString(KEY_LAST_CACHED_STORYBOARD, storyboardJson)
        }
    }

    override fun getStoryboard(
        useCase: StoryboardStateStorage.UseCase
    ): StoryboardModel? = converter.fromString(
        preferences.getString(
            when (useCase) {
                StoryboardStateStorage.UseCase.UNSAVED_CHANGES -> KEY_STORYBOARD
                StoryboardStateStorage.UseCase.LAST_CACHED -> KEY_LAST_CACHED_STORYBOARD
            },
            null
        )
    )

    override fun getStoryboard(): StoryboardModel? = getStoryboard(
        StoryboardStateStorage.UseCase.UNSAVED_CHANGES
    )

    /**
     * If no model is stored, or the stored one fails validation, this returns false and also
     * clears the stored keys, so the bad data is not read again.
     */
    override fun hasUnsavedChanges(): Boolean = getStoryboard()
        ?.takeIf { storyboardDataValidator.verifyStoryboardModel(it) }
        ?.let { true }
        ?: false.also { clear() }

    override fun saveStoryboard(storyboard: StoryboardModel) {
        val storyboardJson = converter.toString(storyboard)

        preferences.edit(commit = true) {
            // Both keys get the same JSON. If conversion returned null, putString with null
            // removes the key, so a failed save erases both copies.
            putString(KEY_STORYBOARD, storyboardJson)
            putString(KEY_LAST_CACHED_STORYBOARD, storyboardJson)
        }
    }

    private companion object {
        const val PREF_STORYBOARD_STORAGE = "storyboard_storage"
        const val KEY_STORYBOARD = "KEY_STORYBOARD"
        const val KEY_LAST_CACHED_STORYBOARD = "KEY_LAST_CACHED_STORYBOARD"
        const val KEY_SCENE_ID = "KEY_SCENE_ID"
        const val KEY_SHOW_TEXT_INPUT_DIALOG = "KEY_SHOW_TEXT_INPUT_DIALOG"
        const val KEY_CHANGE_ASPECT_RATIO = "KEY_CHANGE_ASPECT_RATIO"
    }
}
