/*
 * Renders a two-sided chat list of AppointmentChatBean rows. Each row goes on the left or right
 * depending on bean.isLeft(currentUserId). Left rows use the left layout and the partner's avatar,
 * and right rows use the right layout and the current user's avatar. Both sides share the
 * ChatViewHolder fields, and content is bound the same way whichever side is chosen.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.AppointmentChatBean;

import com.dalroro.android.common.BaseListAdapter;

/**
 * 邀约聊天页面数据提供器
 */
public class AppointmentChatAdapter extends BaseListAdapter {

	/**
	 * Field initialisers run after super(context, null) returns, so getInflater() is called on an
	 * already constructed base adapter.
	 */
	private LayoutInflater inflater5 = getInflater();
	private String partnerAvatar;
	private String selfAvatar;
	private long currentUserId;
	private int leftLayoutRes = R.layout.appoint_chat_item_left;
	private int rightLayoutRes = R.layout.appoint_chat_item_right;
	
	public AppointmentChatAdapter(Context context, long currentUserId, String selfAvatar) {
		super(context, null);
		this.selfAvatar = selfAvatar;
		this.currentUserId = currentUserId;
	}
	
	/**
	 * Only rows bound after this call see the new avatar, because no notification is sent here.
	 */
	public void setPartnerAvatar(String partnerAvatar){
		this.partnerAvatar = partnerAvatar;
	}
	
	/**
	 * Changing currentUserId can move existing messages between sides, but only once the list is
	 * rebound.
	 */
	public void setCurrentUser(String myAvatar, long currentUserId){
		this.selfAvatar = myAvatar;
		this.currentUserId = currentUserId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder;
		
		Object item = getItem(position);
		if (item != null) {
			AppointmentChatBean bean = (AppointmentChatBean) item;
			if(bean.isLeft(currentUserId)){
				// A recycled view is reused only when its id equals this side's layout resource.
				// Otherwise a fresh left row is inflated and its holder is stored as the tag.
				if (convertView == null || convertView.getId() != leftLayoutRes) {
					holder = new ChatViewHolder();
					convertView = inflater5.inflate(leftLayoutRes, null);
					holder.avatar = (ImageView) convertView
							.findViewById(R.id.leftAvatar);
					holder.contentText = (TextView) convertView.findViewById(R.id.leftText);
					holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
					convertView.setTag(holder);
				} else {
					holder = (ChatViewHolder) convertView.getTag();
				}
				loadImage(partnerAvatar, holder.avatar, null, R.drawable.hot_user_empty_portrait);
			}else{
				// Same reuse test as the left branch, but against the right layout resource, with
				// the right-side view ids.
				if (convertView == null || convertView.getId() != rightLayoutRes) {
					holder = new ChatViewHolder();
					convertView = inflater5.inflate(rightLayoutRes, null);
					holder.avatar = (ImageView) convertView
							.findViewById(R.id.rightAvatar);
					holder.contentText = (TextView) convertView.findViewById(R.id.rightText);
					holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
					convertView.setTag(holder);
				} else {
					holder = (ChatViewHolder) convertView.getTag();
				}
				loadImage(selfAvatar, holder.avatar, null, R.drawable.hot_user_empty_portrait);
			}
			// Runs for both sides once the holder is resolved, so the message text is always set
			// on the recycled or new row.
			holder.contentText.setText(bean.content);
		}
		// When the item is null, nothing is bound and the incoming convertView is returned
		// unchanged.
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
}
