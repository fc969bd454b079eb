// Stand-in for io.realm (not served by the registries here): sort order for RealmResults.sort.
package io.realm;

public enum Sort {
    /**
     * Realm also defines ASCENDING; this stub has only DESCENDING, and RealmResults sorts
     * ascending for any other value, including null.
     */
    DESCENDING
}
