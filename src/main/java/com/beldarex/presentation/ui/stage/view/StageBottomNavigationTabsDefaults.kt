/*
 * Captures the storyboard's sound id and theme id at construction, both as fixed defaults and as
 * last-seen values. The Custom checks compare against the defaults and change no state. The
 * HadChanged checks compare against the last-seen value and update it, so each new id is reported
 * once.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.domain.model.storyboard.StoryboardModel

class StageBottomNavigationTabsDefaults(private val storyboard: StoryboardModel) {

    private val defaultSoundId = storyboard.soundModel.id
    private var previousSoundId = storyboard.soundModel.id

    private val defaultThemeId = storyboard.themeId
    private var previousThemeId = storyboard.themeId

    /**
     * With default sound A, passing B returns true and stores B. Passing B again returns false,
     * and passing A then returns true.
     */
    fun isSoundHadChanged(storyboard: StoryboardModel): Boolean {
        return if (previousSoundId != storyboard.soundModel.id) {
            previousSoundId = storyboard.soundModel.id
            true
        } else {
            false
        }
    }

    fun isSoundCustom(storyboard: StoryboardModel): Boolean = defaultSoundId != storyboard.soundModel.id

    fun isStyleHadChanged(storyboard: StoryboardModel): Boolean {
        return if (previousThemeId != storyboard.themeId) {
            previousThemeId = storyboard.themeId
            true
        } else {
            false
        }
    }

    fun isStyleCustom(storyboard: StoryboardModel): Boolean = defaultThemeId != storyboard.themeId
}
