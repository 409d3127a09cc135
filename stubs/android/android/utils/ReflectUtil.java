// Stand-in for the video-call SDK's reflection helper, which no registry serves (used by
// okhttp3/RealCallInterceptor): reads a field by name from the object's class or a superclass.
package android.utils;

import java.lang.reflect.Field;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static Object getField(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException absent) {
                // look in the superclass
            } catch (IllegalAccessException unreadable) {
                return null;
            }
        }
        return null;
    }
}
