/*
 * Part of the start (stubs/host, test class path only): lets the host call libGDX by its real names
 * although the build renames libGDX (names/*.map, joined into target/names.map). It reads that mapping
 * (ProGuard syntax) and calls members by reflection under whatever names the build gave them.
 */
package photo.smile.anime.host;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GdxNames {
    private static final Pattern CLASS = Pattern.compile("^(\\S+) -> (\\S+):$");
    private static final Pattern MEMBER = Pattern.compile("^\\s+(?:\\d+:\\d+:)?\\S+ ([^\\s(]+)(\\((.*)\\))?(?::\\d+(?::\\d+)?)? -> (\\S+)$");

    private final Map<String, String> shortOf = new HashMap<>();
    private final Map<String, String> realOf = new HashMap<>();
    /** "real.Class#name/argc" for methods, "real.Class#name" for fields, to the short name. */
    private final Map<String, String> members = new HashMap<>();
    private final ClassLoader loader;

    GdxNames(File map, ClassLoader loader) {
        this.loader = loader;
        if (!map.isFile()) {
            return;
        }
        try {
            String current = null;
            for (String line : Files.readAllLines(map.toPath())) {
                Matcher c = CLASS.matcher(line);
                if (c.matches()) {
                    current = c.group(1);
                    shortOf.put(current, c.group(2));
                    realOf.put(c.group(2), current);
                    continue;
                }
                Matcher m = MEMBER.matcher(line);
                if (current != null && m.matches()) {
                    String key = current + "#" + m.group(1);
                    if (m.group(2) != null) {
                        String args = m.group(3).trim();
                        key += "/" + (args.isEmpty() ? 0 : args.split(",").length);
                    }
                    members.put(key, m.group(4));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class libGDX's real class name stands under now. */
    Class<?> type(String real) {
        try {
            return Class.forName(shortOf.getOrDefault(real, real), false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    Object staticField(String realClass, String field) {
        try {
            Field f = type(realClass).getField(members.getOrDefault(realClass + "#" + field, field));
            return f.get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    Object field(Object target, String field) {
        String name = memberName(target.getClass(), "#" + field);
        try {
            return target.getClass().getField(name == null ? field : name).get(target);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Calls a public method by its real libGDX name; null when it is missing or throws. */
    Object call(Object target, String method, Object... args) {
        String name = memberName(target.getClass(), "#" + method + "/" + args.length);
        name = name == null ? method : name;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length && fits(m.getParameterTypes(), args)) {
                try {
                    return m.invoke(target, args);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** The short name of a member declared on the class or any of its supertypes. */
    private String memberName(Class<?> type, String suffix) {
        Deque<Class<?>> todo = new ArrayDeque<>();
        Set<Class<?>> seen = new HashSet<>();
        todo.add(type);
        while (!todo.isEmpty()) {
            Class<?> c = todo.poll();
            if (!seen.add(c)) {
                continue;
            }
            String found = members.get(realOf.getOrDefault(c.getName(), c.getName()) + suffix);
            if (found != null) {
                return found;
            }
            if (c.getSuperclass() != null) {
                todo.add(c.getSuperclass());
            }
            for (Class<?> i : c.getInterfaces()) {
                todo.add(i);
            }
        }
        return null;
    }
}
