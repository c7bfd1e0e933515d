/*
 * Top-level entry point that runs a block under FileUploaderDispatcher's concurrency limit.
 */
@file:JvmName("FileUploaderDispatcherKt")

package com.beldarex.domain.uploader

import kotlinx.coroutines.CoroutineScope

suspend fun <T> fileUploaderDispatcher(block: suspend CoroutineScope.() -> T): T {
    return FileUploaderDispatcher.dispatch(block)
}
