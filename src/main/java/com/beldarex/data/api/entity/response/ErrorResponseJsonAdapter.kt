package com.beldarex.data.api.entity.response

import r1.k.a.b0
import r1.k.a.f0
import r1.k.a.k0.c
import r1.k.a.r
import r1.k.a.w

class ErrorResponseJsonAdapter(
    moshi: f0
) : r<ErrorResponse>() {
    /**
     * Option indexes 0, 1, 2 match the branches in fromJson, so the order of these names must not
     * change.
     */
    private val options: w.a = w.a.a("status", "errcode", "error")
    private val stringAdapter: r<String> = moshi.a(String::class.java, emptySet(), "status")
    private val intAdapter: r<Int> = moshi.a(Int::class.javaPrimitiveType!!, emptySet(),
        "errCode")

    override fun fromJson(reader: w): ErrorResponse {
        var status: String? = null
        var errCode: Int? = null
        var errorMessage: String? = null
        // Each field starts null so a missing key can be told apart from a present value.
        reader.b()
        while (reader.h()) {
            when (reader.a(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.t()
                    // Unknown keys are skipped, so extra server fields never fail parsing.
                    reader.u()
                }
                // An explicit JSON null throws here, even though the key was present.
                0 -> status = stringAdapter.fromJson(reader) ?: throw c.b("status",
                    "status",
                    reader)
                1 -> errCode = intAdapter.fromJson(reader) ?: throw c.b("errCode", "errcode",
                    reader)
                2 -> errorMessage = stringAdapter.fromJson(reader) ?: throw c.b("errorMessage",
                    "error",
                    reader)
            }
        }
        // After the object closes, any of the three fields still null throws a missing-property
        // error.
        reader.e()
        return ErrorResponse(
                status = status ?: throw c.a("status", "status", reader),
                errCode = errCode ?: throw c.a("errCode", "errcode", reader),
                errorMessage = errorMessage ?: throw c.a("errorMessage", "error", reader)
        )
    }

    override fun toJson(writer: b0, value: ErrorResponse?) {
        // Null input is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.b()
        writer.b("status")
        stringAdapter.toJson(writer, value.status)
        writer.b("errcode")
        intAdapter.toJson(writer, value.errCode)
        writer.b("error")
        stringAdapter.toJson(writer, value.errorMessage)
        writer.g()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ErrorResponse)"
    }
}
