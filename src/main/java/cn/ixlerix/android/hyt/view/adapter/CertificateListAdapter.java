/*
 * Lists registration certificates, each row showing name and phone, email, apply time and a
 * feedback message, with separator views that hide together with their rows. getView inflates or
 * reuses a row, binds the certificate at that position and attaches listeners that capture the
 * row's data. One listener passes the email to the ActionCallback; the other asks it to switch the
 * feedback between a short and a full version. The width given to the constructor decides how much
 * feedback counts as long.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.RegistrationCertificate;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.ActionCallback;

import java.util.List;

public class CertificateListAdapter extends BaseAdapter
{
    private List<RegistrationCertificate> certificates;
    
    private boolean notifyEnabled = true;
    
    private LayoutInflater inflater;
    
    ResourceTool resources;
    
    /**
     * Package-visible so the tap listeners can call it; it must be set before rows are tapped,
     * since those listeners do not check for null.
     */
    ActionCallback listener;
    
    /**
     * Divided by 24 in getView to estimate characters per line, so it must be at least 24 or the
     * later division by that estimate fails.
     */
    int width;
    
    public CertificateListAdapter(List<RegistrationCertificate> certificates, Context context, int width)
    {
        this.certificates = certificates;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = ResourceManager.getResourceTool(context);
        this.width = width;
    }
    
    public void setListener(ActionCallback listener)
    {
        this.listener = listener;
    }
    
    @Override
    public int getCount()
    {
        return certificates.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        // A position at or past the end gives null, and getView then returns the row unbound.
        return position >= certificates.size() ? null : certificates.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View resultView = null;
        CertificateViewHolder vh = null;
        if (null == convertView)
        {
            resultView = inflater.inflate(resources.getLayoutId("apply_respond"), null);
            vh = new CertificateViewHolder();
            vh.nameTelView = (TextView)resultView.findViewById(resources.getViewId("nameTelTxt"));
            vh.emailView = (TextView)resultView.findViewById(resources.getViewId("emailTxt"));
            vh.viewEmailView = (TextView)resultView.findViewById(resources.getViewId("viewEmailTxt"));
            vh.applyTimeView = (TextView)resultView.findViewById(resources.getViewId("applyTime"));
            vh.feedbackLayout = (RelativeLayout)resultView.findViewById(resources.getViewId("feedbackLayout"));
            vh.feedbackView = (TextView)resultView.findViewById(resources.getViewId("feedbackTxt"));
            vh.feedbackToggle = (TextView)resultView.findViewById(resources.getViewId("bigOrSmallTxt"));
            vh.line1 = resultView.findViewById(resources.getViewId("line1"));
            vh.line2 = resultView.findViewById(resources.getViewId("line2"));
            vh.line3 = resultView.findViewById(resources.getViewId("line3"));
            resultView.setTag(vh);
        }
        else
        {
            resultView = convertView;
            vh = (CertificateViewHolder)resultView.getTag();
        }
        
        final Object obj = getItem(position);
        if (null != obj)
        {
            RegistrationCertificate cert = (RegistrationCertificate)obj;
            
            String name = cert.ordername_1 == null ? "" : cert.ordername_1;
            String mobile = cert.phone_1 == null ? "" : cert.phone_1;
            // The row is hidden only when both values are null or empty. A null value is
            // replaced by an empty string, so concatenation never shows the text "null".
            if (TextUtils.isEmpty(name + mobile))
            {
                vh.nameTelView.setVisibility(View.GONE);
                vh.line1.setVisibility(View.GONE);
            }
            else
            {
                vh.nameTelView.setVisibility(View.VISIBLE);
                vh.line1.setVisibility(View.VISIBLE);
                vh.nameTelView.setText(name + " " + mobile);
            }
            
            String email = cert.email_1;
            // Hiding the email text also hides its view-email link and separator, so no tap target
            // stays visible without an address.
            if (TextUtils.isEmpty(email))
            {
                vh.emailView.setVisibility(View.GONE);
                vh.line2.setVisibility(View.GONE);
                vh.viewEmailView.setVisibility(View.GONE);
            }
            else
            {
                // The listener is replaced on every bind, so a recycled row always sends the
                // current certificate's address.
                vh.emailView.setVisibility(View.VISIBLE);
                vh.viewEmailView.setVisibility(View.VISIBLE);
                vh.line2.setVisibility(View.VISIBLE);
                vh.emailView.setText("电子邮件：" + email);
                
                //设置事件监听
                vh.viewEmailView.setOnClickListener(new CertificateEmailClickListener(this, cert));
            }
            
            String applyTime = cert.date;
            if (TextUtils.isEmpty(applyTime))
            {
                vh.applyTimeView.setVisibility(View.GONE);
                vh.line3.setVisibility(View.GONE);
            }
            else
            {
                vh.applyTimeView.setVisibility(View.VISIBLE);
                vh.line3.setVisibility(View.VISIBLE);
                vh.applyTimeView.setText("报名时间：" + applyTime);
            }
            
            String feedback = cert.backMsg;
            if (TextUtils.isEmpty(feedback))
            {
                vh.feedbackLayout.setVisibility(View.GONE);
            }
            else
            {
                vh.feedbackLayout.setVisibility(View.VISIBLE);
                // Hidden first so a recycled row that showed the toggle for long feedback does not
                // keep it; it is shown again only when the text is cut.
                vh.feedbackToggle.setVisibility(View.GONE);
                vh.feedbackToggle.setTag(position);
                final TextView fv = vh.feedbackView;
                // The prefix is added before measuring, so it counts toward the length checks
                // below.
                feedback = "报名反馈:" + feedback.replace("\r\n", "\n");
                String short_feedback = null;
                vh.feedbackToggle.setMaxLines(3);
                // Estimated characters per line and total lines: with width 480, maxline1 is 20,
                // and 70 characters of feedback give maxline2 = 70 / 20 = 3.
                int maxline1 = (width / 24);
                int maxline2 = feedback.length() / maxline1;
                // Text longer than three estimated lines is cut to two lines' worth: with maxline1
                // 20, 70 characters exceed 60, so the first 40 are shown and the toggle appears.
                if (feedback.length() > 3 * maxline1)
                {
                    short_feedback = feedback.substring(0, 2 * maxline1);
                    vh.feedbackView.setText(short_feedback);
                    vh.feedbackToggle.setVisibility(View.VISIBLE);
                    // The listener keeps both texts and the line count, so the callback can switch
                    // the view between them without measuring again.
                    vh.feedbackToggle.setOnClickListener(new FeedbackExpandClickListener(this,
                        fv, feedback, short_feedback, maxline2, position));
                }
                else
                {
                    // Short feedback is shown whole, and the toggle stays hidden from the reset
                    // above.
                    short_feedback = feedback;
                    vh.feedbackView.setText(short_feedback);
                }
            }
        }
        return resultView;
    }
    
    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        notifyEnabled = true;
    }
}
