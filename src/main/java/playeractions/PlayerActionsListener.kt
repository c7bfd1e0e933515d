package playeractions

/**
 * What a preview screen does when its player asks: load the video again (after a playback error)
 * or open it for export in the editor.
 */
interface PlayerActionsListener {
    fun onReloadRequested()

    fun onExportRequested()
}
