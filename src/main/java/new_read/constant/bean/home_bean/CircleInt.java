/*
 * Realm object storing one circle number, which CircleLinkedList.castToCircleInt produces for each
 * node. The one-argument constructor goes through the realmSet$ accessor.
 */
package new_read.constant.bean.home_bean;

import io.realm.CircleIntRealmProxyInterface;
import io.realm.RealmObject;

/**
 * 存入realm的圈子编号
 */
public class CircleInt extends RealmObject implements CircleIntRealmProxyInterface {

    public int circleNum;

    public CircleInt(int circleNum) {
        realmSet$circleNum(circleNum);
    }
    /**
     * No-argument constructor, as Realm needs for its model classes; castToCircleInt uses it and
     * then sets the number.
     */
    public CircleInt() {

    }

    @Override
    public int realmGet$circleNum() {
        return circleNum;
    }

    @Override
    public void realmSet$circleNum(int circleNum) {
        this.circleNum = circleNum;
    }
}
