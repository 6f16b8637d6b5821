// Stand-in for Realm: an in-memory object store; not the real library.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Equality conditions on fields (AND-ed), evaluated by reflection over the store's objects. */
public class RealmQuery<E extends RealmModel> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        fields.add(fieldOf(fieldName));
        values.add(value);
        return this;
    }

    /** Largest non-null value of a whole-number field among matches, or null when there is none. */
    public Number max(String fieldName) {
        Field field = fieldOf(fieldName);
        Long max = null;
        for (E e : evaluate()) {
            Number v = (Number) read(field, e);
            if (v != null && (max == null || v.longValue() > max)) {
                // Any numeric field yields a Long here, so fractional values are cut off; Realm
                // returns a value of the field's own type, such as a Double.
                max = v.longValue();
            }
        }
        return max;
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this);
        results.reload();
        store.track(results);
        return results;
    }

    /** Empty until a main-thread task loads it and calls the listeners registered by then. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this);
        store.track(results);
        // Loading always happens on the main thread, whichever thread called; Realm delivers an
        // async result on the calling looper thread.
        Realm.postToMain(results::loadIfNeeded);
        return results;
    }

    List<E> evaluate() {
        List<E> out = new ArrayList<>();
        for (RealmModel object : store.snapshot()) {
            if (clazz.isInstance(object) && matches(object)) {
                out.add(clazz.cast(object));
            }
        }
        return out;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = read(fields.get(i), object);
            Object wanted = values.get(i);
            if (!Objects.equals(actual, wanted)) {
                return false;
            }
        }
        return true;
    }

    private Field fieldOf(String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // try the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getName());
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
