// Stand-in for io.realm (not served by the registries here): the generated accessor interface;
// it declares the realmGet$/realmSet$ accessors that CircleInt implements.
package io.realm;

public interface CircleIntRealmProxyInterface {
    int realmGet$circleNum();
    void realmSet$circleNum(int circleNum);
}
