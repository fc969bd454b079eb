package new_read.home.search;

/**
 * 搜索结果
 */

public class NewsSearchResultActivity {
}
