package app.surface;

import callbacks.Camera;

import source.SourceState;
import source.SurfaceSource;

import state.StateHolder;

/**
 * Forwards each call unchanged to the wrapped source and keeps no state of its own.
 */
public final class SurfaceDelegate implements Camera {
   public final SurfaceSource delegate;

   public SurfaceDelegate(SurfaceSource delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void setListener(StateHolder.Listener listener) {
      this.delegate.setListener(listener);
   }

   @Override
   public final SourceState getState() {
      return this.delegate.getState();
   }

   @Override
   public final long getTimestamp() {
      return this.delegate.getTimestamp();
   }
}
