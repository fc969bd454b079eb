// Stand-in for io.realm (not served by the registries here): the generated accessor interface;
// it declares the realmGet$/realmSet$ accessors that LanmuBean implements.
package io.realm;

public interface LanmuBeanRealmProxyInterface {
    int realmGet$columnsId();
    boolean realmGet$edit();
    boolean realmGet$guidePrefer();
    String realmGet$title();
    void realmSet$columnsId(int columnsId);
    void realmSet$edit(boolean edit);
    void realmSet$guidePrefer(boolean guidePrefer);
    void realmSet$title(String title);
}
