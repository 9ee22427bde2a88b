/*
 * Pairs a class name with a message count; toString prints both.
 */
package cn.ixlerix.android.hyt.bean;

/**
 * 系统消息Bean
 */
public class IndexMessageBean{

	public String className;//类名
	public int msgNum;//消息总个数
	
	public IndexMessageBean()
	{
		
	}

	@Override
	public String toString() {
		return "IndexMessageBean [className=" + className + ", msgNum="
				+ msgNum + "]";
	}
}
