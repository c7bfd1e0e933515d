package app.surface;

import callbacks.SurfaceRequest;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import functions.ResultCallback;

public final class SurfaceReleaser implements ResultCallback {
   public final Surface surface;
   public final SurfaceTexture texture;

   public SurfaceReleaser(SurfaceTexture texture, Surface surface) {
      this.surface = surface;
      this.texture = texture;
   }

   @Override // functions.ResultCallback
   public final void accept(Object result) {
      // The cast only checks the result type; its value does not change what gets released.
      result = (SurfaceRequest.Result) result;
      // The surface is released before the texture it was created from.
      this.surface.release();
      this.texture.release();
   }
}
