/*
 * Realm-persisted, serializable guide column entry. Each realmGet$ and realmSet$ accessor reads or
 * writes the matching public field directly. parent_id is marked @Ignore, so it is held only on
 * the object and is not stored by Realm. Both constructors start with is_local set to 1.
 */
package new_read.constant.bean.base_bean;

import io.realm.Guide_columnsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Guide_columns extends RealmObject implements Serializable, Guide_columnsRealmProxyInterface {

    /**
     * Primary key, so id must be unique among stored Guide_columns.
     */
    @PrimaryKey
    public String id;
    public String title;
    /**
     * Not persisted, and no Realm accessor exists for it.
     */
    @Ignore
    public String parent_id;
    public int is_defualt;
    public int is_local;
    public int is_unmove;

    public Guide_columns() {
        realmSet$is_local(1);
    }

    public Guide_columns(String id, String title, String column_id) {
        realmSet$is_local(1);
        realmSet$id(id);
        realmSet$title(title);
        // Assigned directly because an ignored field has no realmSet$ method.
        this.parent_id = column_id;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$is_defualt() {
        return is_defualt;
    }

    @Override
    public int realmGet$is_local() {
        return is_local;
    }

    @Override
    public int realmGet$is_unmove() {
        return is_unmove;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$is_defualt(int is_defualt) {
        this.is_defualt = is_defualt;
    }

    @Override
    public void realmSet$is_local(int is_local) {
        this.is_local = is_local;
    }

    @Override
    public void realmSet$is_unmove(int is_unmove) {
        this.is_unmove = is_unmove;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
