/*
 * Keeps the free-text value of a choice option in step with its EditText while the user types.
 * Each change marks the list answered. The text is stored unless it is empty while option.min is
 * positive. In that case the field gets an error and focus, and the stored value is left as it
 * was. Storing finds or adds the ResponOptionsBean with this option's id in the response at
 * position, then sets its trimmed text and a timestamp.
 */
package cn.ixlerix.android.hyt.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.ixlerix.android.hyt.bean.wenjuan.AnswerOptionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponOptionsBean;

import com.dalroro.android.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

class	OptionTextWatcher	implements TextWatcher		{
	final int		    position;
	final EditText 	editText;
	final AnswerOptionBean 	option;
	final QuestionInforListView listView;
	
	OptionTextWatcher(QuestionInforListView listView,EditText editText,AnswerOptionBean option,int position){
		this.listView = listView;
		this.editText = editText;
		this.option   = option;
		this.position = position;
	}


	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		listView.answered  = true;
		String text = editText.getText().toString().trim();
		
		// Text is trimmed first; e.g. min 1 with "  " gives an error, while min 0 with empty text
		// stores an empty string.
		if(option.min <= 0 || !text.equals(""))	{
			ResponBean    responBean = (ResponBean) listView. responses.get(position);
			ResponOptionsBean optionBean = null;
			List<ResponOptionsBean> list = responBean.opts;
			
			if(list == null)	{
				list = new ArrayList<ResponOptionsBean>();
				responBean.opts = list;
			}
			
			// Lookup by option id lets several options of one question keep separate entries in
			// opts.
			for(ResponOptionsBean bean : list)	{
				if(bean.id == option.id){
					optionBean = bean;
					break;
				}
			}
			if(optionBean == null){
				optionBean = new ResponOptionsBean();
				optionBean.id = option.id;
				list.add(optionBean);
			}
			
			// The text and time are overwritten on every keystroke, so the entry always holds the
			// latest text.
			optionBean.ivalue = text;
			optionBean.optDate = DateUtil.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
		}else	{
			editText.setError(option.title + " 为必答!请填写你答案!");
			editText.requestFocus();
		}
		
	}

}
