/*
 * Persists a set of settings in Realm, keyed by the String main_id. Every setting is held as a
 * String rather than a boolean or number, so callers compare and parse the text themselves. The
 * getters and setters delegate to realmGet$ and realmSet$, so Realm's generated proxy can route
 * them to the database for managed instances.
 */
package new_read.constant.bean.mine_bean;

import io.realm.RealmObject;
import io.realm.SettingBeanRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class SettingBean extends RealmObject implements SettingBeanRealmProxyInterface {
    /**
     * main_id is the lookup key for this record. It must stay unchanged once the object is stored,
     * because Realm rejects key changes on managed objects.
     */
    @PrimaryKey
    private String main_id;

    /**
     * On a new unmanaged instance, each of these is null until its setter runs.
     */
    private String font;
    private String push;
    private String coocki;
    private String shar;
    private String pass;
    private String sroce;
    private String type;
    private String clear;


    public String getMain_id() {
        return realmGet$main_id();
    }

    public void setMain_id(String main_id) {
        realmSet$main_id(main_id);
    }

    /**
     * Each getter and setter pair maps one to one onto the realmGet$ and realmSet$ methods of the
     * same field name, so adding a field means adding all four methods.
     */
    public String getFont() {
        return realmGet$font();
    }

    public void setFont(String font) {
        realmSet$font(font);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getPush() {
        return realmGet$push();
    }

    public void setPush(String push) {
        realmSet$push(push);
    }

    public String getCoocki() {
        return realmGet$coocki();
    }

    public void setCoocki(String coocki) {
        realmSet$coocki(coocki);
    }

    public String getClear() {
        return realmGet$clear();
    }

    public void setClear(String clear) {
        realmSet$clear(clear);
    }

    public String getShar() {
        return realmGet$shar();
    }

    public void setShar(String shar) {
        realmSet$shar(shar);
    }

    public String getSroce() {
        return realmGet$sroce();
    }

    public void setSroce(String sroce) {
        realmSet$sroce(sroce);
    }

    public String getPass() {
        return realmGet$pass();
    }

    public void setPass(String pass) {
        realmSet$pass(pass);
    }

    /**
     * On an unmanaged instance these just return the fields. On a managed one, Realm's proxy
     * overrides them to read the stored values.
     */
    @Override
    public String realmGet$clear() {
        return clear;
    }

    @Override
    public String realmGet$coocki() {
        return coocki;
    }

    @Override
    public String realmGet$font() {
        return font;
    }

    @Override
    public String realmGet$main_id() {
        return main_id;
    }

    @Override
    public String realmGet$pass() {
        return pass;
    }

    @Override
    public String realmGet$push() {
        return push;
    }

    @Override
    public String realmGet$shar() {
        return shar;
    }

    @Override
    public String realmGet$sroce() {
        return sroce;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    /**
     * Writes through these to a managed instance must run inside a Realm write transaction.
     */
    @Override
    public void realmSet$clear(String clear) {
        this.clear = clear;
    }

    @Override
    public void realmSet$coocki(String coocki) {
        this.coocki = coocki;
    }

    @Override
    public void realmSet$font(String font) {
        this.font = font;
    }

    @Override
    public void realmSet$main_id(String main_id) {
        this.main_id = main_id;
    }

    @Override
    public void realmSet$pass(String pass) {
        this.pass = pass;
    }

    @Override
    public void realmSet$push(String push) {
        this.push = push;
    }

    @Override
    public void realmSet$shar(String shar) {
        this.shar = shar;
    }

    @Override
    public void realmSet$sroce(String sroce) {
        this.sroce = sroce;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
