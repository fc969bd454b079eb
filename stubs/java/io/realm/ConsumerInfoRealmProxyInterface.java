// Stand-in for io.realm (not served by the registries here): the generated accessor interface;
// it declares the realmGet$/realmSet$ accessors that ConsumerInfo implements.
package io.realm;

public interface ConsumerInfoRealmProxyInterface {
    String realmGet$main_id();
    void realmSet$main_id(String main_id);
}
