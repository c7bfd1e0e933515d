package graphics.shader;

import android.opengl.GLES20;

import gl.GlTrace;

/**
 * Base for shader wrappers; type holds the GL shader type passed to the constructor.
 */
public abstract class ShaderBase {
    public final int type;
    public boolean ready;

    /** Shared instance of the shader compiler. */
    public static final ShaderCompiler compiler = new ShaderCompiler();
    /**
     * Always true once the constructor has run; ready is left false until set elsewhere.
     */
    public final boolean initialized;


    public ShaderBase(int type) {
        this.type = type;
        initialized = true;
    }


    public static final class ShaderCompiler {
        /**
         * Compiles a shader.
         *
         * @param shaderType The shader type.
         * @param source The shader source code.
         * @return the handle of the compiled shader
         * @throws RuntimeException if the shader does not compile
         */
        public static int compileShader(int shaderType, String source) {
            // The returned handle is checked through GlTrace before source is attached, so a bad
            // type fails here.
            int shader = GLES20.glCreateShader(shaderType);
            GlTrace.checkGlError("glCreateShader type=" + shaderType);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A zero status means compilation failed; the shader is deleted before throwing so the
            // handle does not leak.
            if (compiled[0] == 0) {
                // The message carries the GL info log and the full source, so long shaders give
                // long messages.
                String infoLog = "Could not compile shader " + shaderType + ": " +
                        GLES20.glGetShaderInfoLog(shader) +
                        " source: " + source;
                GLES20.glDeleteShader(shader);
                throw new RuntimeException(infoLog);
            }
            return shader;
        }
    }

}
