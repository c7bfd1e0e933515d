package com.valrebex.create.event.config;

/**
 * A 128-byte array; callers read VALUE directly, so any element written through it is seen by
 * every reader.
 */
public final class BigPictureDebugTokenProvider_KeyHolder8 {
    public static final byte[] VALUE = new byte[128]; // placeholder key material
}
