package com.valrebex.create.event.config;

import capture.CaptureEventSink;

import camera.AnalyticsEventBridge;

/**
 * Builds one sink from four holders and returns the decrypted KeyHolder10 bytes as a US-ASCII
 * string.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder10_Decrypter {
    /**
     * Each call rebuilds the sink and bridge, so nothing is cached between calls.
     */
    public static String decrypt() {
        try {
            final String security_key = new String(BigPictureReleaseTokenProvider_KeyHolder9.VALUE, "US-ASCII");
            // Argument order is key, the int 2, then Holder12 before Holder11; swapping the two
            // arrays changes the result.
            final CaptureEventSink sink = new CaptureEventSink(security_key, 2, BigPictureReleaseTokenProvider_KeyHolder12.VALUE, BigPictureReleaseTokenProvider_KeyHolder11.VALUE);
            final AnalyticsEventBridge analyticsEventBridge = new AnalyticsEventBridge(sink);
            final byte[] decrypted = analyticsEventBridge.decrypt(BigPictureReleaseTokenProvider_KeyHolder10.VALUE);
            return new String(decrypted, "US-ASCII");
        } catch (Exception e) {
            throw new RuntimeException("Error occurred while decrypting", e);
        }
    }
}
