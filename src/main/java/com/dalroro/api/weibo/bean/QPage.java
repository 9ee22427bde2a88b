package com.dalroro.api.weibo.bean;

/**
 * @ClassName QPage
 */
public class QPage {
	/**
	 * Only pageInfo starts as an empty string rather than null; every numeric field starts at 0.
	 */
	public String pageInfo = "";// 下次搜索参数。
	public int pageFlag;// 第一页和最后一页表示。
	public int pageNum;// 下一页的页码。
	public int hasNext;// 下一步标志： 0-有下页， 1-没有下页
	public long totalnum;// 总数 仅用于search/t。
	public int reqnum;// 单页内容数。
	public long timestamp;// 本页最后一条微博生成时间。 仅用于其他时间线接口。
}
