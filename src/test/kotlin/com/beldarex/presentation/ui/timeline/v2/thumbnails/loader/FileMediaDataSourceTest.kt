package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/** The timeline's file data source reads a written file and answers end of file past its end. */
@RunWith(RobolectricTestRunner::class)
class FileMediaDataSourceTest {
    @After fun stopDi() = stopKoin()

    @Test
    fun readsTheFileAndEndsAtItsEnd() {
        val file = File.createTempFile("media", ".bin").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        val source = FileMediaDataSource(file)
        val buffer = ByteArray(8)
        assertEquals(2, source.readAt(1, buffer, 0, 8))
        // Read on a daemon thread, so a read that never returns fails here instead of holding the run.
        val atEnd = FutureTask { source.readAt(3, buffer, 0, 8) }
        Thread(atEnd).apply { isDaemon = true }.start()
        assertEquals(-1, atEnd.get(5, TimeUnit.SECONDS))
        source.close()
    }
}
