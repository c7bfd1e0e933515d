package com.valrebex.create.event.config;

/**
 * 128 bytes used as the third sink argument by KeyHolder14_Decrypter.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder16 {
    public static final byte[] VALUE = new byte[128]; // placeholder key material
}
