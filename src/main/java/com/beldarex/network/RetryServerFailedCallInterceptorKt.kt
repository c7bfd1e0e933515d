/*
 * Installs the retry interceptor on an OkHttp client builder with default settings. It always adds
 * a fixed path that is never retried. It also holds the paths whose retries wait a delay that
 * grows with each attempt.
 */
@file:JvmName("RetryServerFailedCallInterceptorKt")

package com.beldarex.network

import okhttp3.OkHttpClient

/**
 * Always appended to the caller's exceptions, so these paths never retry.
 */
private val coreExceptions = listOf(
    "/api/gphotos/albums",
)

fun OkHttpClient.Builder.retryFailedServerCalls(
    repeatCount: Int = 5,
    delayMs: Long = 2000L,
    httpCodeToRetry: List<Int> = (500..599).toMutableList().apply {
        // Request timeout is retried along with every 5xx status.
        add(408)
    },
    exceptions: List<String> = emptyList()
) {
    addInterceptor(
        RetryServerFailedCallInterceptor(
            repeatCount = repeatCount,
            delayMs = delayMs,
            httpCodeToRetry = httpCodeToRetry,
            exceptions = exceptions + coreExceptions
        )
    )
}

// Paths whose retries wait longer, growing with each attempt.
internal val videoProcessingPaths = listOf(
    "/api/video/medialib/exists",
    "/api/video/upload/video",
    "/api/video/upload/chunk",
    "/api/video/upload/cloud/video",
    "/api/video/upload/cloud/progress",
    "/api/premium/upload/chunk"
)
