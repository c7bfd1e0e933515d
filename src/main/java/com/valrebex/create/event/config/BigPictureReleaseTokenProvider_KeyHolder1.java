package com.valrebex.create.event.config;

/**
 * Turned into the key string for KeyHolder2_Decrypter as US-ASCII, one char per byte.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder1 {
    public static final byte[] VALUE = new byte[32]; // placeholder key material
}
