/*
 * Shows one contact's profile: avatar, name, position, company, a list of contact rows and up to
 * three count rows for meetings, guests and friends. onCreate sets the layout and passes control
 * to initLoadingView. initLoadingView reads the caller's extras, creates HytApi and
 * FriendDetailHandler, caches the views and starts FriendDetailLoadTask. bindParticipant fills the
 * views from the participant field and shows the scroll view. Each contact row takes its
 * ItemHolder id as its view id, and onClick switches on the R.string contact label ids to dial,
 * copy to the clipboard, open the com.tencent.mm app or compose an email.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.ParticipantBean;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.android.common.utils.IntentUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脉详情Activity
 */
public class FriendDetailView extends BaseActivity implements View.OnClickListener
{
    private static boolean sDebug = false;

    private Context context;
    HytApi api = null;
    /**
     * Read by bindParticipant and by onClick.
     */
    ParticipantBean participant;
    private ScrollView scrollView;
    private ImageView avatarView;//头像
    private TextView nameView;//姓名
    private TextView positionView;//职务
    private TextView companyView;//公司
    private TextView eventView;//参与会议
    private TextView guestView;//参会嘉宾
    private TextView friendView;//参会的和我有共同好友的嘉宾，即参与会议有共同好友
    /**
     * Text clipboard that the QQ and WeChat cases of onClick copy into.
     */
    private ClipboardManager clipboard;
    FriendDetailHandler loader;
    private LayoutInflater inflater;
    
	/**
	 * api and loader are created only after initLoadingView finds extras, so without extras a
	 * retry does nothing. Otherwise it runs the base retry handling and then a new load task with
	 * the same 111001 argument as the first load.
	 */
	@Override
	public void onRetryClick(View view) 
	{
		if (this.api == null || this.loader == null)
		{
			return;
		}
		super.onRetryClick(view);
		createTask().execute(Integer.valueOf(111001));
	}
	
	/**
	 * Needs participant and every view field set; initLoadingView sets the view fields only when
	 * extras are present. The three count rows form one rounded group, and the passes at the end
	 * set their corners once all three visibilities are known.
	 */
	final void bindParticipant() 
	{
		// Both branches load the avatar the same way, so avatarView is shown even when avator is
		// empty.
		if (TextUtils.isEmpty(this.participant.avator))
		{
			this.loadImage(this.participant.avator, this.avatarView, null, R.drawable.border_default); 
			this.avatarView.setVisibility(View.VISIBLE);
		}
		else
		{
			this.loadImage(this.participant.avator, this.avatarView, null, R.drawable.border_default);
			this.avatarView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(this.participant.name))
		{
			this.nameView.setVisibility(View.GONE);
		}
		else
		{
			this.nameView.setText(this.participant.name);
			this.nameView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(this.participant.postion))
		{
			this.positionView.setVisibility(View.GONE);
		}
		else
		{
			this.positionView.setText(this.participant.postion);
			this.positionView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(this.participant.company))
		{
			this.companyView.setVisibility(View.GONE);
		}
		else
		{
			this.companyView.setText(this.participant.company);
			this.companyView.setVisibility(View.VISIBLE);
		}

		// Contacts are collected in a fixed order (mobile, QQ, WeChat, email, type, city), empty
		// fields are skipped, and that order decides which row gets the top and bottom corners.
		List<ItemHolder> contacts = new ArrayList<ItemHolder>();
		if (!TextUtils.isEmpty(this.participant.tel))
		{
			contacts.add(new ItemHolder(this, R.string.contact_mobile_label,this.getString(R.string.contact_mobile_label), this.participant.tel));
		}
		if (!TextUtils.isEmpty(this.participant.qq))
		{
			contacts.add(new ItemHolder(this, R.string.contact_qq_label,this.getString(R.string.contact_qq_label), this.participant.qq));
		}
		if (!TextUtils.isEmpty(this.participant.wxNo))
		{
			contacts.add(new ItemHolder(this, R.string.contact_weixin_label,this.getString(R.string.contact_weixin_label), this.participant.wxNo));
		}
		if (!TextUtils.isEmpty(this.participant.email))
		{
			contacts.add(new ItemHolder(this, R.string.contact_email_label,this.getString(R.string.contact_email_label), this.participant.email));
		}
		if (!TextUtils.isEmpty(this.participant.typeStr))
		{
			contacts.add(new ItemHolder(this, R.string.contact_type_label,this.getString(R.string.contact_type_label), this.participant.typeStr));
		}
		if (!TextUtils.isEmpty(this.participant.city))
		{
			contacts.add(new ItemHolder(this, R.string.contact_location_label,this.getString(R.string.contact_location_label), this.participant.city));
		}
		
		this.addContactRows(contacts);
		
		// A count of zero or less hides the row.
		if (this.participant.eventNum <= 0)
		{
			this.eventView.setVisibility(View.GONE);
		}
		else
		{
			// Example: eventNum 4 with sameEventNum 0 gives only the meeting-count text, while
			// sameEventNum 2 adds the common-meeting text after a comma.
			String text = formatCountText(R.string.label_friend_meeting_count, R.string.label_friend_common_meeting_count, this.participant.eventNum, this.participant.sameEventNum);
			this.eventView.setText(Html.fromHtml(text));
			this.eventView.setVisibility(View.VISIBLE);
			this.eventView.setBackgroundResource(R.drawable.bg_corner_top_accounts);
		}
		if (this.participant.guestNum <= 0)
		{
			this.guestView.setVisibility(View.GONE);
		}
		else
		{
			String text = formatCountText(R.string.label_friend_guest_count, R.string.label_friend_common_guest_count, this.participant.guestNum, this.participant.sameGuestNum);
			this.guestView.setText(Html.fromHtml(text));
			this.guestView.setVisibility(View.VISIBLE);
			// The guest row gets top corners when the event row is hidden and middle corners
			// otherwise; the final pass below may replace this.
			if (this.eventView.getVisibility() == View.GONE)
			{
				this.guestView.setBackgroundResource(R.drawable.bg_corner_top_accounts);
			}
			else
			{
				this.guestView.setBackgroundResource(R.drawable.bg_corner_middle_accounts);
			}
		}
		if (this.participant.friendNum <= 0)
		{
			this.friendView.setVisibility(View.GONE);
		}
		else
		{
			String text = formatCountText(R.string.label_friend_friend_count, R.string.label_friend_common_friend_count, this.participant.friendNum, this.participant.sameFriendNum);
			this.friendView.setText(Html.fromHtml(text));
			this.friendView.setVisibility(View.VISIBLE);
			// Shown alone, the friend row gets all four corners; otherwise it is last in the group
			// and gets bottom corners.
			if (this.eventView.getVisibility() == View.GONE && this.guestView.getVisibility() == View.GONE)
			{
				this.friendView.setBackgroundResource(R.drawable.bg_corner_accounts);
			}
			else
			{
				this.friendView.setBackgroundResource(R.drawable.bg_corner_bottom_accounts);
			}
		}
		// Sets the event row's corners again: all four when it is the only row, top otherwise.
		// This also runs while the event row is hidden, which has no visible effect.
		if (friendView.getVisibility() == View.GONE && guestView.getVisibility() == View.GONE)
		{
			this.eventView.setBackgroundResource(R.drawable.bg_corner_accounts);
		}
		else
		{
			this.eventView.setBackgroundResource(R.drawable.bg_corner_top_accounts);
		}
		// Final pass for the guest row. With only guests shown, the top background set above
		// becomes all corners. With event and guest shown and friend hidden, middle becomes
		// bottom. With all three shown, middle stays.
		if (eventView.getVisibility() == View.GONE && friendView.getVisibility() == View.GONE)
		{
			this.guestView.setBackgroundResource(R.drawable.bg_corner_accounts);
		}
		else if (friendView.getVisibility() == View.GONE)
		{
			this.guestView.setBackgroundResource(R.drawable.bg_corner_bottom_accounts);
		}
		// The scroll view has been hidden since initLoadingView, so no half-filled profile appears
		// before this point.
		this.scrollView.setVisibility(View.VISIBLE);
		this.setLoadingVisible(true, null);
	}
	/**
	 * 格式化格式，有N个会议，n个共同会议
	 *
	 * @param formatResId 格式化模版
	 * @param commonResId 共同的格式化模版
	 * @param count 总数
	 * @param commonCount 共同体数
	 * @return 格式化得到的字符串
	 */
	public String formatCountText(int formatResId, int commonResId, int count, int commonCount)
	{
		// Example: count 5 and commonCount 2 give the first template filled with 5, then a comma,
		// then the common template filled with 2; commonCount 0 gives only the first part.
		String text = this.getFormattedString(formatResId, new Object[]{count});
		if (commonCount >= 1)
		{
			text += ","+this.getFormattedString(commonResId, new Object[]{commonCount});
		}
		return text;
	}
	/**
	 * Hides the whole contact block when the list is empty. Otherwise it inflates one row per
	 * contact and appends it to contact_layout, with this activity as the click listener.
	 */
	private void addContactRows(List<ItemHolder> contacts)
	{
		LinearLayout contactsLayout = (LinearLayout)findViewById(R.id.contact_layout);
		//查看无联系方法
		if (this.isEmptyList(contacts))
		{
			contactsLayout.setVisibility(View.GONE);
		}
		else
		{
			contactsLayout.setVisibility(View.VISIBLE);
			int size = contacts.size();
			for (int i=0;i < size; i++)
			{
				ItemHolder contact = contacts.get(i);
				View contactRow = inflater.inflate(R.layout.friend_detail_contact_row, null);
				// This view id is what onClick switches on to tell the rows apart.
				contactRow.setId(contact.id);
				contactRow.setOnClickListener(this);
				TextView titleText = (TextView)contactRow.findViewById(R.id.friend_detail_contact_title);
				titleText.setText(contact.subtitle);
				TextView contentText = (TextView)contactRow.findViewById(R.id.friend_detail_contact_content);
				// Keeps the content text from taking focus, leaving the row as the focus target.
				contentText.setFocusable(false);
				contentText.setText(contact.title);
				// The empty case was handled above, so this test only sees size 1, which gets all
				// four corners. With three rows, index 0 gets top, 1 gets middle and 2 gets
				// bottom.
				if (size <= 1)
				{
					contactRow.setBackgroundResource(R.drawable.bg_corner_accounts);
				}
				else if (i == 0)
				{
					contactRow.setBackgroundResource(R.drawable.bg_corner_top_accounts);
				}
				else if (i >= size - 1)
				{
					contactRow.setBackgroundResource(R.drawable.bg_corner_bottom_accounts);
				}
				else
				{
					contactRow.setBackgroundResource(R.drawable.bg_corner_middle_accounts);
				}
				contactsLayout.addView(contactRow);
			}
		}
	}
	
	/**
	 * Taken from the "id" extra; Bundle.getLong gives 0 when that key is absent.
	 */
	long appointmentId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initLoadingView looks up views, and the inflater must
		// exist before addContactRows uses it.
		this.setContentView(R.layout.friend_detail_view);
		this.context = this;
		this.inflater = LayoutInflater.from(this.context);
		this.initLoadingView();
	}
	
	/**
	 * Without extras it shows an error and returns before api, loader and the views are set, so
	 * no load task runs.
	 */
	private void initLoadingView()
	{
		this.setBackButtonText();
		this.showTitle(this.getString(R.string.label_friend_detail));
		this.initTitleBar();
		this.clipboard = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);//获得剪切板管理器
		Bundle bundle = this.getIntent().getExtras();
		if(bundle==null){
			this.showToast(this.context, this.getString(R.string.label_error_top));
			this.setLoadingVisible(false, this.getString(R.string.sentence_doubt));
			return;
		}
		// Bundle.getInt gives 0 for a missing key, so the chat button is added unless the caller
		// passes a nonzero from_key.
		if (bundle.getInt("from_key") == 0)
		{
			// The chat button's clicks go to onClick, where the R.string.sixin case opens the
			// chat.
			Button topRightIcon = this.createTitleButton(R.string.sixin,R.drawable.bg_button_white, 2);
			topRightIcon.setText(this.getString(R.string.sixin));
			topRightIcon.setOnClickListener(this);
		}
		this.appointmentId = bundle.getLong("id");
		this.api = new HytApi(this.context);
		this.loader = new FriendDetailHandler(this);
		
		this.scrollView = (ScrollView)this.findViewById(R.id.friend_detail_scrollview_id);
		this.scrollView.setVisibility(View.GONE);
		View detail = this.findViewById(R.id.friend_detail_text_id);
		detail.setBackgroundResource(R.drawable.bg_corner_accounts);
		this.avatarView = (ImageView)this.findViewById(R.id.friend_avatar);//头像
		this.nameView = (TextView)this.findViewById(R.id.friend_text_name);//姓名
		this.positionView = (TextView)this.findViewById(R.id.friend_text_postion);//职务
		this.companyView = (TextView)this.findViewById(R.id.friend_text_company);//公司
		
		this.eventView = (TextView)this.findViewById(R.id.friend_text_event);//参与会议
		this.guestView = (TextView)this.findViewById(R.id.friend_text_guest);//参会嘉宾
		this.friendView = (TextView)this.findViewById(R.id.friend_text_friend);//参会的和我有共同好友的嘉宾，即参与会议有共同好友
		
		// Started only after every view field that bindParticipant reads has been assigned.
		this.createTask().execute(Integer.valueOf(111001));
	}

	/**
	 * 标题栏样式：BaseActivity 的标题栏已按皮肤 bg_top 设置背景，这里没有另外的样式
	 */
	public void initTitleBar()
	{
	}

	@Override
	protected AsyncTask<Object, Integer, Object> createTask() 
	{
		// Returns a new task on each call because an AsyncTask instance can be executed only once;
		// both the first load and retries come through here.
		return new FriendDetailLoadTask(this);
	}
	

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{ 
			case R.string.contact_mobile_label : 
			{
				// An empty tel shows the copy-error toast; otherwise IntentUtils.call dials it,
				// passing false.
				if (this.isEmptyString(this.participant.tel))
				{
					this.showToast(this.context, this.getString(R.string.label_copy_error));
				}
				else
				{
					IntentUtils.call(this.context, this.participant.tel, false);
				}
				break;
			}
			case R.string.contact_qq_label : 
			{
				// An empty QQ number does nothing; a non-empty one is copied with a confirmation
				// toast.
				if (this.isEmptyString(this.participant.qq))
				{}
				else
				{
					this.clipboard.setText(this.participant.qq);
					this.showToast(this.context, this.getString(R.string.label_copy_ok));
				}
				break;
			}
			case R.string.contact_weixin_label : 
			{
				if (this.isEmptyString(this.participant.wxNo))
				{}
				else
				{
					try{
					//此处为判断是否安装微信客户端
					if(context.getPackageManager().getApplicationInfo("com.tencent.mm",PackageManager.GET_UNINSTALLED_PACKAGES) != null){
						// When the app is installed, wxNo is parsed as a Uri and sent in an intent
						// limited to that package; FLAG_ACTIVITY_NO_HISTORY keeps the launched
						// screen off the back stack.
						Uri uri = Uri.parse(this.participant.wxNo);
						Intent it = new Intent();
						it.setData(uri); 
						it.setPackage("com.tencent.mm"); 
						it.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						it.putExtra(Intent.EXTRA_SUBJECT, "Share"); 
						context.startActivity(it);
					} else {
						//如果没有安装微信
						ToastUtils.showBottomToast(this.activity, "您的手机暂未安装微信");
						this.clipboard.setText(this.participant.wxNo);//设置剪贴板内容
						this.showToast(this.context, this.getString(R.string.label_copy_ok));
					}
					}catch(Exception e){
						ToastUtils.showBottomToast(this.activity, "您的手机还没有安装微信");
						LogUtil.log("FriendDetailView", e.getMessage(), e);
						this.clipboard.setText(this.participant.wxNo);//设置剪贴板内容
						this.showToast(this.context, this.getString(R.string.label_copy_ok));
					}
				}
				break;
			}
			case R.string.contact_email_label : 
			{
				if (this.isEmptyString(this.participant.email))
				{}
				else
				{
					// Opens a mail composer addressed to the one email, with the remaining
					// arguments null.
					IntentUtils.sendEmail(this.context, new String[]{this.participant.email}, null, null);
				}
				break;
			}
			case R.string.sixin :
			{
				// The chat button is added in initLoadingView before the load task starts, so
				// participant can still be null here.
				if (this.participant == null)
				{
					break;
				}
				Navigator.openAppointmentChat(this.context, this.participant.id, this.participant.name, this.participant.avator);
				break;
			}
			default :
				break;
		}
	}

	@Override
	protected void onDestroy()
	{
		// System.gc only asks the VM to collect; it does not force a collection.
		System.gc();
		super.onDestroy();
	}
}
