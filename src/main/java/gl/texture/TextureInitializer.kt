/*
 * Sets up the texture currently bound to GL_TEXTURE_2D, so a GL context must be current and the
 * texture bound first. It allocates empty storage when size and format are known, then sets
 * filtering and wrapping.
 */
package gl.texture

import android.opengl.GLES20
import gl.util.GlTrace

class TextureInitializer(val texture: Texture) : () -> Unit {
    var width: Int? = null
    var height: Int? = null
    var format: Int? = null
    override fun invoke() {
        // Local copies let the null checks smart-cast these mutable properties.
        val width = width
        val height = height
        val format = format
        if (width != null && height != null && format != null) {
            // Null data allocates storage with undefined contents, and format serves as both the
            // internal format and the pixel format.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format,
                    width, height, 0, format,
                    GLES20.GL_UNSIGNED_BYTE, null)
        }
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        // Clamp-to-edge wrapping is needed for textures whose sides are not powers of two in GLES
        // 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GlTrace.checkError("glTexParameter")
    }
}
