/*
 * Builds the user's column selection from the stored baseConfig data. getId returns the column ids
 * joined by underscores and also rebuilds the static JSON text that getLanmu returns, so getLanmu
 * reflects only the most recent getId call.
 */
package activity_login;

import android.app.Activity;

import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.gsonclass.systembaseinfoapi.RootBase;

public class SetTool
{

    private static String my_lanmu = "";

    public static String getLanmu()
    {
            return my_lanmu;
    }

    public static String getId(Activity activity)
    {
        RootBase colums = JsonParser.SystemBaseInfoAPI(ShardPreferencesTool.getshare(activity, "baseConfig", ""));
        String mylike_id = "";
        my_lanmu = "";
        int num = colums.guide_columns.size();
        // The loop runs num + 1 times. The first pass writes the fixed head entry, and each later
        // pass i reads guide_columns[i - 1], skipping id 2 so the head entry is not repeated. For
        // ids 5, 2, 7 the result is 2_5_7.
        for (int i = 0; i <= num; i++)
        {
            // 首项固定为“推荐”栏目（id 为 2），其余栏目依次追加
            if (mylike_id.length() == 0)
            {
                mylike_id = mylike_id + "2";
                my_lanmu = my_lanmu + "{\"guide_columns\":[{\"id\":2,\"parent_id\":0,\"title\":\"推荐\"}";
            }
            else if (Integer.parseInt(colums.guide_columns.get(i - 1).id) != 2)
            {
                mylike_id = mylike_id + "_" + colums.guide_columns.get(i - 1).id;
                my_lanmu = my_lanmu + ",{\"id\":" + colums.guide_columns.get(i - 1).id + ",\"parent_id\":"
                        + colums.guide_columns.get(i - 1).parent_id + ",\"title\":\"" + colums.guide_columns.get(i - 1).title
                        + "\"}";
            }
        }
        my_lanmu = my_lanmu + "]}";
        return mylike_id;

    }

}
