// Stand-in for io.realm (not served by the registries here): the generated accessor interface;
// it declares the realmGet$/realmSet$ accessors that IntegralBean implements.
package io.realm;

public interface IntegralBeanRealmProxyInterface {
    int realmGet$have_score();
    int realmGet$mainId();
    int realmGet$score();
    void realmSet$have_score(int have_score);
    void realmSet$mainId(int mainId);
    void realmSet$score(int score);
}
