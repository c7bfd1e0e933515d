/*
 * Nullable and defaulted accessors for a Result's value or error, checked with isSuccess or
 * isFailure before unwrapping.
 */
package com.beldarex.domain

fun <T, E> Result<T, E>.get(): T? = if (isSuccess) getOrThrow() else null

fun <R : Any, T : R> Result<T, *>.getOrDefault(defaultValue: R): R =
    if (!isFailure) getOrThrow() else defaultValue

fun <T, E> Result<T, E>.error(): E? = if (isFailure) errorOrThrow() else null

fun <R : Any, E : R> Result<*, E>.errorOrDefault(defaultValue: R): R =
    if (!isSuccess) errorOrThrow() else defaultValue
