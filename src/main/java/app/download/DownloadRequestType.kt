package app.download

/** What a download is for: a copy kept on the device, or a file handed to a share. */
enum class DownloadRequestType {
    EXPORT_DOWNLOAD,
    EXPORT_SHARE
}
