/*
 * Applies the results that WeiboActionTask posts to the wall activity's list, dialogs and state,
 * switching on msg.what. For 1002 the Paginator's selected index decides the outcome: 1 success, 0
 * no data, -400 or -100 network failure, anything else failure. That branch also manages the
 * load-more footer, caches the returned items per type and calls handleLoadResult. Follow, repost
 * and comment results become toasts or a re-bind prompt. Paths that do not return early finish by
 * dismissing currentDialog.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.ixlerix.android.hyt.bean.SerialWeiboDataBean;
import cn.ixlerix.android.hyt.core.AppConstants;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;

	class WeiboWallMessageHandler extends Handler {
		final WeiboWallActivity activity;
		
		WeiboWallMessageHandler(WeiboWallActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			String errorMsg = null;
			boolean isSuccess = false;
			int currentMsgWhat = msg.what;
			if (currentMsgWhat == 1002) {// 加载结果
				// 列表隐藏刷新状态
				activity.setRefreshVisibility(View.GONE);
				// Any action code other than 1007 and 1005 is handled as load-more.
				int actionType = msg.arg1;
				Paginator p = (Paginator) msg.obj;
				int selectedIndex = p.getSelectedIndex();
				if (actionType != 1007 && actionType != 1005) {// 加载更多
					if (selectedIndex == -400 || 
							selectedIndex == -100) {
						errorMsg = "加载更多微博数据失败，网络异常";
					} else if (selectedIndex == 0) {
						// With no more data the footer is removed, so the list stops offering a
						// further page.
						errorMsg = "暂时没有更多该话题微博数据!";
						if (activity.footerView != null) {
							activity.getListView().removeFooterView(activity.footerView); // 移除加载视图
							activity.footerView = null; // 加载视图设置为空
						}
					} else if (selectedIndex != 1) {
						errorMsg = "加载更多微博数据失败";
					} else {
						String pageInfo = p.getTitle();
						// A next page exists only when the paginator is flagged loaded and its
						// title, the next-page marker, is non-empty.
						if (p.isLoaded() && pageInfo != null && !"".equals(pageInfo)) {
							// For example, with 201 rows the footer is removed even though a next
							// page exists, and nextPageInfo is left unchanged.
							if (activity.adapter.getCount() > 200) {// 超过200条不再加载更多
								if (activity.footerView != null) {
									activity.getListView().removeFooterView(activity.footerView); // 移除加载视图
									activity.footerView = null; // 加载视图设置为空
								}
							} else {//有下一页，设置footerView
								activity.nextPageInfo = pageInfo;// 下一页标记
								if (activity.footerView == null) {// footerView不存在
									// 添加底部
									activity.footerView = activity
											.createLoadMoreView();
									activity.getListView().addFooterView(
											activity.footerView);
								}
							}
						} else if (activity.footerView != null) {// 没有下一页
							activity.getListView().removeFooterView(activity.footerView); // 移除加载视图
							activity.footerView = null; // 加载视图设置为空
						}
						isSuccess = true;
					}
				} else {
					if (selectedIndex == -400 || 
							selectedIndex == -100) {
						errorMsg = "加载微博数据失败，网络异常";
					} else if (selectedIndex == 0) {
						// 1005 only asks for weibos newer than lastCreatedAt, so an empty result
						// gets the no-new-data text.
						errorMsg = actionType == 1005 ? "暂时没有该话题的新微博数据!"
								: "暂时没有该话题微博数据!";
					} else if (selectedIndex != 1) {
						errorMsg = "加载微博数据失败";
					} else {
						ListView listView = activity.getListView();
						String pageInfo = p.getTitle();
						LogUtil.log(" 是否有下一页", "hasNext:" + p.isLoaded());
						LogUtil.log("", "pageStr =" + pageInfo);
						// hasNext records whether a next page exists; it is saved below as
						// hasNext in the cache file.
						activity.hasNext = p.isLoaded();
						if (p.isLoaded() && pageInfo != null
								&& !"".equals(pageInfo)) {
							activity.nextPageInfo = pageInfo;// 下一页标记
							if (activity.footerView == null) {
								// 添加底部
								activity.footerView = activity
										.createLoadMoreView();
								listView.addFooterView(activity.footerView);
							}
							activity.adapter.recycle();
							System.gc();
						}
						// Only the cache-first load installs the adapter on the list; 1005 keeps
						// the adapter already set.
						if (actionType == 1007) {
							activity.setListAdapter(activity.adapter);
						}
						// The subtitle becomes lastCreatedAt, the time bound the next 1005 refresh
						// passes to the api.
						activity.lastCreatedAt = p.getSubtitle();
						isSuccess = true;
					}
				}
				// Items are cached whenever the paginator has any, even on failure. The name
				// carries weiboType, so type 2 writes weibo_wall_data_2.ser under dataObjectDir.
				ArrayList items = p.getItems();
				activity.dataFilePath = AppConstants.dataObjectDir 
						+ "/weibo_wall_data_" + activity.weiboType + ".ser";
				if (items != null && items.size() > 0) {
					SerialWeiboDataBean serialBean = 
							new SerialWeiboDataBean(items, activity.nextPageInfo, activity.shareContent);
					serialBean.hasNext = activity.hasNext;
					serialBean.page = activity.fromPage;
					serialBean.maxWid = activity.cursorId;
					ActivityUtils.writeObject(activity.dataFilePath, serialBean);
				}
				// handleLoadResult runs for every 1002 message, with errorMsg null exactly when
				// isSuccess is true.
				activity.handleLoadResult(actionType, items, isSuccess, errorMsg);
			} else if (currentMsgWhat == 1006) {// 加载异常
				if (activity.currentDialog != null) {
					activity.currentDialog.dismiss();
				}
				activity.finishLoading(true, "");
			} else if (currentMsgWhat == 1008){// 加载更多结束
				// msg.obj must be a Boolean here because it is unboxed directly.
				boolean isLoadingSuccess = (Boolean) msg.obj;
				if (!isLoadingSuccess) {
					ToastUtils.showBottomToast(activity.hostActivity, "加载更多失败");
				}
				if (activity.loadMoreLayout != null) {// 隐藏加载图标
					activity.loadMoreLayout.setVisibility(View.GONE);
				}
			} else if (currentMsgWhat == 2001) {
				int result = (Integer) msg.obj;
				if ( activity.currentDialog != null) {
					activity.currentDialog.dismiss(); // 关闭对话框
				}
				// Both 1 and 40303 are treated as a successful follow.
				if ( result == 1 || result == 40303) {
					ToastUtils.showBottomToast(activity.hostActivity, "关注@" + activity.tip + " 的微博成功");
					// The saved button is relabelled, made unfocusable and given the no-focus
					// background, and the row's user is marked followed so a redraw keeps the
					// state.
					if (WeiboWallActivity.sAttentionButton != null) {
						WeiboWallActivity.sAttentionButton.setText(activity.hasAttentionTextId);
						WeiboWallActivity.sAttentionButton.setFocusable(false);
						WeiboWallActivity.sAttentionButton.setBackgroundResource(activity.nofocusSelectorId);
						if (activity.userBean != null) {
							activity.userBean.hasAttention = true;
							activity.adapter.notifyDataSetChanged();
						}
					}
				} else if ( result == 40072 || result == 401) {
					activity.bindPromptText = "授权已取消，你需要重新绑定微博!";
					activity.pendingDialogType = 1;
					activity.showDialog(13);
					return ;
				} else if (("" + result).startsWith("401")) {
					activity.bindPromptText = "授权已取消，你需要重新绑定微博!";
					activity.pendingDialogType = 1;
					activity.showDialog(13);
					return ;
				} else {
					ToastUtils.showBottomToast(activity.hostActivity, "很抱歉，关注@" + activity.tip + " 的微博失败");
				}
			} else if (currentMsgWhat == 2002) {
				int resultValue = (Integer) msg.obj;
				if (resultValue == 1) {
					// Only a successful repost records the id and text that the row click listener
					// compares to refuse a duplicate.
					activity.lastRepostId = activity.pendingWeiboId;
					activity.lastRepostText = activity.pendingText;
					ToastUtils.showBottomToast(activity.hostActivity, "转发微博成功");
				} else if (resultValue == 20101) {
					ToastUtils.showBottomToast(activity.hostActivity, "微博不存在或被删除");
				} else if (resultValue == 40072 || resultValue == 401) {
					if (activity.currentDialog != null) {
						activity.currentDialog.dismiss();
					}
					activity.pendingDialogType = 3;
					activity.bindPromptText = "授权已取消，你需要重新绑定微博!";
					activity.showDialog(13);
					return ;
				} else if (("" + resultValue).startsWith("401")) {
					if (activity.currentDialog != null) {
						activity.currentDialog.dismiss();
					}
					activity.pendingDialogType = 3;
					activity.bindPromptText = "授权已取消，你需要重新绑定微博!";
					activity.showDialog(13);
					return ;
				} else {
					ToastUtils.showBottomToast(activity.hostActivity, "转发微博失败");
				}
				// Every outcome except re-bind clears the repost dialog fields and resets
				// pendingWeiboId to 0.
				if (activity.currentDialog != null) {
					activity.currentDialog.dismiss(); // 关闭对话框
				}
				activity.dialogType = 0; // 操作类型
				activity.dialogTitle = ""; // 对话框标题
				activity.dialogMessage = ""; // 对话框提示内容
				activity.pendingWeiboId = 0L;
			} else if (currentMsgWhat == 2003) {
				// Unlike repost, a comment result resets neither dialogType nor pendingWeiboId.
				int resultValue = (Integer) msg.obj;
				if (resultValue == 1) {
					ToastUtils.showBottomToast(activity.hostActivity, "发表评论成功");
				} else if (resultValue == 20101) {
					ToastUtils.showBottomToast(activity.hostActivity, "微博不存在或被删除");
				} else if (resultValue == 40072 || resultValue == 401) {
					if (activity.currentDialog != null) {
						activity.currentDialog.dismiss();
					}
					activity.pendingDialogType = 4;
					activity.bindPromptText = "授权已取消，你需要重新绑定微博!";
					activity.showDialog(13);
					return ;
				} else if (("" + resultValue).startsWith("401")) {
					if (activity.currentDialog != null) {
						activity.currentDialog.dismiss();
					}
					activity.pendingDialogType = 4;
					activity.bindPromptText = "授权已取消，你需要重新绑定微博!";
					activity.showDialog(13);
					return ;
				} else {
					ToastUtils.showBottomToast(activity.hostActivity, "发表评论失败");
				}
			} else if (currentMsgWhat == 1009) {
				// This branch returns early, so currentDialog stays open.
				Integer value = (Integer) msg.obj;
				activity.setHeaderAttentionState(value);
				return;
			} else if (currentMsgWhat == 4) {
				// Message 4 uses msg.obj as the tip when present, otherwise the previous
				// dialogTip, and passes it to finishLoading.
				if (msg.obj != null) {
					activity.dialogTip = msg.obj.toString();
				}
				ToastUtils.showBottomToast(activity.hostActivity, activity.dialogTip);
				activity.finishLoading(false, activity.dialogTip);
			}
			if (activity.currentDialog != null) {
				activity.currentDialog.dismiss();
			}
		}
	}
