/*
 * Row kinds for MusicAdapter, whose ordinals serve as RecyclerView view types.
 */
package com.beldarex.presentation.ui.music.view.adapter

internal enum class ViewType { TRACK, LOADER }
