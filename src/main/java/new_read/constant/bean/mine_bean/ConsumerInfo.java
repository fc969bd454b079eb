/*
 * Stores one main_id string as a Realm object. Its accessors go through realmGet$ and realmSet$ so
 * a managed proxy can override them. Unlike the other Realm beans here, it declares no primary
 * key.
 */
package new_read.constant.bean.mine_bean;

import io.realm.ConsumerInfoRealmProxyInterface;
import io.realm.RealmObject;

public class ConsumerInfo extends RealmObject implements ConsumerInfoRealmProxyInterface {
    private String main_id;

    public String getMain_id() {
        return realmGet$main_id();
    }

    public void setMain_id(String main_id) {
        realmSet$main_id(main_id);
    }

    @Override
    public String realmGet$main_id() {
        return main_id;
    }

    @Override
    public void realmSet$main_id(String main_id) {
        this.main_id = main_id;
    }
}
