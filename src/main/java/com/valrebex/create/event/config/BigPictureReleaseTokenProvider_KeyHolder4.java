package com.valrebex.create.event.config;

/**
 * 128 bytes passed third to CaptureEventSink by KeyHolder2_Decrypter.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder4 {
    public static final byte[] VALUE = new byte[128]; // placeholder key material
}
