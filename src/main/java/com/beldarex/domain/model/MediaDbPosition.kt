/*
 * A two-constant enum, HEAD and TAIL, that names one of the two ends.
 */
package com.beldarex.domain.model

enum class MediaDbPosition {
	HEAD,
	TAIL
}
