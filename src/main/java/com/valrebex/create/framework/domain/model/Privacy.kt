/*
 * Lists privacy settings, including an UNKNOWN value.
 */
package com.valrebex.create.framework.domain.model

enum class Privacy {
    STOCK,
    ANYBODY,
    CONTACTS,
    DISABLE,
    NOBODY,
    PASSWORD,
    UNLISTED,
    USERS,
    TVOD,
    UNKNOWN
}
