/*
 * Serializable exhibitor product whose pictures and bigPictures fields hold comma-separated image
 * addresses. The helper methods pick the first address or split the list into a cached photo list.
 */
package cn.ixlerix.android.hyt.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 参展商产品bean
 * 
 */
public class ExhibitorProductBean implements Serializable {
	
	private static final long serialVersionUID = 742332900197969794L;
	
	public long id;
	public String name;//参展商产品名字
	public String pictures;//参展商产品图片地址
	public String bigPictures;
	public String description;//说明
	public String price;//价格
	public String priceType;//货币
	public String type;//类型
	/**
	 * Built lazily from pictures by getPhotos unless it is set directly.
	 */
	private List<String> photos;//图片链接

	/**
	 * Example: "b1.jpg,b2.jpg" gives "b1.jpg"; null or empty gives an empty string.
	 */
	public String getFirstBigPic() {
		
		return !TextUtils.isEmpty(bigPictures) ? bigPictures.split(",")[0] : "";
	}
	
	public String getFirstPic() {
		
		return !TextUtils.isEmpty(pictures) ? pictures.split(",")[0] : "";
	}
	
	/**
	 * Returns null when pictures is null and nothing was set. Once built, the list does not follow
	 * later changes to pictures. String.split drops trailing empty pieces, so "a,b," yields two
	 * entries.
	 */
	public List<String> getPhotos() {
		
		if(photos == null && pictures != null){
			photos = new ArrayList<String>();
			for (String str : pictures.split(",")) {
				photos.add(str);
			}
		}
		return photos;
	}
	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}
	/**
	 * Prints photos as currently cached, so it shows null before getPhotos has run.
	 */
	@Override
	public String toString() {
		return "ProductBean [id=" + id + ", name=" + name + ", pictures="
				+ pictures + ", description=" + description + ", price="
				+ price + ", priceType=" + priceType + ", type=" + type
				+ ", photos=" + photos + "]";
	}
	
	


}
