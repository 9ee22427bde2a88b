/*
 * Applies news load results on the handler's thread, chosen by message code: 4 is an error, 1 a
 * first load, 2 an appended page and 3 a refresh. Each paginator's selected index acts as a
 * status, and only 1 means items arrived; on first load and refresh, 0 also clears the cache file.
 * A successful first load or refresh replaces the view's news list, sets the footer from the
 * has-next flag, and saves the list with that flag to the cache file.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.ConfeNewsBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.view.adapter.ConfeNewsAdapter;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;

class ConfeNewsMessageHandler extends Handler {
	
	final ConfeNewsView newsView;
	
	ConfeNewsMessageHandler(ConfeNewsView newsView) {
		super();
		this.newsView = newsView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		//错误信息
		String error = null;
		
		if (msg.what == 4) {			
			// A non-null code-4 payload is shown as the error text in place of the default
			// message.
			error = msg.obj != null ? msg.obj.toString() : "大会暂时没有新闻发布";
			newsView.showLoadError(false, error);
			
			return;
		} 
		
		if (msg.what == 1) { //初次加载
			if (msg.obj == null) {
				error = "大会暂时没有新闻发布";
				ActivityUtils.clearCache(newsView.cacheFile); //没有数据时清空缓存
			} else {
				Paginator<ConfeNewsBean> result = (Paginator<ConfeNewsBean>)msg.obj;
				int selectedIndex = result.getSelectedIndex();
				// On first load every status other than 1 leaves an error set, but only 0 also
				// clears the cache, and only -400 or -100 also show a toast.
				if (selectedIndex == 0) {
					error = "大会暂时没有新闻发布!";
					ActivityUtils.clearCache(newsView.cacheFile); //没有数据时清空缓存
				} else if (selectedIndex == -400 || selectedIndex == -100) {
					error = "大会暂时没有新闻发布";
					ToastUtils.showBottomToast(newsView.context, "大会暂时没有新闻发布");
				} else if (selectedIndex != 1) {
					error = "大会暂时没有新闻发布";
				} else { // selectedIndex == 1
					newsView.newsList = result.getItems(); // 新闻数据
					newsView.newsAdapter = new ConfeNewsAdapter(newsView.newsList, newsView.context);// 新闻数据adapter
					
					boolean hasNext = result.isLoaded();// 是否有下一页
					newsView.updateFooter(hasNext);// 更新Footer
					newsView.setListAdapter(newsView.newsAdapter);// 初次加载并解析完数据后设置显示的view
					
					// 将新闻信息转型成缓存数据类型
					SerialDataBean cacheBean = new SerialDataBean();
					cacheBean.data = (ArrayList) newsView.newsList;
					cacheBean.hasNext = hasNext;
					ActivityUtils.saveCache(newsView.cacheFile, cacheBean);// 将数据缓存
				}
			}
			// When the view's hasData flag is set, success is reported even if an error was
			// recorded above.
			if (newsView.hasData) {
				newsView.showLoadError(true, null);
			} else {
				if (error != null) {
					newsView.showLoadError(false, error);
				} else {
					newsView.showLoadError(true, null);
				}
			}
		} else if (msg.what == 2) { //加载更多
			if (msg.obj == null) {
				// A failed append undoes the page increment from the load-more listener, so the
				// next attempt asks for the same page again.
				newsView.page --;
				ToastUtils.showBottomToast(newsView.context, "没有更多新闻发布");
			} else {
				Paginator<ConfeNewsBean> result = (Paginator<ConfeNewsBean>)msg.obj;
				int selectedIndex = result.getSelectedIndex();
				newsView.showLoadError(true, null);
				if (selectedIndex == 0) {
					newsView.page --;
					ToastUtils.showBottomToast(newsView.context, "没有更多新闻发布");
					// Only status 0 also hides the load-more footer; the other failures leave the
					// footer as it was.
					newsView.updateFooter(false);
				} else if (selectedIndex == -400 || selectedIndex == -100) {
					newsView.page --;
					ToastUtils.showBottomToast(newsView.context, "没有更多新闻发布");
				} else if (selectedIndex != 1) {
					newsView.page --;					
					ToastUtils.showBottomToast(newsView.context, "没有更多新闻发布");
				} else { // selectedIndex == 1
					boolean hasNext = result.isLoaded(); //是否有下一页
					newsView.updateFooter(hasNext);
					ArrayList<ConfeNewsBean> news = result.getItems();
					// Appends to the existing adapter, which must already have been created by a
					// first load or refresh.
					newsView.newsAdapter.addNews(news);
				}
			}
			// Success is reported for every append outcome, failures included, because failures
			// are signalled only by toast.
			newsView.showLoadError(true, null);
		} else if (msg.what == 3) { //刷新
			if (msg.obj == null) {
				ToastUtils.showBottomToast(newsView.context, "没有新的新闻发布");
				ActivityUtils.clearCache(newsView.cacheFile); //没有数据时清空缓存
			} else {
				// The refresh indicator is hidden only when a paginator arrives; a null payload
				// leaves it unchanged.
				newsView.setRefreshing(View.GONE);
				Paginator<ConfeNewsBean> result = (Paginator<ConfeNewsBean>)msg.obj;
				int selectedIndex = result.getSelectedIndex();									
				if (selectedIndex == 0) {
					ToastUtils.showBottomToast(newsView.context, "没有新的新闻发布");
					ActivityUtils.clearCache(newsView.cacheFile); //没有数据时清空缓存
				} else if (selectedIndex == -400 || selectedIndex == -100) {
					ToastUtils.showBottomToast(newsView.context, "没有新的新闻发布");
				} else if (selectedIndex != 1) {
					ToastUtils.showBottomToast(newsView.context, "没有新的新闻发布");
				} else { // selectedIndex == 1
					newsView.newsList = result.getItems(); // 新闻数据
					boolean hasNext = result.isLoaded();// 是否有下一页
					newsView.updateFooter(hasNext);// 更新Footer
							
					// A refresh that comes before any first load creates and attaches the adapter.
					// Otherwise the existing adapter is cleared and refilled, so the list keeps
					// the same adapter.
					if (newsView.newsAdapter == null) {
						newsView.newsAdapter = new ConfeNewsAdapter(newsView.newsList, newsView.context);// 新闻数据adapter
						newsView.setListAdapter(newsView.newsAdapter);// 初次加载并解析完数据后设置显示的view								
					} else {
						newsView.newsAdapter.clear();
						newsView.newsAdapter.addNews(newsView.newsList);// 刷新后需添加数据
					}				
					// 将新闻信息转型成缓存数据类型
					SerialDataBean cacheBean = new SerialDataBean();
					cacheBean.data = (ArrayList) newsView.newsList;
					cacheBean.hasNext = hasNext;
					ActivityUtils.saveCache(newsView.cacheFile, cacheBean);// 将数据缓存
				}
			}
		} else {
			// Any unrecognised code falls back to the no-news error.
			error = "大会暂时没有新闻发布";
			newsView.showLoadError(false, error);
		}
		
		
	}
	
}
