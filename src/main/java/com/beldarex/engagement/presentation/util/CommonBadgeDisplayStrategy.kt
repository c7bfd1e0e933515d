/*
 * Base for badge strategies that gives each item view a lookup of its badge TextView.
 */
package com.beldarex.engagement.presentation.util

import android.view.View
import android.widget.TextView
import com.beldarex.templates.R

internal abstract class CommonBadgeDisplayStrategy : BadgeDisplayStrategy {

    val View.badgeView: TextView
        get() = findViewById(R.id.badge_view)
}
