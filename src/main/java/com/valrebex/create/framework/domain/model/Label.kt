/*
 * Declares a serializable contract for objects that expose a single string value.
 */
package com.valrebex.create.framework.domain.model

import java.io.Serializable

interface Label : Serializable {
    val value: String
}
