package com.valrebex.create.event.config;

/**
 * The 16-byte input that KeyHolder2_Decrypter decrypts.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder2 {
    public static final byte[] VALUE = new byte[16]; // placeholder key material
}
