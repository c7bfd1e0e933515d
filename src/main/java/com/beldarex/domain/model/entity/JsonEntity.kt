/*
 * Contract for entities that expose a string identifier through entityId.
 */
package com.beldarex.domain.model.entity

interface JsonEntity {

    val entityId: String
}
