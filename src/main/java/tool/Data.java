/*
 * Converts between fastjson strings, typed API response objects and generic
 * List<Map<String,Object>> rows, and filters such row lists. Each FormatToList overload serialises
 * every element of one list field to JSON and parses it back as a map, so the serialised field
 * names become keys. On any exception it returns the rows converted so far. SelectListMap filters
 * rows by an offset, a cap and a substring test on one column.
 */
package tool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tool.http_use.gsonclass.advertisebannercolumnlistapi.RootAdvertiseBannerColumnListAPI;
import tool.http_use.gsonclass.albumjsonparser.RootAlbum;
import tool.http_use.gsonclass.articlebannercolumnslistapi.ClArticle;
import tool.http_use.gsonclass.newfriends.RootNewFriends;
import tool.http_use.gsonclass.storekindslistapi.Goods;
import tool.http_use.gsonclass.storekindslistapi.RootStoreKindsListAPI;

public class Data {
	
	
	/**
	 * Defaults: start 0, limit 100, keep matching rows.
	 */
	public List<Map<String, Object>> SelectListMap(List<Map<String, Object>> list,
			String col, String value) {
		return SelectListMap(list, col, value, 0, 100, false);
	}

	public List<Map<String, Object>> SelectListMap(List<Map<String, Object>> list,
			String col, String value, int Start) {
		return SelectListMap(list, col, value, Start, 100, false);
	}

	public List<Map<String, Object>> SelectListMap(List<Map<String, Object>> list,
			String col, String value, int Start, int Limit) {
		return SelectListMap(list, col, value, Start, Limit, false);
	}

	/**
	 * 搜索List<Map<String,Object>>中的内容返回List<Map<String,Object>>
	 */
	public List<Map<String, Object>> SelectListMap(List<Map<String, Object>> list,
			String col, String value, int Start, int Limit, boolean isNot) {

		List<Map<String, Object>> rmap = new ArrayList<Map<String, Object>>();
		int num = list.size();
		for (int i = 0; i < num; i++) {

			Map<String, Object> map = list.get(i);
			// Start counts input positions, not matches: with Start 2, rows 0 and 1 are skipped
			// before any test.
			if (i < Start) {
				continue;
			}
			// Checked before each row, so the method returns once Limit rows are collected; Limit
			// 0 gives an empty list.
			if (rmap.size() >= Limit) {
				return rmap;
			}
			// When col and value are both empty, every row from Start on is kept, up to Limit.
			if (col.length() == 0 && value.length() == 0) {
				rmap.add(map);
			} else {
				if (!isNot) {
					// Rows without the column are never kept in either mode. The match uses
					// toString and a substring test, so value "12" matches 123 and "a12".
					if (map.containsKey(col)) {
						if (map.get(col).toString().contains(value)) {
							rmap.add(map);
						}
					}
				} else {
					if (map.containsKey(col)) {
						// With isNot, a row is kept when its column text does not contain value.
						if (!map.get(col).toString().contains(value)) {
							rmap.add(map);
						}
					}
				}
			}
		}
		return rmap;
	}
	
	
	public String toJson(List<Map<String, Object>> In) {
		// An empty list gives "" rather than "[]"; toListMap turns "" back into an empty list.
		if (In.size() <= 0)
			return "";
		return JSON.toJSONString(In);
	}
	
	public String toJson2(List<String> In) {
		if (In.size() <= 0)
			return "";
		return JSON.toJSONString(In);
	}
	/*方法：参数为空字符串或null时返回一个新容器list，否则解析为对应list*/
	public List<Map<String, Object>> toListMap(String In) {
		// A null or empty string gives a new empty mutable list.
		if (("".equals(In)) || (In == null))
			return new ArrayList<>();
		return JSON.parseObject(In,
				new TypeReference<List<Map<String, Object>>>() {
				});
	}

	public List<String> toListMap2(String In) {
		if (In==null || In.equals(""))
			return new ArrayList<>();
		return JSON.parseObject(In,
				new TypeReference<List<String>>() {
				});
	}

	
	
	
	/**
	 * 获取文章数据
	 */

	public static List<Map<String, Object>> FormatToList(ClArticle root) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			int num = root.clArticle.size();
			for (int i = 0; i < num; i++) {
				Map<String, Object> result = JSON.parseObject(
						JSON.toJSONString(root.clArticle.get(i)),
						new TypeReference<Map<String, Object>>() {
						});
				list.add(result);
			}
		} catch (Exception er) {
		}

		return list;
	}
	
	/**
	 * 获取商品数据
	 */

	public static Map<String, Object> FormatGoods(Goods root) {
		// Has no try, unlike the list converters, so parse errors reach the caller.
		Map<String, Object> list = JSON.parseObject(
				JSON.toJSONString(root),
				new TypeReference<Map<String, Object>>() {
				});
		return list;
	}
	
	/**
	 * Removes from IN, in place, the row whose goods_id equals RE's, and always returns true.
	 * equals is type-sensitive: Integer 5 does not match "5".
	 */
	public Boolean getMoreDATA (List<Map<String, Object>> IN,Map<String, Object> RE){
		
		        List<Map<String, Object>> start=new ArrayList<Map<String, Object>>();
		        
		        int delect=-1;
		        
  		      int num=IN.size();
  		      
  		       for (int i=0;i<num;i++){
  			          Map<String, Object> data=IN.get(i);
  			           // The loop does not stop at a match, so delect ends at the last match and
  			           // only that one row is removed.
  			           if((RE.get("goods_id")).equals(data.get("goods_id"))){
  				             delect=i;
  			           }
  		       }
  		       
  		       if(delect!=-1){
  			        IN.remove(delect);
  		       }
  		       
  		    return true;
	}
	
	
	
	

	/**
	 * 获取储存在头部的文章数据
	 */

	public static List<Map<String, Object>> FormatToListtop(ClArticle root) {
		// Same conversion as FormatToList(ClArticle), but it reads ccArticle instead of clArticle.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			int num = root.ccArticle.size();
			for (int i = 0; i < num; i++) {
				Map<String, Object> result = JSON.parseObject(
						JSON.toJSONString(root.ccArticle.get(i)),
						new TypeReference<Map<String, Object>>() {
						});
				list.add(result);
			}
		} catch (Exception er) {
		}

		return list;
	}
	
	
	
	
	/**
	 * 获取栏目数据
	 */

	public static List<Map<String, Object>> FormatToList(RootAdvertiseBannerColumnListAPI root){
		    List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		    try{
		      // Converts each entry of columns into a map.
		      int num=root.columns.size();
		      for(int i=0;i<num;i++){
		    	  Map<String, Object> result = JSON.parseObject(
							JSON.toJSONString(root.columns.get(i)),
							new TypeReference<Map<String, Object>>() {
							});
		    	  list.add(result);
		      }
		    }catch(Exception er){
		    }
		    
		    return list;
		
	}
	
	/**
	 * 获取图集数据
	 */

	public static List<Map<String, Object>> FormatToList(RootAlbum root){
		    List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		    try{
		      // Converts each entry of albumList into a map.
		      int num=root.albumList.size();
		      for(int i=0;i<num;i++){
		    	  Map<String, Object> result = JSON.parseObject(
							JSON.toJSONString(root.albumList.get(i)),
							new TypeReference<Map<String, Object>>() {
							});
		    	  list.add(result);
		      }
		    }catch(Exception er){
		    	
		    }
		    
		    return list;	
	}


	public static List<Map<String, Object>> FormatToList(RootStoreKindsListAPI root){
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		try{
			// Converts each entry of goods into a map.
			int num=root.goods.size();
			for(int i=0;i<num;i++){
				Map<String, Object> result = JSON.parseObject(
						JSON.toJSONString(root.goods.get(i)),
						new TypeReference<Map<String, Object>>() {
						});
				list.add(result);



			}
		}catch(Exception er){

		}

		return list;
	}


	public static List<Map<String, Object>> FormatToList(RootNewFriends root){
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		try{
			// Converts each entry of newfriends into a map.
			int num=root.newfriends.size();
			for(int i=0;i<num;i++){
				Map<String, Object> result = JSON.parseObject(
						JSON.toJSONString(root.newfriends.get(i)),
						new TypeReference<Map<String, Object>>() {
						});
				list.add(result);



			}
		}catch(Exception er){

		}

		return list;
	}


}
