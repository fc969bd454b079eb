/*
 * Realm model with public fields. The realmSet$ methods assign the fields directly, and a new
 * instance starts with both url and title null.
 */
package activity_main;

import io.realm.RealmObject;

/**
 * A saved link (collection entry), stored in Realm; looked up by its url.
 */
public class ShouCangLianJieBean extends RealmObject {

    public String url;
    public String title;

    public ShouCangLianJieBean() {
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }
}
