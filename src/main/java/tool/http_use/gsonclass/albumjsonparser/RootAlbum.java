package tool.http_use.gsonclass.albumjsonparser;

import java.util.List;

/**
 *  相册列表 URL 参数
 */
public class RootAlbum {
    /**
     * The albumList key is case sensitive and must match the response exactly.
     */
    public List<AlbumList> albumList;
}
