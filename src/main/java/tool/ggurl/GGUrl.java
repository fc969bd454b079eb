/*
 * Turns an advertisement type code into the URL it opens. Codes 101 to 103 build a page URL on
 * HttpFile.head, with the matching id as a query parameter, and 104 returns the outside link
 * unchanged.
 */
package tool.ggurl;

import httpurl.HttpFile;

public class GGUrl {

    private static final String AdvertiseGoodType="101";;//商品类型
    private static final String AdvertiseStoreType="102";;//商家类型
    private static final String AdvertiseSpeicalType="103";;//专辑类型
    private static final String AdvertiseOutsideType="104";;//外链类型
//    101	商品 ,102	商家	,103	专辑,	104	外链URL
    public static String geturl(String type,String outurl,String goodsid,String ad_id,String business_id,String albumid ){
        // An unknown type returns this empty string. For example, type "102" with business_id "7"
        // gives HttpFile.head + "business.html?business_id=7".
        String url="";
        switch (type){
            case AdvertiseGoodType://商品类型
                 url= HttpFile.head+"mall_show.html?goodsid="+goodsid+"&ad_id="+ad_id;
                break;
            case AdvertiseStoreType://商家类型
                 url= HttpFile.head+"business.html?business_id="+ business_id;
                break;
            case AdvertiseSpeicalType://专辑类型
                url= HttpFile.head+"album_list.html?albumid="+albumid;
                break;
            case AdvertiseOutsideType://外链类型
                url=outurl;
                break;
        }
        return  url;

    }
}
