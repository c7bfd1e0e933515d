package com.beldarex.transcoding

import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The transcoder's file manager places outputs in its folder under the cache folder. */
class FileManagerImplTest {
    @Test(timeout = 10_000)
    fun anOutputFileIsMadeWhenTheCacheFolderIsMissing() = runBlocking {
        val cache = File(Files.createTempDirectory("transcoding").toFile(), "cache")
        val params = TranscodingParams(filePathSrc = "/clips/a.mp4", pixels = 0, bitrate = null, fps = null)
        val file = FileManagerImpl(cache).getFileToTranscode(params)
        assertEquals(File(cache, "ffmpeg_video_transcoder/${"/clips/a.mp4".hashCode()}.mp4").path, file.path)
        assertEquals(true, file.exists())
    }

    @Test(timeout = 10_000)
    fun everyFileMarkedAsTranscodedInQuickSuccessionStaysInTheJournal() = runBlocking {
        val manager = FileManagerImpl(Files.createTempDirectory("transcoding").toFile())
        val files = (1..20).map { File("/clips/$it.mp4") }
        files.forEach { manager.markFileAsTranscoded(it, TranscoderType.NATIVE_VIDEO) }
        while (files.any { manager.getMediaCodecIfPresented(it) == null }) delay(50)
    }
}
