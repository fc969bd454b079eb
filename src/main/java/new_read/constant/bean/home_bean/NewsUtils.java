/*
 * Reports true for any article format other than 104.
 */
package new_read.constant.bean.home_bean;

public class NewsUtils {

    //类型不是104时返回true
    public static boolean isXiaoTuArticle(int format){
        return format != 104;
    }

}
