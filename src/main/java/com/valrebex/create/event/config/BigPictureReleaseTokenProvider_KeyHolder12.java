package com.valrebex.create.event.config;

/**
 * 128 bytes passed as the third CaptureEventSink argument in KeyHolder10_Decrypter.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder12 {
    public static final byte[] VALUE = new byte[128]; // placeholder key material
}
