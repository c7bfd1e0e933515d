package app.logging

import java.io.IOException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.logging.FileHandler
import java.util.logging.LogRecord

/**
 * A subclass of [FileHandler] that moves the logging work to a separate deamon thread to allow
 * the logging statement to return immediately.
 *
 * Proxies [FileHandler.publish] to a separate thread so it doens't impact performance of
 * the thread that called the log statements. [FileHandler.close] will drain any pending logs
 * from the queue and then propagate to [FileHandler]. Note that this implementation
 * has a maximum capacity of 100 pending logs. Requests to log beyond that number will block.
 */
class AsyncFileHandler @Throws(IOException::class) constructor(
    pattern: String, limit: Int, count: Int
) : FileHandler(pattern, limit, count, true) {

    private val queue: ArrayBlockingQueue<LogRecord> = ArrayBlockingQueue<LogRecord>(100)
    private val drainTask: Runnable = Runnable { drainQueue() }

    private val workerThread: Thread by lazy {
        Executors.defaultThreadFactory().newThread(drainTask)
            .apply {
                isDaemon = true
                contextClassLoader = javaClass.classLoader
                start()
            }
    }

    private fun drainQueue() {
        try {
            while (true) {
                super.publish(queue.take())
            }
        } catch (e: InterruptedException) {
            while (true) {
                val r = queue.poll()
                if (r != null) {
                    super.publish(r)
                } else {
                    break
                }
            }
            Thread.currentThread().interrupt()
        }
    }

    override fun close() {
        try {
            val t = workerThread
            @Suppress("BlockingMethodInNonBlockingContext")
            t.interrupt()
            while (true) {
                val r = queue.poll()
                if (r != null) {
                    super.publish(r)
                } else {
                    break
                }
            }
            t.join()
            while (true) {
                val r = queue.poll()
                if (r != null) {
                    super.publish(r)
                } else {
                    break
                }
            }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        } finally {
            super.close()
        }
    }

    override fun publish(record: LogRecord) {
        val t = workerThread
        var interrupted = Thread.interrupted()
        try {
            while (true) {
                try {
                    val offer: Boolean = queue.offer(record, 10, TimeUnit.MILLISECONDS)
                    // the worker thread is gone, so publish on the calling thread
                    if (!t.isAlive) {
                        // retry when the queued record could not be taken back
                        if (offer && !queue.remove(record)) {
                            continue
                        }
                        super.publish(record)
                        return
                    }
                    if (offer) {
                        return
                    }
                } catch (e: InterruptedException) {
                    // remember the interrupt and try again
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
