package app.download

/**
 * How a chosen video file is delivered: picked in the resolutions sheet, downloaded to the device,
 * or handed to a share. [analyticsValue] names it in the download click event.
 */
enum class DownloadAction(val analyticsValue: String) {
    SHEET("sheet"),
    DOWNLOAD("download"),
    SHARE("share")
}
