/*
 * Serializable config for one media resource, holding its id, name, URL and an integer layout mode
 * in head.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 读取视频、音频、现场图片的配置信息
 * 包括：资源ID、资源名称、资源URL、布局方式
 */
public class MediaPlayBean implements Serializable{

	private static final long serialVersionUID = -5696382399772398145L;
	
	public long id;//资源ID
	public String name;//资源称
	public String url;//资源URL
	public int head;//布局方式

}
