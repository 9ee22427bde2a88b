/*
 * Records a choice-option answer when its button's checked state changes. Each listener is bound
 * to one question position in QuestionInforListView.responses and always uses the entry at index 0
 * of that response's opts. It overwrites that entry's id, time and text on every check, so only
 * the last checked option is kept. An option with an EditText gets its text watcher attached
 * through watchOptionText, and its current text is copied.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.CompoundButton;
import android.widget.EditText;

import cn.ixlerix.android.hyt.bean.wenjuan.AnswerOptionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponOptionsBean;

import com.dalroro.android.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

class	OptionCheckedListener	implements CompoundButton.OnCheckedChangeListener	{
	final  EditText		 editText;
	final  int			 position;
	final  AnswerOptionBean    	option;
	final  QuestionInforListView	listView;
	
	OptionCheckedListener(QuestionInforListView listView,int position,AnswerOptionBean option,EditText editText){
		this.listView = listView;
		this.position = position;
		this.option   = option;
		this.editText = editText;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The cast assumes responses holds a ResponBean at this position; answered is set on
		// uncheck as well as check.
		ResponBean    responBean = (ResponBean) listView. responses.get(position);
		listView.answered  = true;
		ResponOptionsBean optionBean = null;
		List<ResponOptionsBean> list = responBean.opts;
		if(list == null)	{
			list = new ArrayList<ResponOptionsBean>();
			responBean.opts = list;
		}
		// If opts is empty, an entry with this option's id is added even when the event is an
		// uncheck, leaving an entry with no date.
		if(list.size() > 0){
			optionBean = list.get(0);
		}else {
			optionBean = new ResponOptionsBean();
			optionBean.id = option.id;
			list.add(optionBean);
		}
		if(isChecked){
			optionBean.id = option.id;
			// The timestamp uses the "yyyy-MM-dd HH:mm:ss" pattern in the device's current time.
			optionBean.optDate = DateUtil.formatDate(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
			if(editText != null){
				editText.setFocusable(true);
				editText.requestFocus();
				listView.watchOptionText(editText,buttonView,option,position);
				optionBean.ivalue = editText.getText().toString().trim();
			}else	{
				// An option without a text field clears any value left by a previously checked
				// option that had one.
				optionBean.ivalue = "";
			}
		}else	{
			if(editText != null)	{
			}
		}
		
	}

}
