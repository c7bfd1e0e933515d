package app.surface;

import callbacks.CameraUiState;
import callbacks.SurfaceRequest;

import app.network.Logger2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceProvider implements CameraUiState.PreviewItem {
   @Override // callbacks.CameraUiState.PreviewItem
   public void onSurfaceAvailable(SurfaceRequest request) {
      // Texture name 0 is a placeholder, and detaching right after sizing leaves the texture free
      // to be attached to a GL context later by its consumer.
      SurfaceTexture texture = new SurfaceTexture(0);
      texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
      texture.detachFromGLContext();
      Surface surface = new Surface(texture);
      // Ownership of both objects passes to the releaser, which frees them once the request
      // reports its result.
      request.provideSurface(surface, Logger2.getMainExecutor(), new SurfaceReleaser(texture, surface));
   }
}
