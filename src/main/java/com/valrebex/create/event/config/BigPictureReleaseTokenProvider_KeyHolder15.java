package com.valrebex.create.event.config;

/**
 * 16 bytes used as the fourth sink argument by KeyHolder14_Decrypter.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder15 {
    public static final byte[] VALUE = new byte[16]; // placeholder key material
}
