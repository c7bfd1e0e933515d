/*
 * Lists the two transcoding quality levels that TranscodingParams can carry.
 */
package com.valrebex.create.framework.domain.model.user

enum class TranscodingType {
    FULL_HD, HD
}
