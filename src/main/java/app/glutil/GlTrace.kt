package app.glutil

import android.opengl.GLES20

/**
 * Checks for OpenGL errors after a GL call.
 */
object GlTrace {

    /** Throws when OpenGL reports an error, naming the operation [op] that preceded the check. */
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            throw RuntimeException("$op: glError 0x${Integer.toHexString(error)}")
        }
    }
}
