// Stand-in for io.realm (not served by the registries here): the generated accessor interface;
// it declares the realmGet$/realmSet$ accessors that Factory implements.
package io.realm;

public interface FactoryRealmProxyInterface {
    int realmGet$MainId();
    String realmGet$avatar();
    String realmGet$birthday();
    String realmGet$city();
    String realmGet$county();
    String realmGet$income();
    String realmGet$nick_name();
    String realmGet$province();
    String realmGet$sex();
    void realmSet$MainId(int mainId);
    void realmSet$avatar(String avatar);
    void realmSet$birthday(String birthday);
    void realmSet$city(String city);
    void realmSet$county(String county);
    void realmSet$income(String income);
    void realmSet$nick_name(String nick_name);
    void realmSet$province(String province);
    void realmSet$sex(String sex);
}
