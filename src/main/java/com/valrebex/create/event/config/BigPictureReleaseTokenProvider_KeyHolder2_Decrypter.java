package com.valrebex.create.event.config;

import capture.CaptureEventSink;

import camera.AnalyticsEventBridge;

/**
 * Uses the int 3 with holders 1 to 4; any failure surfaces as a RuntimeException.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder2_Decrypter {
    public static String decrypt() {
        try {
            final String security_key = new String(BigPictureReleaseTokenProvider_KeyHolder1.VALUE, "US-ASCII");
            // Holder4, at 128 bytes, goes before Holder3, at 16 bytes.
            final CaptureEventSink sink = new CaptureEventSink(security_key, 3, BigPictureReleaseTokenProvider_KeyHolder4.VALUE, BigPictureReleaseTokenProvider_KeyHolder3.VALUE);
            final AnalyticsEventBridge analyticsEventBridge = new AnalyticsEventBridge(sink);
            final byte[] decrypted = analyticsEventBridge.decrypt(BigPictureReleaseTokenProvider_KeyHolder2.VALUE);
            return new String(decrypted, "US-ASCII");
        } catch (Exception e) {
            throw new RuntimeException("Error occurred while decrypting", e);
        }
    }
}
