/*
 * Sets up OpenGL ES 2.0 state to draw a quad textured from an external OES texture. The public
 * constructor compiles and links the shader pair for each instance. draw binds boundTexture,
 * uploads the MVP and texture matrices and feeds vertex positions straight from the quad's buffer.
 * Texture coordinates are derived by normalizing each position against the shape's bounding box,
 * and they are cached until a different shape arrives. postDraw undoes the attribute and texture
 * bindings, so it belongs after draw.
 */
package graphics.shader

import android.graphics.RectF
import android.opengl.GLES20
import app.extractor.allocateFloatBuffer
import app.gl.QuadDrawer
import app.gl.Shape
import gl.texture.TextureInfo
import glutil.GlTrace
import kotlin.math.max
import kotlin.math.min

class OesTextureProgram private constructor(program: Int) : ShaderBase(program) {
    /**
     * Compiling and linking happen here, so construction needs a current GL context and throws
     * RuntimeException if any step fails.
     */
    constructor() : this(createProgram()) {
    }
    private val texMatrixHandle = VariableLocation(program, VariableType.MAT_4F, "uTexMatrix")
    /**
     * Shape whose texture coordinates are currently in texCoordBuffer; each drawn quad is compared
     * against it with equals.
     */
    private var lastInput: Shape? = null
    /**
     * Texture bound on its own unit during draw and unbound in postDraw; when it is null, both
     * steps are skipped.
     */
    var boundTexture: TextureInfo? = null
    /**
     * A copy, so the shared identity constant is never changed through it; nothing in this class
     * writes it, so uTexMatrix always receives the identity.
     */
    private val textureMatrix = GlTrace.IDENTITY_MATRIX.copyOf()
    /**
     * Starts at 8 floats, enough for four vertices of two coordinates, and is replaced by a larger
     * buffer when a shape needs more.
     */
    private var texCoordBuffer = allocateFloatBuffer(8)
    private var texCoordHandle: VariableLocation? = VariableLocation(program, VariableType.VECTOR_2F, "aTextureCoord")
    private val positionHandle = VariableLocation(program, VariableType.VECTOR_2F, "aPosition")
    private val mvpMatrixHandle = VariableLocation(program, VariableType.MAT_4F, "uMVPMatrix")

    /**
     * Bounds of the last recomputed shape in its position coordinates; top holds the largest y and
     * bottom the smallest, so top exceeds bottom for a non-flat shape.
     */
    val cropRect = RectF()
    /**
     * A value of -1 means nothing is cached yet, which forces the first draw to compute texture
     * coordinates; 0 means texCoordBuffer matches lastInput.
     */
    private var cacheState = -1

    /**
     * Reverses draw: disables both vertex attributes, unbinds the texture from its target and
     * resets the active unit to GL_TEXTURE0.
     */
    override fun postDraw() {
        GLES20.glDisableVertexAttribArray(positionHandle.getLocation())
        if (texCoordHandle != null) {
            GLES20.glDisableVertexAttribArray(texCoordHandle!!.getLocation())
        }
        if (boundTexture != null) {
            GLES20.glBindTexture(boundTexture!!.getTarget(), 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GlTrace.checkGlError("unbind")
        }
        GlTrace.checkGlError("onPostDraw end")
    }


    /**
     * Sets GL state for one quad but issues no draw call; positions are read as two floats per
     * vertex with a byte stride of getStride() * 4, since a float takes 4 bytes.
     */
    override fun draw(quad: QuadDrawer, mvpMatrix: FloatArray) {
        if (boundTexture != null) {
            GLES20.glActiveTexture(boundTexture!!.getTextureUnit())
            GLES20.glBindTexture(boundTexture!!.getTarget(), boundTexture!!.getTextureId())
            GlTrace.checkGlError("bind")
        }
        GLES20.glUniformMatrix4fv(mvpMatrixHandle.getLocation(), 1, false, mvpMatrix, 0)
        GlTrace.checkGlError("glUniformMatrix4fv")
        if (texMatrixHandle != null) {
            GLES20.glUniformMatrix4fv(texMatrixHandle.getLocation(), 1, false, textureMatrix, 0)
            GlTrace.checkGlError("glUniformMatrix4fv")
        }
        GLES20.glEnableVertexAttribArray(positionHandle.getLocation())
        GlTrace.checkGlError("glEnableVertexAttribArray")
        GLES20.glVertexAttribPointer(
            positionHandle.getLocation(), 2, GLES20.GL_FLOAT, false,
            quad.getStride() * 4, quad.getBuffer()
        )
        GlTrace.checkGlError("glVertexAttribPointer")
        if (texCoordHandle != null) {
            // Texture coordinates are recomputed only when a different shape is drawn
            if (quad != lastInput || cacheState != 0) {
                lastInput = quad
                cacheState = 0
                // Each bound starts at the opposite extreme so that the first value read replaces
                // it.
                var left = Float.MAX_VALUE
                var right = -Float.MAX_VALUE
                var bottom = Float.MAX_VALUE
                var top = -Float.MAX_VALUE
                var i = 0
                // Relative get() walks the buffer from its current position, treating even-indexed
                // values as x and odd-indexed ones as y.
                while (quad.getBuffer().hasRemaining()) {
                    val value = quad.getBuffer().get()
                    if (i % 2 == 0) {
                        left = min(left.toDouble(), value.toDouble()).toFloat()
                        right = max(right.toDouble(), value.toDouble()).toFloat()
                    } else {
                        top = max(top.toDouble(), value.toDouble()).toFloat()
                        bottom = min(bottom.toDouble(), value.toDouble()).toFloat()
                    }
                    i++
                }
                // The scan moved the position to the limit; rewinding to 0 lets the next draw's
                // scan and attribute pointer start at the first vertex.
                quad.getBuffer().rewind()
                // The Kotlin indexed set maps to RectF.set(left, top, right, bottom); for a quad
                // spanning -1..1 on both axes, cropRect becomes left -1, top 1, right 1, bottom
                // -1.
                cropRect[left, top, right] = bottom
                // Vertex count times two: with 8 floats and a stride of 2, limit is 8 / 2 * 2 = 8,
                // one x,y pair per vertex.
                val limit = quad.getBuffer().limit() / quad.getStride() * 2
                if (texCoordBuffer.capacity() < limit) {
                    texCoordBuffer = allocateFloatBuffer(limit)
                }
                // clear followed by limit makes exactly limit slots writable, and the absolute
                // puts below leave the position at 0 for the pointer call.
                texCoordBuffer.clear()
                texCoordBuffer.limit(limit)
                // Map each vertex position into the 0..1 range of the shape's bounds
                for (i2 in 0 until limit) {
                    val isX = i2 % 2 == 0
                    val coordinate = quad.getBuffer().get(i2)
                    val start = if (isX) cropRect.left else cropRect.bottom
                    val end = if (isX) cropRect.right else cropRect.top
                    // With left -1 and right 1, x = -1 maps to 0 and x = 0.5 maps to 1.5 / 2 =
                    // 0.75; y is measured up from bottom, so the lowest vertex gets 0.
                    texCoordBuffer.put(i2, (coordinate - start) / (end - start) * 1.0f + 0.0f)
                }
            } else {
                // Reusing the cached coordinates only requires resetting the position to 0 before
                // the buffer is handed to GL.
                texCoordBuffer.rewind()
            }
            GLES20.glEnableVertexAttribArray(texCoordHandle!!.getLocation())
            GlTrace.checkGlError("glEnableVertexAttribArray")
            GLES20.glVertexAttribPointer(
                texCoordHandle!!.getLocation(), 2, GLES20.GL_FLOAT,
                false, quad.getStride() * 4, texCoordBuffer
            )
            GlTrace.checkGlError("glVertexAttribPointer")
        }
    }

    companion object {
        /**
         * Compiles the fragment shader, then the vertex shader, and links them; a zero id from
         * compileShader or glCreateProgram throws RuntimeException.
         */
        private fun createProgram(): Int {
            val fragmentShader = ShaderBase.compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                        "}\n"
            )
            if (fragmentShader == 0) {
                throw RuntimeException("Could not load fragment shader")
            }
            val vertexShader = ShaderBase.compileShader(
                GLES20.GL_VERTEX_SHADER,
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uTexMatrix;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = uMVPMatrix * aPosition;\n" +
                        "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                        "}\n"
            )
            if (vertexShader == 0) {
                throw RuntimeException("Could not load vertex shader")
            }
            val program = GLES20.glCreateProgram()
            GlTrace.checkGlError("glCreateProgram")
            if (program == 0) {
                throw RuntimeException("Could not create program")
            }
            GLES20.glAttachShader(program, vertexShader)
            GlTrace.checkGlError("glAttachShader")
            GLES20.glAttachShader(program, fragmentShader)
            GlTrace.checkGlError("glAttachShader")
            GLES20.glLinkProgram(program)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            // The info log is read before the program is deleted, because deleting the program
            // discards the log.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                val message = "Could not link program: " + GLES20.glGetProgramInfoLog(program)
                GLES20.glDeleteProgram(program)
                throw RuntimeException(message)
            }
            return program
        }
    }
}
