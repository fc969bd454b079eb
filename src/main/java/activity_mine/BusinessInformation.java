/*
 * Plain bean for one merchant's details: nine string fields, each read and written through its own
 * getter and setter with no checks or conversion.
 */
package activity_mine;

/**
 * A merchant's card data; guarantee holds the comma-joined guarantee titles.
 */
public class BusinessInformation {
	/**
	 * Every field is null until its setter runs, and the getters return values unchanged, so
	 * callers must handle null for anything never set.
	 */
	private String name;
	private String addr;
	private String avatar;
	private String phone;
	/**
	 * The field is named QQ in capitals, so its accessors are getQQ and setQQ.
	 */
	private String QQ;
	private String guarantee;
	private String code_picture;
	private String busi_share;
	private String favorable_info;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ;
	}

	public String getGuarantee() {
		return guarantee;
	}

	public void setGuarantee(String guarantee) {
		this.guarantee = guarantee;
	}

	public String getCode_picture() {
		return code_picture;
	}

	public void setCode_picture(String code_picture) {
		this.code_picture = code_picture;
	}

	public String getBusi_share() {
		return busi_share;
	}

	public void setBusi_share(String busi_share) {
		this.busi_share = busi_share;
	}

	public String getFavorable_info() {
		return favorable_info;
	}

	public void setFavorable_info(String favorable_info) {
		this.favorable_info = favorable_info;
	}
}
