// Stand-in for io.realm (not served by the registries here): the generated accessor interface;
// it declares the realmGet$/realmSet$ accessors that SettingBean implements.
package io.realm;

public interface SettingBeanRealmProxyInterface {
    String realmGet$clear();
    String realmGet$coocki();
    String realmGet$font();
    String realmGet$main_id();
    String realmGet$pass();
    String realmGet$push();
    String realmGet$shar();
    String realmGet$sroce();
    String realmGet$type();
    void realmSet$clear(String clear);
    void realmSet$coocki(String coocki);
    void realmSet$font(String font);
    void realmSet$main_id(String main_id);
    void realmSet$pass(String pass);
    void realmSet$push(String push);
    void realmSet$shar(String shar);
    void realmSet$sroce(String sroce);
    void realmSet$type(String type);
}
