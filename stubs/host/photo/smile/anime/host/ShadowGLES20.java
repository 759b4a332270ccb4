/*
 * GPU stand-in for JVM runs (stubs/host, test class path only): a Robolectric shadow of
 * android.opengl.GLES20, registered in src/test/resources/robolectric.properties. Robolectric's own
 * shadow answers only the int[] overloads; libGDX's AndroidGL20 uses the IntBuffer ones. Shaders compile
 * and programs link (status 1), info logs are "", glGetString gives HostGL's strings and handles are
 * counted up from 1. Nothing is drawn, so pixels read back are empty.
 */
package photo.smile.anime.host;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class ShadowGLES20 extends org.robolectric.shadows.ShadowGLES20 {
    private static int handles;

    private static synchronized int nextHandle() {
        return ++handles;
    }

    private static void fill(int n, IntBuffer buffer) {
        int at = buffer.position();
        for (int i = 0; i < n; i++) {
            buffer.put(at + i, nextHandle());
        }
    }

    private static void fill(int n, int[] array, int offset) {
        for (int i = 0; i < n; i++) {
            array[offset + i] = nextHandle();
        }
    }

    /**
     * Any other pname, such as GL_INFO_LOG_LENGTH or GL_ACTIVE_UNIFORMS, gives 0 here, where real
     * GL reports the shader's or program's actual value.
     */
    private static int status(int pname) {
        switch (pname) {
            case GLES20.GL_COMPILE_STATUS:
            case GLES20.GL_LINK_STATUS:
            case GLES20.GL_VALIDATE_STATUS:
                return 1;
            default:
                return 0;
        }
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), status(pname));
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        params[offset] = status(pname);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), status(pname));
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = status(pname);
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Implementation
    protected static String glGetProgramInfoLog(int program) {
        return "";
    }

    @Implementation
    protected static String glGetString(int name) {
        return HostGL.string(name);
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return nextHandle();
    }

    @Implementation
    protected static int glCreateProgram() {
        return nextHandle();
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer textures) {
        fill(n, textures);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        fill(n, textures, offset);
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer buffers) {
        fill(n, buffers);
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        fill(n, buffers, offset);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer framebuffers) {
        fill(n, framebuffers);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
        fill(n, framebuffers, offset);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, IntBuffer renderbuffers) {
        fill(n, renderbuffers);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, int[] renderbuffers, int offset) {
        fill(n, renderbuffers, offset);
    }

    /**
     * Reports complete whatever the target or attachments, where real GL checks the bound
     * framebuffer's attachments and can return an incomplete status.
     */
    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }
}
