// Stand-in for the Firebase Realtime Database (a server): turns the app's values (maps, lists,
// numbers, strings, booleans, enums, beans by their public getters and fields) into the tree's
// form and back onto the app's classes, by the real client's rules.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class ClassMapper {

    private static final Map<Class<?>, Bean> beans = new ConcurrentHashMap<>();

    /** A value in the tree's form: maps (lists too) as TreeMaps without empty ones, whole numbers as Longs. */
    static Object serialize(Object o, long now) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 0x1p63 ? (Object) (long) d : (Object) d;
        }
        // Any other Number, such as a Short, a Byte or a BigInteger, is cut to a long in this
        // stub; Firebase accepts only int, long, float and double and throws a DatabaseException
        // for the rest.
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Enum) return ((Enum<?>) o).name();
        Map<?, ?> map;
        if (o instanceof Map) {
            map = (Map<?, ?>) o;
            // The timestamp placeholder becomes the device's clock at the moment of the write in
            // this stub; Firebase fills it in with the server's time.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return now;
        } else if (o instanceof List) {
            Map<String, Object> indexed = new LinkedHashMap<>();
            for (Object item : (List<?>) o) indexed.put(String.valueOf(indexed.size()), item);
            map = indexed;
        } else if (o instanceof Collection) {
            throw new DatabaseException("Serializing Collections is not supported, please use Lists instead");
        } else if (o.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        } else {
            map = bean(o.getClass()).read(o);
        }
        TreeMap<String, Object> out = new TreeMap<>(Query.KEY_ORDER);
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (!(e.getKey() instanceof String)) throw new DatabaseException("Maps with non-string keys are not supported");
            Object value = serialize(e.getValue(), now);
            if (value != null) out.put((String) e.getKey(), value);
        }
        return out.isEmpty() ? null : out;
    }

    /** What getValue() gives: HashMaps, or ArrayLists for maps whose keys are mostly 0..n. */
    static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new HashMap<>();
        boolean array = true;
        int max = 0;
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            map.put(e.getKey(), plain(e.getValue()));
            Integer index = e.getKey().length() > 1 && e.getKey().charAt(0) == '0' ? null : Query.intKey(e.getKey());
            if (index == null || index < 0) array = false;
            else max = Math.max(max, index);
        }
        if (!array || max >= 2 * map.size()) return map;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(map.get(String.valueOf(i)));
        return list;
    }

    /** Reads a getValue() value onto a type (a class, or List/Map with type arguments). */
    static Object deserialize(Object o, Type type) {
        if (o == null) return null;
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (List.class.isAssignableFrom(raw)) {
                if (!(o instanceof List)) throw new DatabaseException("Expected a List while deserializing, but got a " + o.getClass());
                List<Object> out = new ArrayList<>();
                for (Object item : (List<?>) o) out.add(deserialize(item, args[0]));
                return out;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (args[0] != String.class) throw new DatabaseException("Only Maps with string keys are supported, but found Map with key type " + args[0]);
                if (!(o instanceof Map)) throw new DatabaseException("Expected a Map while deserializing, but got a " + o.getClass());
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<String, ?> e : ((Map<String, ?>) o).entrySet()) out.put(e.getKey(), deserialize(e.getValue(), args[1]));
                return out;
            }
            if (Collection.class.isAssignableFrom(raw)) throw new DatabaseException("Collections are not supported, please use Lists instead");
            throw new DatabaseException("Class " + raw.getName() + " has generic type parameters");
        }
        if (!(type instanceof Class)) return o;
        Class<?> c = (Class<?>) type;
        if (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class || c == Character.class) return primitive(o, c);
        if (c == String.class) {
            if (o instanceof String) return o;
            throw new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to String");
        }
        if (c == Object.class) return o;
        if (c.isArray()) throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        if (c.getTypeParameters().length > 0) {
            throw new DatabaseException("Class " + c.getName() + " has generic type parameters, please use GenericTypeIndicator instead");
        }
        if (c.isEnum()) {
            try {
                return Enum.valueOf((Class) c, (String) o);
            } catch (IllegalArgumentException | ClassCastException e) {
                throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + o + "\"");
            }
        }
        if (!(o instanceof Map)) throw new DatabaseException("Can't convert object of type " + o.getClass().getName() + " to type " + c.getName());
        return bean(c).create((Map<String, Object>) o);
    }

    /** Numbers widen and narrow (Long to int, Long to double...) within range; booleans stay booleans. */
    private static Object primitive(Object o, Class<?> c) {
        if (c == boolean.class || c == Boolean.class) {
            if (o instanceof Boolean) return o;
            throw new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to boolean");
        }
        if (!(o instanceof Number) || c == short.class || c == Short.class || c == byte.class || c == Byte.class
                || c == char.class || c == Character.class) {
            throw new DatabaseException("Failed to convert a value of type " + o.getClass().getName() + " to " + c.getSimpleName());
        }
        Number n = (Number) o;
        double d = n.doubleValue();
        if (c == int.class || c == Integer.class) {
            if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) {
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + d + ". Did you mean to use a long or double instead of an int?");
            }
            return n.intValue();
        }
        if (c == long.class || c == Long.class) {
            if (d < Long.MIN_VALUE || d > Long.MAX_VALUE) throw new DatabaseException("Numeric value out of 64-bit long range: " + d + ". Did you mean to use a double instead of a long?");
            return n.longValue();
        }
        if (c == double.class || c == Double.class) return d;
        if (c == float.class || c == Float.class) return n.floatValue();
        throw new DatabaseException("Deserializing values to " + c.getSimpleName() + " is not supported");
    }

    private static Bean bean(Class<?> c) {
        return beans.computeIfAbsent(c, Bean::new);
    }

    /** A class's properties, as the real client finds them: public getters and public fields name them;
     *  setters and fields of any visibility, up the class chain, take them. */
    private static final class Bean {
        final Class<?> type;
        final Map<String, String> properties = new HashMap<>();
        final Map<String, Method> getters = new HashMap<>(), setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();
        Constructor<?> constructor;

        Bean(Class<?> type) {
            this.type = type;
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                constructor = null;
            }
            // No annotations are read here, so @Exclude, @PropertyName, @IgnoreExtraProperties and
            // @ThrowOnExtraProperties have no effect in this stub; Firebase honours them when
            // mapping a class.
            for (Method m : type.getMethods()) {
                if ((m.getName().startsWith("get") || m.getName().startsWith("is")) && !m.getName().equals("getClass")
                        && m.getDeclaringClass() != Object.class && !Modifier.isStatic(m.getModifiers()) && !m.isBridge()
                        && m.getReturnType() != void.class && m.getParameterCount() == 0) {
                    String name = name(m.getName());
                    add(name);
                    m.setAccessible(true);
                    getters.put(name, m);
                }
            }
            for (Field f : type.getFields()) {
                int mod = f.getModifiers();
                if (f.getDeclaringClass() != Object.class && !Modifier.isStatic(mod) && !Modifier.isTransient(mod)) add(f.getName());
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().startsWith("set") && !Modifier.isStatic(m.getModifiers()) && m.getReturnType() == void.class
                            && m.getParameterCount() == 1 && !m.isBridge()) {
                        String name = name(m.getName());
                        if (name.equals(properties.get(name.toLowerCase(Locale.US))) && !setters.containsKey(name)) {
                            m.setAccessible(true);
                            setters.put(name, m);
                        }
                    }
                }
                for (Field f : c.getDeclaredFields()) {
                    if (properties.containsKey(f.getName().toLowerCase(Locale.US)) && !fields.containsKey(f.getName())) {
                        f.setAccessible(true);
                        fields.put(f.getName(), f);
                    }
                }
            }
            if (properties.isEmpty()) throw new DatabaseException("No properties to serialize found on class " + type.getName());
        }

        private void add(String name) {
            String old = properties.put(name.toLowerCase(Locale.US), name);
            if (old != null && !old.equals(name)) {
                throw new DatabaseException("Found two getters or fields with conflicting case sensitivity for property: " + name.toLowerCase(Locale.US));
            }
        }

        /** getFooBar / isFooBar / setFooBar: fooBar; a leading run of capitals is lower-cased (getURL: url). */
        private static String name(String method) {
            char[] chars = method.substring(method.startsWith("is") ? 2 : 3).toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
            return new String(chars);
        }

        Map<String, Object> read(Object o) {
            Map<String, Object> out = new HashMap<>();
            try {
                for (String name : properties.values()) {
                    Method getter = getters.get(name);
                    out.put(name, getter != null ? getter.invoke(o) : fields.get(name).get(o));
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new DatabaseException("Failed to read a property of " + type.getName(), e);
            }
            return out;
        }

        Object create(Map<String, Object> values) {
            if (constructor == null) {
                throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped.");
            }
            try {
                Object o = constructor.newInstance();
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    Method setter = setters.get(e.getKey());
                    Field field = fields.get(e.getKey());
                    if (setter != null) setter.invoke(o, deserialize(e.getValue(), setter.getGenericParameterTypes()[0]));
                    else if (field != null) field.set(o, deserialize(e.getValue(), field.getGenericType()));
                    else Log.w("ClassMapper", "No setter/field for " + e.getKey() + " found on class " + type.getName());
                }
                return o;
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to read onto " + type.getName(), e);
            }
        }
    }
}
