// Stand-in for io.realm (not served by the registries here): the generated accessor interface;
// it declares the realmGet$/realmSet$ accessors that Guide_columns implements.
package io.realm;

public interface Guide_columnsRealmProxyInterface {
    String realmGet$id();
    int realmGet$is_defualt();
    int realmGet$is_local();
    int realmGet$is_unmove();
    String realmGet$title();
    void realmSet$id(String id);
    void realmSet$is_defualt(int is_defualt);
    void realmSet$is_local(int is_local);
    void realmSet$is_unmove(int is_unmove);
    void realmSet$title(String title);
}
