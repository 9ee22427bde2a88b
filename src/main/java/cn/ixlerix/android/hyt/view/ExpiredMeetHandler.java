/*
 * Applies paged results from the expired-meeting load task to the activity's grid, adapter and
 * on-disk cache. Code 10001 is the first load, 10003 is a manual refresh and 10002 is a load-more
 * request. Each carries a Paginator whose selected index is the status: 1 for success, 0 for
 * empty, and -400 or -100 for a network failure. On success the page goes into the adapter, a
 * sentinel item with id -1 is appended when more pages exist, and the first-load and refresh paths
 * serialize the list with its has-next flag to the activity's cache path. Load-more puts the
 * existing items ahead of the new page after dropping the old sentinel.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.ixlerix.android.hyt.bean.ExpiredMeetBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.view.adapter.ExpiredMeetListAdapter;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息处理器
 */
class ExpiredMeetHandler extends Handler {
    final ExpiredMeetAct expiredMeetAct;

    ExpiredMeetHandler(ExpiredMeetAct expiredMeetAct) {
        this.expiredMeetAct = expiredMeetAct;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // A null message is treated as a failed load.
        if (msg == null) {
            expiredMeetAct.showLoadResult(false, "数据加载失败!", null);
        } else {
            if (msg.what == 10001) {
                Paginator p = (Paginator) msg.obj;
                int status = p.getSelectedIndex();
                String msgLoad = "";

                // Status 0 also deletes the cached file at cachePath.
                if (status == 0) {
                    msgLoad = "没有数据!";
                    ActivityUtils.deleteCache(expiredMeetAct.cachePath);
                } else if (status == -400 || status == -100) {
                    msgLoad = "加载数据失败,网络异常！";
                } else if (status == 1) {
                    ArrayList beans = p.getItems();

                    // A success status with a null or empty list is reported with the
                    // network-failure message.
                    if (beans == null || beans.size() < 1) {
                        msgLoad = "加载数据失败,网络异常！";
                    } else {
                        // isLoaded() is read as has-next. The sentinel bean with id -1 becomes the
                        // last grid cell, and the item click listener turns a tap on it into a
                        // load-more request.
                        boolean hasNext = p.isLoaded();
                        if (hasNext) {
                            ExpiredMeetBean add = new ExpiredMeetBean();
                            add.id = -1L;
                            beans.add(add);
                        }

                        // The image loader and the adapter are created on the first successful
                        // result; later results reuse them.
                        if (expiredMeetAct.adapter == null) {
                            expiredMeetAct.imageLoader = AsyncImageLoader.getInstance(expiredMeetAct.context);
                            expiredMeetAct.imageLoader.configure(AppConstants.tempImageDir, "http://www.meeting.example:8080/hyt/",
                                    AppConstants.confDataDir);
                            expiredMeetAct.adapter = new ExpiredMeetListAdapter(expiredMeetAct.context, null, expiredMeetAct.imageLoader);
                        }

                        expiredMeetAct.adapter.clear();
                        expiredMeetAct.adapter.addItems(beans);

                        // 初始化gridview
                        expiredMeetAct.gridView.setAdapter(expiredMeetAct.adapter);

                        // 缓存内容
                        SerialDataBean cacheBean = new SerialDataBean();
                        // The saved list includes the sentinel when hasNext is true, so data
                        // restored from this cache also ends with the load-more cell.
                        cacheBean.data = beans;
                        cacheBean.hasNext = hasNext;
                        ActivityUtils.saveCache(expiredMeetAct.cachePath, cacheBean);
                    }
                } else {
                    msgLoad = "加载数据失败,网络异常！";
                }

                // When cached data is already shown, the failure message is suppressed and the
                // grid stays visible. Without cached data, any non-empty msgLoad shows the failure
                // view. For example, status -100 with hasCachedData true still shows the grid.
                if (!expiredMeetAct.hasCachedData && !TextUtils.isEmpty(msgLoad)) {
                    expiredMeetAct.showLoadResult(false, msgLoad, null);
                } else {
                    expiredMeetAct.showLoadResult(true, "", expiredMeetAct.gridView);
                }
            } else if (msg.what == 10003) {
                // The refresh indicator is hidden and the grid shown before the result is checked,
                // so the current content stays on screen whatever the outcome.
                expiredMeetAct.setRefreshState(View.GONE);
                expiredMeetAct.showLoadResult(true, "", expiredMeetAct.gridView);

                Paginator p = (Paginator) msg.obj;
                int status = p.getSelectedIndex();
                // Status 0 returns early with a toast and leaves the adapter and the cache
                // untouched.
                if (status == 0) {
                    ToastUtils.showBottomToast(expiredMeetAct.context, "没有新数据!");
                    return;
                } else if (status == -400 || status == -100) {
                    ToastUtils.showBottomToast(expiredMeetAct.context, "加载数据失败,网络异常!");
                } else if (status == 1) {
                    // Same success path as the first load, but failures here are reported only by
                    // toast.
                    ArrayList beans = p.getItems();
                    if (beans == null || beans.size() < 1) {
                        ToastUtils.showBottomToast(expiredMeetAct.context, "没有新数据!");
                    } else {
                        boolean hasNext = p.isLoaded();
                        if (hasNext) {
                            ExpiredMeetBean add = new ExpiredMeetBean();
                            add.id = -1L;
                            beans.add(add);
                        }

                        if (expiredMeetAct.adapter == null) {
                            expiredMeetAct.imageLoader = AsyncImageLoader.getInstance(expiredMeetAct.context);
                            expiredMeetAct.imageLoader.configure(AppConstants.tempImageDir, "http://www.meeting.example:8080/hyt/",
                                    AppConstants.confDataDir);
                            expiredMeetAct.adapter = new ExpiredMeetListAdapter(expiredMeetAct.context, null, expiredMeetAct.imageLoader);
                        }

                        expiredMeetAct.adapter.clear();
                        expiredMeetAct.adapter.addItems(beans);
                        expiredMeetAct.gridView.setAdapter(expiredMeetAct.adapter);

                        // 缓存内容
                        SerialDataBean cacheBean = new SerialDataBean();
                        cacheBean.data = beans;
                        cacheBean.hasNext = hasNext;
                        ActivityUtils.saveCache(expiredMeetAct.cachePath, cacheBean);
                    }
                } else {
                    ToastUtils.showBottomToast(expiredMeetAct.context, "加载数据失败,网络异常!");
                }
            } else if (msg.what == 10002) {
                // refreshSpinner is the progress bar the item click listener found in the tapped
                // load-more cell. This branch uses adapter without a null check, so a first load
                // or refresh must have created it.
                expiredMeetAct.refreshSpinner.setVisibility(View.GONE);

                Paginator p = (Paginator) msg.obj;
                int status = p.getSelectedIndex();
                if (status == 0) {
                    ToastUtils.showBottomToast(expiredMeetAct.context, "没有更多数据!");
                    return;
                } else if (status == -400 || status == -100) {
                    ToastUtils.showBottomToast(expiredMeetAct.context, "加载数据失败,网络异常！");
                } else if (status == 1) {
                    ArrayList beans = p.getItems();
                    if (beans == null || beans.size() < 1) {
                        ToastUtils.showBottomToast(expiredMeetAct.context, "没有更多数据!");
                        return;
                    } else {
                        List<ExpiredMeetBean> items = expiredMeetAct.adapter.getItems();

                        // 去掉末尾的"加载更多"项
                        if (items != null && items.size() > 0) {
                            // The last existing item is taken to be the load-more sentinel, since
                            // this path is reached by tapping it.
                            items.remove(items.size() - 1);
                        }
                        // The old items go in front of the new page. For example, old [A, B,
                        // sentinel] and new [C, D] with hasNext false give [A, B, C, D].
                        beans.addAll(0, items);

                        boolean hasNext = p.isLoaded();
                        if (hasNext) {
                            ExpiredMeetBean add = new ExpiredMeetBean();
                            add.id = -1L;
                            beans.add(add);
                        }

                        // This path neither sets the grid adapter again nor writes the cache, so
                        // the saved file keeps what the last first load or refresh stored.
                        expiredMeetAct.adapter.clear();
                        expiredMeetAct.adapter.addItems(beans);
                    }
                } else {
                    ToastUtils.showBottomToast(expiredMeetAct.context, "加载数据失败,网络异常！");
                }
            } else {
                // Any other code shows the no-data failure view.
                expiredMeetAct.showLoadResult(false, "没有数据 !", null);
            }
        }
    }
}
