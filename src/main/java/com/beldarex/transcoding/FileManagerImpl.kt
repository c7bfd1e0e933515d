/*
 * Keeps transcoded outputs in a directory under the cache directory, plus a plain-text journal
 * listing which output names finished transcoding and with which media codec. Construction creates
 * the directory and journal in the background. getFileToTranscode fills in a missing destination,
 * named from the source path's hash, and creates that file. getTranscodedFile returns it only if
 * the file exists and the journal lists its name. markFileAsTranscoded rewrites the journal on the
 * same background scope that onDestroy cancels, and journal reads and writes lock the same
 * instance monitor.
 */
package com.beldarex.transcoding

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileManagerImpl(
    private val cacheDir: File,
    private val outputDirectoryName: String = "ffmpeg_video_transcoder"
) : FileManager {

    private val job = SupervisorJob()
    private val coroutineScope = CoroutineScope(job + Dispatchers.Default)

    init {
        // This runs asynchronously, so callers may arrive before it finishes; getRawJournal and
        // validateFilePathDest recreate what they need themselves.
        coroutineScope.launch { createOutputDir();createJournalFile() }
    }

    private fun createOutputFile(params: TranscodingParams): File =
        fileDest(params)
            .apply {
                if (!exists()) {
                    createNewFile()
                }
            }

    private fun createJournalFile() {
        JOURNAL_NAME.let { File(getOutputDir(), it) }
            .apply {
                if (!exists()) {
                    createNewFile()
                }
            }
    }

    fun createOutputDir() {
        getOutputDir().apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    private fun fileDest(params: TranscodingParams) =
        File(params.filePathDest)

    private fun fileNameSuffix(duration: Duration?): String = ""

    private fun fileSrc(params: TranscodingParams) =
        File(params.filePathSrc)

    private fun getJournal(): List<JournalEntry> = getRawJournal().map { parse(it) }

    private fun getJournalFile(): File = File(getOutputDir(), JOURNAL_NAME)

    fun getOutputDir(): File =
        File(cacheDir.path, outputDirectoryName)

    /**
     * For example, "clip.mov" gives "mov", while "clip" has no dot, yields the sentinel and falls
     * back to "mp4".
     */
    private fun getOutputFileExtension(params: TranscodingParams) =
        fileSrc(params).name
            .substringAfterLast(".", EMPTY_EXTENSION)
            .takeIf { it != EMPTY_EXTENSION }
            ?: "mp4"

    /**
     * The same source path always gives the same name, so repeated requests reuse one output;
     * hashCode can be negative, e.g. "-123.mp4".
     */
    private fun getOutputFileName(params: TranscodingParams) =
        "${params.filePathSrc.hashCode()}${fileNameSuffix(params.duration)}"

    /**
     * A non-null transcodeQuality means the output is a .jpeg, whatever the source extension.
     */
    fun getOutputFileNameWithExt(params: TranscodingParams) =
        if(params.transcodeQuality != null) {
            "${getOutputFileName(params)}.jpeg"
        }
        else {
            "${getOutputFileName(params)}.${getOutputFileExtension(params)}"
        }


    @Synchronized
    private fun getRawJournal(): List<String> = runCatching {
        createJournalFile()
        getJournalFile().readLines()
    }
        .getOrDefault(listOf())

    /**
     * The line "123.mp4 abc" gives name "123.mp4" and codec "abc"; a line without a space falls
     * back to the FFMPEG codec.
     */
    private fun parse(line: String): JournalEntry {
        val split = line.split(" ")
        return JournalEntry(
            fileName = split.firstOrNull() ?: "",
            mediaCodec = split.getOrNull(1) ?: TranscoderType.FFMPEG.mediaCodec
        )
    }

    private suspend fun validateFilePathDest(params: TranscodingParams) {
        withContext(Dispatchers.Default) {
            // A destination the caller supplied is kept; otherwise params is mutated so later
            // calls see the generated path.
            if (params.filePathDest.isNullOrEmpty()) {
                createOutputDir()
                params.filePathDest =
                    getOutputDir().path + "/" + getOutputFileNameWithExt(params)
            }
        }
    }

    override fun clearTranscodingCache() {
        getOutputDir()
            .listFiles()
            ?.forEach {
                // Only paths ending in "mp4" are removed, so .jpeg outputs and the journal stay,
                // and getTranscodedFile then returns null for stale entries because the file is
                // gone.
                if (it.path.endsWith("mp4"))
                    it.delete()
            }
    }

    override suspend fun getFileToTranscode(params: TranscodingParams): File =
        withContext(Dispatchers.Default) {
            // This must run first so fileDest has a path.
            validateFilePathDest(params)
            createOutputFile(params)
        }

    override suspend fun getMediaCodecIfPresented(file: File): String? {
        // Matching is by file name only, ignoring the directory.
        return getJournal().firstOrNull { it.fileName == file.name }?.mediaCodec
    }

    override suspend fun getTranscodedFile(params: TranscodingParams): File? =
        withContext(Dispatchers.Default) {
            validateFilePathDest(params)
            val name = getOutputFileNameWithExt(params)
            val exists = fileDest(params).exists()
            val isInJournal = getJournal().any { it.fileName == name }
            // A file created but never marked, such as an interrupted transcode, yields null.
            if (exists && isInJournal) fileDest(params) else null
        }

    override fun markFileAsTranscoded(file: File, transcoderType: TranscoderType) {
        coroutineScope.launch {
            // One mark at a time, and no read while one writes, so no entry is lost.
            synchronized(this@FileManagerImpl) {
                val journal = getJournal().toMutableList()
                // At most one entry per name, and the latest codec wins.
                journal.removeAll { it.fileName == file.name }
                journal.add(JournalEntry(file.name, transcoderType.mediaCodec))
                var writer: FileWriter
                try {
                    // FileWriter truncates, so the whole journal is rewritten; if opening fails,
                    // the mark is dropped.
                    writer = FileWriter(getJournalFile())
                } catch (e: Throwable) {
                    return@launch
                }
                BufferedWriter(writer).use { out ->
                    journal.forEach {
                        out.append(it.toString())
                        out.newLine()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // After this, later launches never run their bodies.
        job.cancel()
    }

    companion object {
        private const val EMPTY_EXTENSION = "EMPTY_EXTENSION"
        private const val JOURNAL_NAME = "journal.map"
    }
}
