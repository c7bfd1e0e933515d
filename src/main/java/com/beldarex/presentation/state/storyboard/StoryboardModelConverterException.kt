/*
 * Exception type that carries only a message and is a FirebaseTrackerException subtype.
 */
package com.beldarex.presentation.state.storyboard

import com.beldarex.domain.analytics.error.FirebaseTrackerException

class StoryboardModelConverterException(message: String) : FirebaseTrackerException(message)
