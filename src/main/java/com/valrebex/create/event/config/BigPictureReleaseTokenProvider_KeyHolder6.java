package com.valrebex.create.event.config;

/**
 * The 16-byte input that KeyHolder6_Decrypter decrypts.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder6 {
    public static final byte[] VALUE = new byte[16]; // placeholder key material
}
