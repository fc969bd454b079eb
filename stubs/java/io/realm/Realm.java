// Stand-in for io.realm (not served by the registries here): an in-memory object store, one per process,
// shared by every instance.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Objects are kept per class in insertion order. copyToRealm stores a copy of the object (fields
 * marked @Ignore are not copied) and returns that stored copy; objects returned by queries are the
 * stored ones, so setting their fields changes the store. Writes apply at once, so the
 * transaction calls only bracket them.
 */
public class Realm {

    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Called once when the application starts: a new process starts with an empty store.
     */
    public static void init(Context context) {
        STORE.clear();
    }

    public static Realm getDefaultInstance() {
        // Works here without init() and on any thread; Realm throws IllegalStateException without
        // init() or when an instance is used on another thread.
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Writes outside a transaction do not throw here, unlike Realm, which throws
     * IllegalStateException.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /**
     * Runs the transaction directly on the calling thread; its writes are visible on return.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    /**
     * Stores a copy of the object and returns it. An object with a @PrimaryKey value that is
     * already stored for its class is refused with IllegalArgumentException.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        List<RealmObject> stored = objectsOf(object.getClass());
        for (RealmObject o : stored) {
            if (o == object) {
                return object;
            }
        }
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = read(object, key);
            for (RealmObject o : stored) {
                if (Objects.equals(read(o, key), value)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + value);
                }
            }
        }
        E copy = copyOf(object);
        stored.add(copy);
        return copy;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    /**
     * Removes every stored object of the class.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        STORE.remove(clazz);
    }

    /**
     * The store belongs to the process, so closing an instance has nothing to release.
     */
    public void close() {
    }

    static <E extends RealmObject> List<E> objects(Class<E> clazz) {
        // A fresh snapshot: objects stored later do not appear in it, unlike Realm's live results.
        List<E> list = new ArrayList<>();
        for (RealmObject o : objectsOf(clazz)) {
            list.add(clazz.cast(o));
        }
        return list;
    }

    static void remove(RealmObject object) {
        objectsOf(object.getClass()).removeIf(o -> o == object);
    }

    /**
     * Value of the named field, searched from the object's class up to RealmObject.
     */
    static Object read(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(fieldName) && !Modifier.isStatic(f.getModifiers())) {
                    return read(object, f);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getSimpleName());
    }

    private static List<RealmObject> objectsOf(Class<?> clazz) {
        return STORE.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Object read(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    // Values are copied by reference, so a linked object or list is shared with
                    // the original and not stored itself; Realm copies linked objects into the
                    // store too.
                    f.set(copy, f.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
