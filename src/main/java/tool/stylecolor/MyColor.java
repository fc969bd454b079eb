/*
 * Keeps a night palette and a day palette as fixed static ARGB colour ints, and copies one of them
 * into the static now* and shop* fields that screens read. setColor picks the palette from the
 * "nightstyle" shared preference. It can also seed font sizes through one of three static methods
 * that write the title, name and text sizes to shared preferences. Because the chosen colours are
 * static, one call updates them for every reader, so setColor must run before any now* or shop*
 * field is read.
 */
package tool.stylecolor;

import android.content.Context;

import tool.ShardPreferencesTool;

public class MyColor {

    //夜间模式
    //底部Btn的正常颜色
    public static int nightdownwordsuncheck = 0xFF4C4C4C;
    public static int nightdownwordscheck = 0xFF878787;

    //底部Btn的图标正常颜色
    public static int nightdowniconuncheck = 0xFF393F67;
    public static int nightdowniconcheck = 0xFF6474D6;

    //底部Btn的背景颜色
    public static int nightdowncenter = 0xFF878787;
    public static int nightdownbackground = 0xFF1D1D1D;

    //列表颜色

    //时间列表的标题的颜色
    public static int nightlisttitle = 0xFF878787;
    //时间列表的背景色
    public static int nightlistbackground = 0xFF404040;
    //已完成的时间列表的背景颜色
    public static int nightcheckedlistbackground = Integer.MIN_VALUE;

    //各种类的字体颜色
    public static int nightlistwords = 0xFF878787;

    //各种类的时间颜色
    public static int nightlisttime = 0xFFF03C3C;

    //各种类的间隔颜色
    public static int nightlistdivider = 0xFF303030;


















    //白天模式
    //底部Btn的正常颜色
    public static int downwordscheck = 0xFF979797;
    public static int downwordsuncheck = 0xFF505050;

    //底部Btn的图标正常颜色
    public static int downiconcheck = 0xFFB9C1ED;
    public static int downiconuncheck = 0xFFA5AEE7;

    //底部Btn的背景颜色
    public static int downcenter = 0xFF303030;
    public static int downbackground = 0xFFFFFFFF;

    //列表颜色

    //时间列表的标题的颜色
    public static int listtitle = 0xFF303030;
    //时间列表的背景色
    public static int listbackground = 0xFFFFFFFF;
    //已完成的时间列表的背景颜色
    public static int listcheckedbackground = 0x80FFFFFF;

    //各种类的字体颜色
    public static int listwords = 0xFF878787;

    //各种类的时间颜色
    public static int listtime = 0xFF878787;

    //各种类的间隔颜色
    public static int listdivider = 0xFFF0F0F0;

    //首页token颜色
    public static int daylisttitle = 0xFF303030;

    //首页token颜色
    public static int daylistwords = 0xFF5B64BC;

    //首页token颜色
    public static int daylistdigit = 0xFFD84745;



    /**
     * Active palette, filled only by setColor. Until the first call every field here is 0, the int
     * default.
     */
    public static int nowdownwordsuncheck;
    public static int nowdownwordscheck;
    public static int nowdowniconuncheck;
    public static int nowdowniconcheck;
    public static int nowdowncenter;
    public static int nowdownbackground;
    public static int nowlisttitle;
    public static int nowlistbackground;
    public static int nowcheckedlistbackground;
    public static int nowlistwords;
    public static int nowlisttime;
    public static int nowlistdivider;

    //首页顶部颜色
    public static int shoplisttitle;
    public static int shoplistwords;
    public static int shoplistdigit;


    /**
     * Writes to static fields even though it is an instance method, so any MyColor instance
     * switches the palette for the whole process. Every now* field and the three shop* fields are
     * overwritten in both branches, so no colour from an earlier mode survives a call.
     */
    public void setColor(Context activity){


        // Night mode only when the stored value is exactly 1; a missing key (default 0) or any
        // other value gives day mode.
        if((ShardPreferencesTool.getshare(activity,"nightstyle",0))==1) {

            nowdownwordsuncheck = nightdownwordsuncheck;
            nowdownwordscheck = nightdownwordscheck;
            nowdowniconuncheck = nightdowniconuncheck;
            nowdowniconcheck = nightdowniconcheck;
            nowdowncenter = nightdowncenter;
            nowdownbackground = nightdownbackground;

            nowlisttitle = nightlisttitle;
            nowlistbackground = nightlistbackground;
            nowlistwords = nightlistwords;
            nowlisttime = nightlisttime;
            nowlistdivider = nightlistdivider;
            nowcheckedlistbackground = nightcheckedlistbackground;

            //首页顶部颜色
            shoplisttitle = nightlisttitle;
            // In night mode the homepage words and digits both take nightlistwords, since there
            // are no separate night colours for them.
            shoplistwords = nightlistwords;
            shoplistdigit = nightlistwords;

        }else {

            nowdownwordsuncheck = downwordsuncheck;
            nowdownwordscheck = downwordscheck;
            nowdowniconuncheck = downiconuncheck;
            nowdowniconcheck = downiconcheck;
            nowdowncenter = downcenter;
            nowdownbackground = downbackground;

            nowcheckedlistbackground = listcheckedbackground;
            nowlisttitle = listtitle;
            nowlistbackground = listbackground;
            nowlistwords = listwords;
            nowlisttime = listtime;
            nowlistdivider = listdivider;

            //首页顶部颜色
            shoplisttitle = daylisttitle;
            shoplistwords = daylistwords;
            shoplistdigit = daylistdigit;
        }

        // The default of false means a missing key skips this step. While the flag reads true,
        // each call writes the medium sizes again, because the flag is not changed here.
        if((ShardPreferencesTool.getshare(activity,"isfirstin",false))){

            midSiza(activity);

        }

    }





    /**
     * Largest size set: title 18, name 12, text 14. Only these three keys are written; the colours
     * are untouched.
     */
    public static void bigSiza(Context context){
        ShardPreferencesTool.saveshare(context,"fontsize_title",18);
        ShardPreferencesTool.saveshare(context,"fontsize_name",12);
        ShardPreferencesTool.saveshare(context,"fontsize_text",14);
    }

    /**
     * Medium size set (title 16, name 11, text 13), the one setColor applies when "isfirstin" is
     * true.
     */
    public static void midSiza(Context context){
        ShardPreferencesTool.saveshare(context,"fontsize_title",16);
        ShardPreferencesTool.saveshare(context,"fontsize_name",11);
        ShardPreferencesTool.saveshare(context,"fontsize_text",13);
    }

    /**
     * Smallest set: title 15, name 10, text 11.
     */
    public static void smallSiza(Context context){
        ShardPreferencesTool.saveshare(context,"fontsize_title",15);
        ShardPreferencesTool.saveshare(context,"fontsize_name",10);
        ShardPreferencesTool.saveshare(context,"fontsize_text",11);
    }

}
