/*
 * Describes one home-screen module: its title, icon name, class name, a server-set visibility
 * flag, a message count and a client-side index. toString prints only the title, icon name and
 * class name.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 首页模块布局信息
 */
public class IndexModeBean implements Serializable{

	private static final long serialVersionUID = -6549656420844538816L;
	
	public String titleName;//模块中文名
	public String iconName;//模块小图标名称(空间里或sdcard里, 地址以/开头为sdcard的相对地址)
	public String className;//模块对应的类
	public int state;//模块在首页中是否显示, 1-是；0-否，服务器端传
	public int msgNum;//消息总个数
	public int index;//客户端自用
	
	public IndexModeBean()
	{
		
	}

	@Override
	public String toString() {
		return "IndexModeBean [titleName=" + titleName + ", iconName="
				+ iconName + ", calssName=" + className + "]";
	}
}
