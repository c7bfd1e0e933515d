package com.valrebex.domain.model

/**
 *  Represents the type of video quality.
 */
public enum class TranscodingType {
    /**
     * Video quality full HD.
     */
    FULL_HD,

    /**
     * Video quality HD.
     */
    HD
}
