/*
 * Looks up one attribute or uniform location in a linked GL program when constructed and keeps it.
 * A name the program does not have makes construction throw instead of storing GL's -1.
 */
package graphics.shader;

import android.opengl.GLES20;

import gl.GlTrace;

import kotlin.NoWhenBranchMatchedException;

public final class VariableLocation {
    public final int location;

    public VariableLocation(int program, int target, String name) {
        // target: 1 = attribute, 2 = uniform, 0 = missing
        if (target == 0) {
            throw new NullPointerException();
        }
        // Target codes other than 0, 1 and 2 reach default and raise NoWhenBranchMatchedException.
        switch (target) {
            case 1:
                this.location = GLES20.glGetAttribLocation(program, name);
                break;
            case 2:
                this.location = GLES20.glGetUniformLocation(program, name);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Touches GlTrace so that the class is loaded.
        float[] matrix = GlTrace.MATRIX;
        if (location < 0) {
            throw new RuntimeException("Unable to locate " + name + " in program");
        }

    }
}
