/*
 * Abstract contract for turning a resource name into its id, one method per resource type, so
 * callers such as AppInfoBean need no package details.
 */
package cn.ixlerix.android.hyt.resource;

/**
 * 
 * 按名称获取资源id的抽象工具类
 * 
 *
 */
public abstract class ResourceTool {

	/**
	 * AppResourceTool returns -1 here for a name it cannot find.
	 */
	abstract public int getStringId(String name);	
	
	abstract public int getIntegerId(String name);	

	abstract public int getLayoutId(String name);

	abstract public int getViewId(String name);

	abstract public int getAnimId(String name);

	abstract public int getArrayId(String name);

	abstract public int getColorId(String name);

	abstract public int getDrawableId(String name);

	abstract public int getMenuId(String name);

	abstract public int getXmlId(String name);

	abstract public int getStyleId(String name);

	abstract public int getDimenId(String name);
	


}
