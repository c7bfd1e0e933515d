package com.valrebex.create.event.config;

import capture.CaptureEventSink;

import camera.AnalyticsEventBridge;

/**
 * Uses the int 4, like KeyHolder14_Decrypter, but reads holders 5 to 8.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder6_Decrypter {
    public static String decrypt() {
        try {
            final String security_key = new String(BigPictureReleaseTokenProvider_KeyHolder5.VALUE, "US-ASCII");
            // Holder8 goes third and Holder7 fourth.
            final CaptureEventSink sink = new CaptureEventSink(security_key, 4, BigPictureReleaseTokenProvider_KeyHolder8.VALUE, BigPictureReleaseTokenProvider_KeyHolder7.VALUE);
            final AnalyticsEventBridge analyticsEventBridge = new AnalyticsEventBridge(sink);
            final byte[] decrypted = analyticsEventBridge.decrypt(BigPictureReleaseTokenProvider_KeyHolder6.VALUE);
            return new String(decrypted, "US-ASCII");
        } catch (Exception e) {
            throw new RuntimeException("Error occurred while decrypting", e);
        }
    }
}
