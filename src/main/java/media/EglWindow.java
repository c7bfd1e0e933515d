/*
 * Sets up rendering onto a Surface: builds an EGL core with no shared context, wraps the Surface
 * in a window surface and makes it current on the calling thread for both drawing and reading.
 */
package media;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * Creates an EGL window surface for the given {@link Surface} and makes it current.
 */
public final class EglWindow {

    public final egl.EglCore eglCore;
    public final windowsurface.WindowSurface windowSurface;

    public EglWindow(Surface surface) {
        eglCore =
                new egl.EglCore(EGL14.EGL_NO_CONTEXT, 1);

        windowSurface = new windowsurface.WindowSurface(eglCore, surface);
        EGLSurface eglSurface = windowSurface.eglSurface;
        EGLDisplay display = eglCore.display;
        // Construction throws when the surface cannot be made current, so it succeeds only with
        // the window surface current on this thread.
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglCore.context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }
}
