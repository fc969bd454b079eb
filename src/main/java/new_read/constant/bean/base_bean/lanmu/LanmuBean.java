/*
 * Realm-persisted, serializable column entry keyed by an integer column id, with a title and two
 * boolean flags, edit and guidePrefer. Each realmGet$ and realmSet$ accessor reads or writes the
 * matching public field directly.
 */
package new_read.constant.bean.base_bean.lanmu;

import io.realm.LanmuBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class LanmuBean extends RealmObject implements Serializable, LanmuBeanRealmProxyInterface {

    /**
     * Primary key; saving two beans with the same columnsId refers to one stored row.
     */
    @PrimaryKey
    public int columnsId;
    public String title;
    public boolean edit;
    public boolean guidePrefer;

    @Override
    public int realmGet$columnsId() {
        return columnsId;
    }

    @Override
    public boolean realmGet$edit() {
        return edit;
    }

    @Override
    public boolean realmGet$guidePrefer() {
        return guidePrefer;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$columnsId(int columnsId) {
        this.columnsId = columnsId;
    }

    @Override
    public void realmSet$edit(boolean edit) {
        this.edit = edit;
    }

    @Override
    public void realmSet$guidePrefer(boolean guidePrefer) {
        this.guidePrefer = guidePrefer;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
