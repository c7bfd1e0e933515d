/*
 * Named shapes for components; buttons are fully rounded at their ends.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.foundation.shape.CircleShape

object CoreShapes {

    val button = CircleShape

}
