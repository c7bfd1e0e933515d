/*
 * A contract for checking storyboards: the API-response check throws InvalidDataException on bad
 * data, while the model check only returns whether the model is usable.
 */
package com.beldarex.data.utils

import com.beldarex.data.api.entity.response.storyboard.Storyboard
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.repository.StoryboardRepository

interface StoryboardDataValidator {
    @Throws(StoryboardRepository.InvalidDataException::class)
    fun verifyStoryboardData(storyboard: Storyboard)
    fun verifyStoryboardModel(storyboardModel: StoryboardModel): Boolean
}
