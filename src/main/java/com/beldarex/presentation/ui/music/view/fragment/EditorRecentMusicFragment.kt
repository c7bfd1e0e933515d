/*
 * Recent-music list for the editor. It differs from RecentMusicFragment only in the strings for
 * the empty view's title and subtitle.
 */
package com.beldarex.presentation.ui.music.view.fragment

import com.beldarex.presentation.R

internal class EditorRecentMusicFragment : RecentMusicFragment() {

    override val emptyTitle: Int = R.string.core_editor_recent_music_empty_view_title
    override val emptySubTitle: Int = R.string.core_editor_recent_music_empty_view_subtitle

    companion object {
        fun newInstance(): EditorRecentMusicFragment = EditorRecentMusicFragment()
    }

}
