package com.valrebex.create.event.config;

/**
 * 16 bytes passed fourth to the sink by KeyHolder6_Decrypter.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder7 {
    public static final byte[] VALUE = new byte[16]; // placeholder key material
}
