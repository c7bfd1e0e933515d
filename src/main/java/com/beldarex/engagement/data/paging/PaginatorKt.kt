/*
 * Extensions that read a paginator state: its item list, whether it shows no content, and its
 * page; states without data give empty or null.
 */
package com.beldarex.engagement.data.paging

/**
 * Empty-like states give an empty list; others cast unchecked, so a wrong T fails only when an
 * element is read.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Paginator.State.data(): List<T> = when (this) {
    is Paginator.State.Initial -> listOf()
    is Paginator.State.Empty -> listOf()
    is Paginator.State.EmptyProgress -> listOf()
    is Paginator.State.EmptyError -> listOf()
    is Paginator.State.Data<*> -> data as List<T>
    is Paginator.State.ReplacedData<*> -> data as List<T>
    is Paginator.State.Refresh<*> -> data as List<T>
    is Paginator.State.NewPageProgress<*> -> data as List<T>
    is Paginator.State.FullData<*> -> data as List<T>
}

fun Paginator.State?.isContentAbsent(): Boolean {
    if (this is Paginator.State.Initial) return true
    if (this is Paginator.State.Empty) return true
    if (this is Paginator.State.EmptyProgress) return true
    if (this is Paginator.State.EmptyError) return true

    // Null and empty-like states already returned true above; the when still lists them to stay
    // exhaustive, and a data state counts as absent only if its list is empty.
    val data = when (this) {
        is Paginator.State.Data<*> -> data
        is Paginator.State.ReplacedData<*> -> data
        is Paginator.State.Refresh<*> -> data
        is Paginator.State.NewPageProgress<*> -> data
        is Paginator.State.FullData<*> -> data
        is Paginator.State.Initial,
        is Paginator.State.Empty,
        is Paginator.State.EmptyProgress,
        is Paginator.State.EmptyError,
        null -> return true
    }
    return data.isEmpty()
}

fun Paginator.State.page(): Page? = when (this) {
    is Paginator.State.Data<*> -> page
    is Paginator.State.ReplacedData<*> -> page
    is Paginator.State.Refresh<*> -> page
    is Paginator.State.NewPageProgress<*> -> page
    is Paginator.State.FullData<*> -> page
    else -> null
}
