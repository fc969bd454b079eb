/*
 * Realm-stored search history entry keyed by mainId, with content, owner and two timestamps read
 * and written through getters and setters.
 */
package new_read.constant.bean.home_bean.search;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SearchHistoryHome extends RealmObject {
    /**
     * Must be unique per stored entry, because Realm rejects a second object with an existing key
     * unless it is written as an update.
     */
    @PrimaryKey
    private int mainId;

    private String content;
    private Long createTime;
    private Long userId;
    private Long updateTime;

    /**
     * Realm needs this no-argument constructor; userId starts at -1 instead of null.
     */
    public SearchHistoryHome() {
        setUserId(-1L);
    }

    /**
     * Exposes mainId under the name id.
     */
    public int getId() {
        return mainId;
    }

    public void setId(int id) {
        this.mainId = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

}
