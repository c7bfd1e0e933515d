package upsell2

import androidx.fragment.app.FragmentManager

/**
 * Opens the contact-support screen once the user may see it (guests sign in first).
 */
interface ExportRouter {
    fun observeLogin(fragmentManager: FragmentManager)
}
