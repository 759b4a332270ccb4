/*
 * GPU stand-in for JVM runs (stubs/host, test class path only): replaces android-all's
 * com.google.android.gles_jni.EGLContextImpl, which builds a GLImpl whose JNI init cannot run off a
 * device. Its GL is the host's GL10 (photo.smile.anime.host.HostGL), which draws nothing.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

import photo.smile.anime.host.HostGL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return HostGL.gl10();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
