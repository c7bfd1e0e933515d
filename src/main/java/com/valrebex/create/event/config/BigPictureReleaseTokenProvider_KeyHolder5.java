package com.valrebex.create.event.config;

/**
 * Becomes the key string for KeyHolder6_Decrypter via US-ASCII.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder5 {
    public static final byte[] VALUE = new byte[32]; // placeholder key material
}
