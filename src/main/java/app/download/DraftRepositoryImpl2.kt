package app.download

/** The draft video downloads (VideoDownloader): the current result of each one, by vsid. */
interface DraftRepositoryImpl2 {
    fun downloads(): Map<String, DownloadResult>
}
