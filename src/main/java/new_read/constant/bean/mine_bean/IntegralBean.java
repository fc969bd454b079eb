/*
 * Persists a score record in Realm, keyed by an int mainId, with two int counts. As in the other
 * Realm beans here, the getters and setters go through realmGet$ and realmSet$ so a managed proxy
 * can redirect them to the database.
 */
package new_read.constant.bean.mine_bean;

import io.realm.IntegralBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class IntegralBean extends RealmObject implements IntegralBeanRealmProxyInterface {
    /**
     * An unset key is 0, so every instance created without setMainId shares that key.
     */
    @PrimaryKey
    private int mainId;

    /**
     * Both counts start at 0, and no method here keeps them in range or related to each other.
     */
    private int score;

    private int have_score;

    public int getMainId() {
        return realmGet$mainId();
    }

    public void setMainId(int mainId) {
        realmSet$mainId(mainId);
    }

    public int getScore() {
        return realmGet$score();
    }

    public void setScore(int score) {
        realmSet$score(score);
    }

    public int getHave_score() {
        return realmGet$have_score();
    }

    public void setHave_score(int have_score) {
        realmSet$have_score(have_score);
    }

    @Override
    public int realmGet$have_score() {
        return have_score;
    }

    @Override
    public int realmGet$mainId() {
        return mainId;
    }

    @Override
    public int realmGet$score() {
        return score;
    }

    @Override
    public void realmSet$have_score(int have_score) {
        this.have_score = have_score;
    }

    @Override
    public void realmSet$mainId(int mainId) {
        this.mainId = mainId;
    }

    @Override
    public void realmSet$score(int score) {
        this.score = score;
    }
}
