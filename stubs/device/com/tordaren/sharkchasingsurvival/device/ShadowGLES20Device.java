// Device stand-in (not a GPU): a Robolectric shadow of android.opengl.GLES20 that answers what
// libGDX asks through IntBuffer and glGetString. Shaders compile and link, nothing is drawn.
package com.tordaren.sharkchasingsurvival.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20Device extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        if (pname == GLES20.GL_COMPILE_STATUS) {
            params.put(params.position(), 1);
        }
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        if (pname == GLES20.GL_LINK_STATUS) {
            params.put(params.position(), 1);
        }
    }

    @Implementation
    protected static String glGetString(int name) {
        return "GPU stand-in";
    }
}
