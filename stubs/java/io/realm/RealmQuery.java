// Stand-in for io.realm (not served by the registries here): a query over the objects of one class
// in the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /**
     * Keeps the objects whose field of this name equals the value.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * The first matching object in insertion order, or null.
     */
    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * All matching objects; the results follow later changes to the store.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null);
    }

    List<E> matches() {
        List<E> found = new ArrayList<>();
        for (E object : Realm.objects(clazz)) {
            boolean match = true;
            for (int i = 0; i < fieldNames.size() && match; i++) {
                match = Objects.equals(Realm.read(object, fieldNames.get(i)), values.get(i));
            }
            if (match) {
                found.add(object);
            }
        }
        return found;
    }
}
