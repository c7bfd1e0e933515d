package com.valrebex.create.event.config;

import capture.CaptureEventSink;

import camera.AnalyticsEventBridge;

/**
 * Same steps as the other decrypters, but with the int 4 and holders 13 to 16.
 */
public final class BigPictureReleaseTokenProvider_KeyHolder14_Decrypter {
    public static String decrypt() {
        try {
            final String security_key = new String(BigPictureReleaseTokenProvider_KeyHolder13.VALUE, "US-ASCII");
            // Holder16 goes third and Holder15 fourth, mirroring the higher-then-lower pattern of
            // the other decrypters.
            final CaptureEventSink sink = new CaptureEventSink(security_key, 4, BigPictureReleaseTokenProvider_KeyHolder16.VALUE, BigPictureReleaseTokenProvider_KeyHolder15.VALUE);
            final AnalyticsEventBridge analyticsEventBridge = new AnalyticsEventBridge(sink);
            final byte[] decrypted = analyticsEventBridge.decrypt(BigPictureReleaseTokenProvider_KeyHolder14.VALUE);
            return new String(decrypted, "US-ASCII");
        } catch (Exception e) {
            throw new RuntimeException("Error occurred while decrypting", e);
        }
    }
}
