/*
 * Resolves resource names to ids inside one package through Resources.getIdentifier, with one
 * method per resource type. Each method returns the id when it is found. When the lookup gives 0
 * or less, the method logs the missing package, type and name and returns -1. The package and the
 * Resources are fixed in the constructor, so every lookup after that uses the same source.
 */
package cn.ixlerix.android.hyt.resource;

import android.content.Context;
import android.content.res.Resources;

import cn.ixlerix.android.hyt.MyApplication;
import cn.ixlerix.android.hyt.service.MainService;

import com.dalroro.android.common.utils.LogUtil;

/**
 * 根据名称获取资源工具类，找不到的资源返回-1
 * 
 */
public class AppResourceTool extends ResourceTool {

	/**
	 * Log tag passed to LogUtil with each missing-resource message.
	 */
	String tag = "ResourceToolImpl";
	private String packageName;
	Resources resources;
	
	/**
	 * Takes the package name from MyApplication and the Resources from MainService's context, so
	 * both must be available before construction.
	 */
	public AppResourceTool() {	
		packageName = MyApplication.getAppPackageName();
		resources = MainService.getContext().getResources();
	}
	/**
	 * A null context falls back to the same sources as the no-argument constructor; otherwise the
	 * context's own package and Resources are used.
	 */
	public AppResourceTool(Context context) {
		if (context == null) {
			packageName = MyApplication.getAppPackageName();
			resources = MainService.getContext().getResources();
		} else {
			packageName = context.getPackageName();
			resources = context.getResources();
		}
	}

	/**
	 * getIdentifier returns 0 for an unknown name, which the id < 1 test turns into -1; e.g. a
	 * missing "app_sn" string logs "Not have:" with the package, ".String." and the name.
	 */
	@Override
	public int getStringId(String name) {
		int id =resources.getIdentifier(
						name, "string", packageName);
		if (id < 1) {
		        LogUtil.log(tag,"Not have:" + packageName
						+ ".String." + name);
		        return -1;
		}
		
		return id;
	}

	/**
	 * Same pattern for integer resources; every lookup below differs only in the type name and the
	 * log label.
	 */
	@Override
	public int getIntegerId(String name) {
		int id =resources.getIdentifier(
				name, "integer", packageName);
		if (id < 1) {
		        LogUtil.log(tag,"Not have:" + packageName
						+ ".Integer." + name);
		       return  -1;
		}
		return id;
	}

	@Override
	public int getLayoutId(String name) {

		int id = resources.getIdentifier(
				name, "layout", packageName);
		if (id < 1) {
			LogUtil.log(tag,"Not have:" + packageName
					+ ".Layout." + name);
			return -1;
		}
		return id;
	}

	@Override
	public int getViewId(String name) {
		int id = resources.getIdentifier(
				name, "id", packageName);
		if (id < 1) {
			LogUtil.log(tag,"Not have:" + packageName
					+ ".Id." + name);
			return -1;
		}
		return id;
	}

	@Override
	public int getAnimId(String name) {
		int id = resources.getIdentifier(
				name, "anim", packageName);
		if (id < 1) {
			LogUtil.log(tag,"Not have:" + packageName
					+ ".Anim." + name);
			return -1;
		}
		return id;
	}

	@Override
	public int getArrayId(String name) {
		int id = resources.getIdentifier(
				name, "array", packageName);
		if (id < 1) {
			LogUtil.log(tag,"Not have:" + packageName
					+ ".Array." + name);
			return -1;
		}
		return id;
	}

	@Override
	public int getColorId(String name) {
		int id = resources.getIdentifier(
				name, "color", packageName);
		if (id < 1) {
			LogUtil.log(tag,"Not have:" + packageName
					+ ".Color." + name);
			return -1;
		}
		return id;
	}

	@Override
	public int getDrawableId(String name) {
		int id = resources.getIdentifier(
				name, "drawable", packageName);
		if (id < 1) {
			LogUtil.log(tag,"Not have:" + packageName
					+ ".Drawable." + name);
			return -1;
		}
		return id;
	}

	@Override
	public int getMenuId(String name) {
		int id = resources.getIdentifier(
				name, "menu", packageName);
		if (id < 1) {
			LogUtil.log(tag,"Not have:" + packageName
					+ ".Menu." + name);
			return -1;
		}
		return id;
	}

	@Override
	public int getXmlId(String name) {
		int id = resources.getIdentifier(
				name, "xml", packageName);
		if (id < 1) {
			LogUtil.log(tag,"Not have:" + packageName
					+ ".Xml." + name);
			return -1;
		}
		return id;
	}

	@Override
	public int getStyleId(String name) {
		int id = resources.getIdentifier(
				name, "style", packageName);
		if (id < 1) {
			LogUtil.log(tag,"Not have:" + packageName
					+ ".Style." + name);
			return -1;
		}
		return id;
	}

	@Override
	public int getDimenId(String name) {
		int id = resources.getIdentifier(
				name, "dimen", packageName);
		if (id < 1) {
			LogUtil.log(tag,"Not have:" + packageName
					+ ".Dimen." + name);
			return -1;
		}
		return id;
	}


}
