package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

/**
 * isSuccess is a computed property, so the adapter neither reads nor writes it.
 */
@JsonClass(generateAdapter = true)
open class Status(
    open val status: String
) {
    /**
     * Exact, case-sensitive match: "ok" or "OK " count as failure.
     */
    val isSuccess: Boolean get() = status == "OK"

    /** The same test in call form, as most callers write it. */
    @JvmName("isSuccessCall")
    fun isSuccess(): Boolean = isSuccess
    override fun toString(): String = "Status(status='$status')"
}
