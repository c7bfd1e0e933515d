package com.valrebex.create.event.config;

/**
 * The 16 bytes that KeyHolder10_Decrypter hands to AnalyticsEventBridge.decrypt.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder10 {
    public static final byte[] VALUE = new byte[16]; // placeholder key material
}
