/*
 * Describes the home-screen layout as a layout name plus three parallel lists; the same index in
 * each list gives one module's name, class and image address. checkData verifies that the lists
 * line up.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页布局信息
 */
public class IndexLayoutBean implements Serializable {

	private static final long serialVersionUID = -9218774783783142340L;
	public String indexLayout;//BASE 或 META 
	
	public ArrayList<String> indexModeName;//模块中文名
	public ArrayList<String> indexModeClass;//模块对应的类
	public ArrayList<String> indexModeResId;//模块对应的图片地址
	
	public IndexLayoutBean()
	{
		
	}
	
	/**
	 * 检查数据的完整性
	 * @return true-OK; false-failure
	 */
	public boolean checkData()
	{
		boolean ok = true;
		
		// All three lists null counts as valid. Otherwise all three must be present and the same
		// size, so sizes 3, 3 and 2 fail.
		if(!(indexModeClass == null && indexModeResId == null && indexModeName == null))
		{
			if(indexModeClass == null || indexModeName == null || indexModeResId == null)
			{
				ok = false;
			}
			else if(indexModeClass.size() != indexModeName.size() || indexModeName.size() != indexModeResId.size())
			{
				ok = false;
			}
		}
		
		return ok;
	}
}
