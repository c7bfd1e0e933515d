/*
 * Declares a suspending request to ask the user for a rating from a fragment.
 */
package com.beldarex.presentation.util

import androidx.fragment.app.Fragment

interface AppRatingManager {
    suspend fun askForRating(fragment: Fragment)
}
