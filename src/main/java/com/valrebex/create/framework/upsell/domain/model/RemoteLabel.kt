/*
 * Wraps a string as a Label by overriding its value property.
 */
package com.valrebex.create.framework.upsell.domain.model

import com.valrebex.create.framework.domain.model.Label

data class RemoteLabel(override val value: String) : Label
