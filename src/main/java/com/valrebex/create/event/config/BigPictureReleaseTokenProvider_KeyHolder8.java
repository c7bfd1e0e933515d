package com.valrebex.create.event.config;

/**
 * 128 bytes passed third to the sink by KeyHolder6_Decrypter.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder8 {
    public static final byte[] VALUE = new byte[128]; // placeholder key material
}
