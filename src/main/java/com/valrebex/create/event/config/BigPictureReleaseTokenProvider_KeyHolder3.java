package com.valrebex.create.event.config;

/**
 * 16 bytes passed fourth to CaptureEventSink by KeyHolder2_Decrypter.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder3 {
    public static final byte[] VALUE = new byte[16]; // placeholder key material
}
