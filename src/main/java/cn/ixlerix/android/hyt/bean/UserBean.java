package cn.ixlerix.android.hyt.bean;

import com.dalroro.android.common.utils.StringUtils;

import java.io.Serializable;

public class UserBean implements Serializable {

	private static final long serialVersionUID = -7794297028058431774L;

	public long id;// 好友的ID
	public long uid;// 好友唯一标识
	public String nick;// 昵称
	public String realName;// 姓名(本地从通讯录中取)
	private String name;// 姓名
	/**
	 * （本地）好友类型
	 */
	public int userType;
	/**
	 * Values for userType.
	 */
	public final static int TYPESYSTEM = 1;// 系统本身
	public final static int TYPESINA = 2;// 新浪微博
	public final static int TYPETECENT = 3;// 腾迅微博

	public String type;// 其他好友类型(自定义来源关系-Text)
	public String city;// 城市
	public String tel;// 电话
	public String email;// 邮箱
	public String postion;// 职位
	public String company;// 公司名称
	public String avator;// 头像
	public String note;// 简介
	public String qq;// qq
	public String wxNo;// 微信号
	
	public String pwd;// 密码
	public String ouId;// 微打
	public int ouType;// 微打类型（0-非使用微打；1-使用微打）
	

	
	public UserBean() {
	}

	/**
	 * When name is null or empty, realName is copied into name and returned. Later calls then keep
	 * returning that copy.
	 */
	public String getName() {
		if (StringUtils.isEmpty(this.name))
			name = realName;
		return name;
	}
	
}
