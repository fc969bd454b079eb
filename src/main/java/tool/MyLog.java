/*
 * Logging helper whose L method has an empty body, so calls produce no output.
 */
package tool;

public class MyLog
{
    private static String TAG = MyString.YANWEI;

    public static void L(String text)
    {
    }
}
