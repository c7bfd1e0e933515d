/*
 * Recent-music tab for the creation flow: it takes all its list behaviour from RecentMusicFragment
 * and overrides only the two empty-state strings, and newInstance builds it with no arguments.
 */
package com.beldarex.presentation.ui.creation.fragment

import androidx.annotation.StringRes
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.music.view.fragment.RecentMusicFragment

public class CreationRecentMusicFragment : RecentMusicFragment() {
    public companion object {
        public fun newInstance(): CreationRecentMusicFragment {
            return CreationRecentMusicFragment()
        }
    }

    @StringRes
    override val emptyTitle: Int = R.string.core_creation_recent_music_empty_view_title

    @StringRes
    override val emptySubTitle: Int = R.string.core_creation_recent_music_empty_view_subtitle
}
