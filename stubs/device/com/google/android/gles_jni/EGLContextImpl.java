// Device stand-in (not Android's code): EGL10.EGL_NO_CONTEXT is built from this class, whose
// android-all version starts the native GLImpl. This one holds the handle alone.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
