/*
 * Carries one advert's name, link and picture, and can build a default instance.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class AdvertBean implements Serializable {
	private static final long serialVersionUID = -8602899424920235961L;
	
	public String name;//广告名称
	public String url;//链接
	public String pic;//图片地址
	
	/**
	 * Fills name and url with empty strings so they are never null, and sets pic to a fixed marker
	 * value instead of an image address.
	 */
	public static AdvertBean getDefault() {
		AdvertBean adBean = new AdvertBean();
		adBean.name = "";
		adBean.url = "";
		adBean.pic = "defualt";
		return adBean;
	}
	
}
