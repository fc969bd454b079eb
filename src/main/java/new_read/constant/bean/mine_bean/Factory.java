/*
 * Persists one profile record in Realm, keyed by an int MainId, with every other value held as a
 * String. Each public getter and setter calls the matching realmGet$ or realmSet$ method rather
 * than the field. When Realm swaps in its generated proxy for a managed object, those calls
 * therefore reach the database. On an unmanaged instance they fall through to the plain fields
 * below. Writes to a managed instance must happen inside a Realm write transaction.
 */
package new_read.constant.bean.mine_bean;

import io.realm.FactoryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Factory extends RealmObject implements FactoryRealmProxyInterface {
    /**
     * Realm keeps at most one stored object per key value. A key that was never set is 0, so two
     * such instances collide on the same key.
     */
    @PrimaryKey
    private int MainId;
    private String province;
    private String city;
    private String county;
    private String birthday;
    private String sex;
    private String income;
    private String nick_name;
    private String avatar;


    /**
     * Reads through realmGet$MainId rather than the field so a managed proxy can answer from the
     * database.
     */
    public int getMainId() {
        return realmGet$MainId();
    }

    /**
     * Realm does not allow changing the key of an object it already manages, so set the key before
     * the object is stored.
     */
    public void setMainId(int mainId) {
        realmSet$MainId(mainId);
    }

    public String getProvince() {
        return realmGet$province();
    }

    public void setProvince(String province) {
        realmSet$province(province);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getCounty() {
        return realmGet$county();
    }

    public void setCounty(String county) {
        realmSet$county(county);
    }


    public String getBirthday() {
        return realmGet$birthday();
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    public String getSex() {
        return realmGet$sex();
    }

    public void setSex(String sex) {
        realmSet$sex(sex);
    }

    public String getIncome() {
        return realmGet$income();
    }

    public void setIncome(String income) {
        realmSet$income(income);
    }

    public String getNick_name() {
        return realmGet$nick_name();
    }

    public void setNick_name(String nick_name) {
        realmSet$nick_name(nick_name);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    /**
     * The realmGet$ and realmSet$ names must match the field names exactly, including the capital
     * in MainId, because they implement the interface Realm generates from those fields.
     */
    @Override
    public int realmGet$MainId() {
        return MainId;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$county() {
        return county;
    }

    @Override
    public String realmGet$income() {
        return income;
    }

    @Override
    public String realmGet$nick_name() {
        return nick_name;
    }

    @Override
    public String realmGet$province() {
        return province;
    }

    @Override
    public String realmGet$sex() {
        return sex;
    }

    @Override
    public void realmSet$MainId(int mainId) {
        MainId = mainId;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$county(String county) {
        this.county = county;
    }

    @Override
    public void realmSet$income(String income) {
        this.income = income;
    }

    @Override
    public void realmSet$nick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    @Override
    public void realmSet$province(String province) {
        this.province = province;
    }

    @Override
    public void realmSet$sex(String sex) {
        this.sex = sex;
    }
}
