/*
 * Click handler for one contact row of the enterprise details screen. Depending on the clicked
 * view's id, it dials, texts or mails the row's value through IntentUtils.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

import cn.ixlerix.android.hyt.R;
import com.dalroro.android.common.utils.IntentUtils;

class EnterpriseDetailsContactClickListener implements View.OnClickListener {

    
    final EnterpriseDetails details;
    final EnterpriseDetailsContactItem contact;
    
    EnterpriseDetailsContactClickListener(EnterpriseDetails details, EnterpriseDetailsContactItem contact){
        this.details = details;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // EnterpriseDetails gives each row its label's string id as view id
        switch (v.getId()) {
            // A contact-labelled row and the call button both dial the value; false is passed as
            // the last argument of call.
            case R.string.exhibitor_contact:
            case R.id.btn_call:
                IntentUtils.call(details.context, contact.value, false);
                break;
            // Only the message button sends an SMS.
            case R.id.btn_message:
                IntentUtils.sendSms(details.context, contact.value);
                break;
            case R.string.exhibitor_email:
            case R.id.btn_email:
                IntentUtils.sendEmail(details.context, new String[]{contact.value}, null, null);
                break;
            // Any other id, including other label ids, does nothing.
            default:
                break;
        }
    }

}
