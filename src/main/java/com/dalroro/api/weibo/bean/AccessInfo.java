package com.dalroro.api.weibo.bean;

import java.io.Serializable;

/**
 * @ClassName AccessInfo
 * @Description 访问信息
 *              
 */
public class AccessInfo implements Serializable {
	/**
	 * Fixed so stored or sent instances still deserialize after fields change; changing it makes
	 * earlier serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -2703531776099547423L;

	/**
	 * The no-argument constructor sets nothing, so every String field starts null and expiresIn
	 * starts at 0 until its setter runs.
	 */
	private String userID;// 用户ID
	private String userName;// 用户名
	private String accessToken;// 访问令牌
	private String accessSecret;// 访问秘钥
	private long expiresIn;// 失效时间

	private String openID;// openID
	private String openSecret;// openSecret

	/**
	 * 构造方法
	 */
	public AccessInfo() {}

	/**
	 * 获取访问秘钥
	 * @return 返回
	 */
	public String getAccessSecret() {
		return accessSecret;
	}

	/**
	 * 获取访问令牌
	 * @return 返回
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * 获取失效时间
	 * @return 返回
	 */
	public long getExpiresIn() {
		return expiresIn;
	}

	/**
	 * 获取openID
	 * @return 返回
	 */
	public String getOpenID() {
		return openID;
	}

	/**
	 * 获取openSecret
	 * @return 返回
	 */
	public String getOpenSecret() {
		return openSecret;
	}

	/**
	 * 获取userID
	 * @return 返回
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * 获取userName
	 * @return 返回
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 设置accessSecret的值
	 * @param accessSecret 参数accessSecret的描述
	 */
	public void setAccessSecret(String accessSecret) {
		this.accessSecret = accessSecret;
	}

	/**
	 * 设置accessToken的值
	 * @param accessToken 参数accessToken的描述
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * 设置expiresIn的值
	 * @param expiresIn 参数expiresIn的描述
	 */
	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	/**
	 * 设置openID的值
	 * @param openID 参数openID的描述
	 */
	public void setOpenID(String openID) {
		this.openID = openID;
	}

	/**
	 * 设置openSecret的值
	 * @param openSecret 参数openSecret的描述
	 */
	public void setOpenSecret(String openSecret) {
		this.openSecret = openSecret;
	}

	/**
	 * 设置userID的值
	 * @param userID 参数userID的描述
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * 设置userName的值
	 * @param userName 参数userName的描述
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Lists all seven fields in declaration order; a null field prints as the text "null".
		return "AccessInfo [userID=" + userID + ", userName="
				+ userName + ", accessToken=" + accessToken
				+ ", accessSecret=" + accessSecret + ", expiresIn="
				+ expiresIn + ", openID=" + openID + ", openSecret="
				+ openSecret + "]";
	}
}
