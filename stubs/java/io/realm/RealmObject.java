// Stand-in for io.realm (not served by the registries here): base class of the stored model classes.
package io.realm;

public abstract class RealmObject {

    /**
     * Removes this object from the in-memory store (a no-op if it is not stored).
     */
    public void deleteFromRealm() {
        // Realm throws IllegalArgumentException when asked to delete an object it does not manage;
        // this stub leaves that case to Realm.remove.
        Realm.remove(this);
    }
}
