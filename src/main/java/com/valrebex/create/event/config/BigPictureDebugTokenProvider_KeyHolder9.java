package com.valrebex.create.event.config;

/**
 * A 32-byte array; its public final field fixes the reference, not the contents.
 */
public final class BigPictureDebugTokenProvider_KeyHolder9 {
    public static final byte[] VALUE = new byte[32]; // placeholder key material
}
