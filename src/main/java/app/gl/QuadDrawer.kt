/*
 * Holds the four corners of a quad spanning -1 to 1 on both axes in a direct float buffer and
 * draws them as one triangle strip, checking GL errors before and after the draw.
 */
package app.gl

import android.opengl.GLES20
import app.glutil.GlTrace
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class QuadDrawer : Shape() {

    /**
     * GL reads client vertex arrays from direct memory in native byte order, and position(0)
     * rewinds after put so reads start at the first float.
     */
    private val buffer: FloatBuffer = VERTICES.let { vertices ->
        ByteBuffer.allocateDirect(vertices.size * Float.SIZE_BYTES).order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertices).apply { position(0) }
    }

    override fun getBuffer(): FloatBuffer = buffer

    fun draw() {
        GlTrace.checkGlError("glDrawArrays start")
        // The vertex count is the buffer's float count over coordsPerVertex: 8 floats at 2 per
        // vertex give 4 vertices, which a strip turns into two triangles.
        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLE_STRIP,
            0,
            buffer.limit() / coordsPerVertex
        )
        GlTrace.checkGlError("glDrawArrays end")
    }

    companion object {
        val VERTICES = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
        )
    }
}
