/*
 * Implements the memberless interface by opening the app-private SharedPreferences file
 * TOUR_POINTS at construction and keeping it in a private field.
 */
package com.beldarex.presentation.ui.stage.view.tourpoint

import android.content.Context
import android.content.SharedPreferences

class ValvoNoVisibilityManagerImpl(
    context: Context
) : ValvoNoVisibilityManager {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("TOUR_POINTS", Context.MODE_PRIVATE)

}
