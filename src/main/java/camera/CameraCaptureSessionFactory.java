/*
 * Asynchronous step that turns a resolved list of surfaces into a future for an open capture
 * session. The device, config and session starter are captured at construction; apply reads the
 * session held by the starter and opens it with those and the incoming surfaces.
 */
package camera;

import android.hardware.camera2.CameraDevice;

import asyncutil.AsyncTransform;

import capture.CaptureSession;
import capture.CaptureSessionStarter;

import futures.CancellableFuture;

import java.util.List;

import sessionconfig.CaptureConfig;

/**
 * Opens the camera capture session (asynchronously)
 * once the list of surfaces is available.
 */
public final class CameraCaptureSessionFactory implements AsyncTransform {

    public final CaptureSessionOpener.Source sessionState;
    public final CameraDevice cameraDevice;
    public final CaptureConfig config;
    public final List outputs;

    public CameraCaptureSessionFactory(CaptureSessionStarter sessionState, CameraDevice device, CaptureConfig config,
                                       List surfaceConfigurations) {
        this.sessionState = sessionState;
        this.cameraDevice = device;
        this.config = config;
        this.outputs = surfaceConfigurations;
    }

    @Override
    public final CancellableFuture apply(Object obj) {
        // The session is opened with the surface list passed to apply.
        final List surfaces = (List) obj;
        // The session is read from the starter on each apply call, so whichever session it holds
        // at that moment is the one opened.
        final CaptureSession session = (CaptureSession) ((CaptureSessionStarter) this.sessionState).session;
        return CaptureSession.open(session, this.cameraDevice, this.config, surfaces);
    }
}
