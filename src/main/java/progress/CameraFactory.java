package progress;

import app.callbacks.Preview;
import app.camera.CameraManager;
import camera2.CameraFacing;

import androidx.lifecycle.g0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Both methods are Kotlin suspend functions seen from Java, each returning its result or the
 * coroutine suspension marker.
 */
public interface CameraFactory<T> {

    Object prepare(g0_2 state, Continuation<? super Unit> continuation);

    Object attach(g0_2 state, Preview.PreviewItem previewItem, CameraFacing cameraFacing, Continuation continuation);

    CameraManager getConfig();
}
