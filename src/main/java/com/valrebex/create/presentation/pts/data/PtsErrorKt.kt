/*
 * Extension helpers for chaining PtsCheckErrorResult checks: null or Success gives way to the next
 * result, any other result is kept, so the first failure wins; onSuccess and onFailure run side
 * effects and return the receiver.
 */
@file:JvmName("PtsErrorKt")

package com.valrebex.create.presentation.pts.data

fun PtsCheckErrorResult?.orSuccess(): PtsCheckErrorResult =
    this ?: PtsCheckErrorResult.Success

/**
 * The action is invoked before the check, so it runs even when the receiver is already a failure.
 */
fun PtsCheckErrorResult?.ifNullOrSuccess(action: () -> PtsCheckErrorResult): PtsCheckErrorResult =
    ifNullOrSuccess(action())

fun PtsCheckErrorResult?.ifNullOrSuccess(otherResult: PtsCheckErrorResult): PtsCheckErrorResult =
    if (this == null || this is PtsCheckErrorResult.Success) {
        otherResult
    } else {
        this
    }

fun PtsCheckErrorResult.onSuccess(action: () -> Unit): PtsCheckErrorResult =
    apply { if (this is PtsCheckErrorResult.Success) action() }

fun PtsCheckErrorResult.ifSuccess(otherResult: PtsCheckErrorResult): PtsCheckErrorResult =
    if (this is PtsCheckErrorResult.Success) {
        otherResult
    } else {
        this
    }

fun PtsCheckErrorResult.onFailure(action: PtsCheckErrorResult.() -> Unit): PtsCheckErrorResult =
    apply { if (this !is PtsCheckErrorResult.Success) action() }
