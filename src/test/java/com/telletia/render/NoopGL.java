/*
 * Renderer stand-in, part 2 (GL replaced): no-op OpenGL ES interfaces for the Robolectric host,
 * which has no GL context. glGen and glCreate calls hand out fresh ids, glGet...iv queries write 1
 * (so shader compile and link checks pass), glGetString and the info-log calls return "", and
 * every other call does nothing and returns 0, false or null.
 */
package com.telletia.render;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

public final class NoopGL {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private static final InvocationHandler HANDLER = (proxy, method, args) -> {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if (name.equals("toString") && args == null) {
            return "NoopGL";
        }
        if (name.equals("hashCode") && args == null) {
            return System.identityHashCode(proxy);
        }
        if (name.equals("equals") && args != null && args.length == 1) {
            return proxy == args[0];
        }
        if ((name.startsWith("glGen") || name.startsWith("glCreate")) && type == int.class) {
            return NEXT_ID.getAndIncrement();
        }
        if (name.startsWith("glGen") && args != null) {
            for (Object arg : args) {
                if (arg instanceof IntBuffer) {
                    IntBuffer ids = (IntBuffer) arg;
                    for (int i = ids.position(); i < ids.limit(); i++) {
                        ids.put(i, NEXT_ID.getAndIncrement());
                    }
                } else if (arg instanceof int[]) {
                    int[] ids = (int[]) arg;
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = NEXT_ID.getAndIncrement();
                    }
                }
            }
        }
        if (name.startsWith("glGet") && args != null) {
            for (Object arg : args) {
                if (arg instanceof IntBuffer && ((IntBuffer) arg).limit() > 0) {
                    ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
                } else if (arg instanceof FloatBuffer && ((FloatBuffer) arg).limit() > 0) {
                    ((FloatBuffer) arg).put(((FloatBuffer) arg).position(), 1f);
                }
            }
        }
        if (type == String.class) {
            return "";
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == char.class) {
            return (char) 0;
        }
        return null;
    };

    private static GL20 gl20;
    private static GL10 gl10;

    private NoopGL() {
    }

    /** The no-op GL20 that Gdx.gl and Gdx.gl20 point at. */
    public static synchronized GL20 gl20() {
        if (gl20 == null) {
            gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, HANDLER);
        }
        return gl20;
    }

    /** The no-op GL10 that the surface passes to the renderer callbacks. */
    public static synchronized GL10 gl10() {
        if (gl10 == null) {
            gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, HANDLER);
        }
        return gl10;
    }
}
