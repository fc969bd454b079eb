/*
 * Stores one search-history entry as a Realm object keyed by an int, with the query text, creation
 * and update times and an owning user id. Each setter and getter reads or writes one field
 * directly, with no checks.
 */
package new_read.constant.bean.mall_bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 搜索历史字段
 */
public class SearchHistory extends RealmObject{

    /**
     * Each stored entry needs a distinct value, which setId supplies.
     */
    @PrimaryKey
    private int mainId;//主键
    private String content;//内容
    private Long createTime;//创建时间
    private Long userId;//所属用户
    private Long updateTime;//更新时间

    /**
     * Realm needs this public no-argument constructor; new entries start with user id -1 until
     * setUserId assigns an owner.
     */
    public SearchHistory() {
        setUserId(-1L);
    }

    /**
     * Reads the mainId key under the name id.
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
