package com.valrebex.create.event.config;

/**
 * 16 bytes passed as the fourth CaptureEventSink argument in KeyHolder10_Decrypter.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder11 {
    public static final byte[] VALUE = new byte[16]; // placeholder key material
}
