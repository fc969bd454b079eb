package tool.http_use.gsonclass.advertisearticlecolumnlistapi;

/**
 * Fields are public and named after the JSON keys so fastjson fills them directly; renaming one
 * stops that key from being read.
 */
public class RootAdvertiseArticleColumnListAPI {
	/** 经营者(远程、合同) ID */
	public String business_id;

	/** 广告内容 */
	public String title;
	public String intro;
	public String pic;

	/** 广告ID */
	public String ad_id;

	/** 认证经营者_业务类型: 自主 yz 利源 ly, 红包 hb */
	public String type;

	/** 商品ID */
	public String goods_id;


	/** 外部业务地址：hb:时链接到红包活动 */
	public String out_addr;
}
