/*
 * Holds fixed choice lists for user gender and authentication subject; Arrays.asList makes them
 * fixed-size, so add or remove throws.
 */
package new_author.constantnew;

import java.util.Arrays;
import java.util.List;

public class Configure {
    //用户性别Gender
    public static List<String> genders = Arrays.asList(new String[]{"不限", "男", "女"});

    //用户认证类型（认证主体）
    public static List<String> authSubjects = Arrays.asList(new String[]{"个人", "机构"});
}
