/*
 * Creates a texture, binds a SurfaceTexture to its id and exposes a Surface that producers draw
 * into. The frame callback sets frameAvailable under frameLock and wakes every waiter on that
 * lock. The flag must be cleared between frames: a frame arriving while it is still set throws
 * RuntimeException.
 */
package media;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.gl.QuadDrawer;

/**
 * Wraps a {@link SurfaceTexture} and its {@link Surface}, and signals when a new frame is available.
 */
public final class TextureSurface {

    public static final int DEFAULT_ID = 0;

    public render.RenderPipeline pipeline;
    public QuadDrawer filterChain;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final Object frameLock = new Object();

    public float scaleX = 1f;
    public float scaleY = 1f;
    public int rotation = 0;
    public boolean frameAvailable;

    public TextureSurface() throws CloneNotSupportedException {
        final texture.TextureHandle textureHandle = new texture.TextureHandle();
        pipeline = new render.RenderPipeline();
        pipeline.texture = textureHandle;
        filterChain = new QuadDrawer();

        // Binding to the id of the texture created above makes incoming frames land in that
        // texture.
        surfaceTexture = new SurfaceTexture(textureHandle.id);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                synchronized (frameLock) {
                    if (frameAvailable) {
                        throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
                    }
                    frameAvailable = true;
                    frameLock.notifyAll();
                }
            }
        });

        surface = new Surface(surfaceTexture);
    }
}
