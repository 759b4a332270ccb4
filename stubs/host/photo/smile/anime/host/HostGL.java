/*
 * GPU stand-in for JVM runs (stubs/host, test class path only): the GL10 the host hands to
 * AndroidGraphics' onSurfaceCreated/onSurfaceChanged/onDrawFrame in place of a device's GL. It answers
 * glGetString (GL_VERSION reads "OpenGL ES 2.0", so libGDX picks its GLES 2.0 path) and does nothing
 * else; every other call returns 0/false/null. Nothing is drawn.
 */
package photo.smile.anime.host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class HostGL {
    static final String VERSION = "OpenGL ES 2.0";
    static final String VENDOR = "JVM host";
    static final String RENDERER = "no GPU (stubs/host)";
    static final String EXTENSIONS = "";

    private static GL10 gl10;

    private HostGL() {
    }

    /** The strings glGetString gives, on GL10 and on GLES20 (ShadowGLES20). */
    static String string(int name) {
        switch (name) {
            case GL10.GL_VERSION:
                return VERSION;
            case GL10.GL_VENDOR:
                return VENDOR;
            case GL10.GL_RENDERER:
                return RENDERER;
            case GL10.GL_EXTENSIONS:
                return EXTENSIONS;
            case 0x8B8C: // GL_SHADING_LANGUAGE_VERSION
                return "OpenGL ES GLSL ES 1.00";
            default:
                return "";
        }
    }

    public static synchronized GL10 gl10() {
        if (gl10 == null) {
            gl10 = (GL10) Proxy.newProxyInstance(HostGL.class.getClassLoader(), new Class<?>[] {GL10.class},
                    (proxy, method, args) -> {
                        Class<?> type = method.getReturnType();
                        if (method.getName().equals("glGetString")) {
                            return string((Integer) args[0]);
                        }
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "toString":
                                    return "HostGL.gl10";
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return proxy == args[0];
                            }
                        }
                        if (type == boolean.class) {
                            return false;
                        }
                        if (type == int.class) {
                            return 0;
                        }
                        if (type == float.class) {
                            return 0f;
                        }
                        return null;
                    });
        }
        return gl10;
    }
}
