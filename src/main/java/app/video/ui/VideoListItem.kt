package app.video.ui

/**
 * One row of the video list: a video in one of its states, or the fullscreen state.
 */
sealed class VideoListItem
