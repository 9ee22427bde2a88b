/*
 * Stores the trimmed text of a free-text question into the ResponBean at its position as the user
 * types, and marks the list answered. For a mustAnswer question, empty text only sets an error on
 * the field. The earlier stored value is kept, so clearing the field does not erase the last
 * non-empty answer.
 */
package cn.ixlerix.android.hyt.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.ixlerix.android.hyt.bean.wenjuan.QuestionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponBean;

class QuestionTextWatcher	implements TextWatcher	{
	final int		    position;
	final EditText 	editText;
	final QuestionBean 	question;
	final QuestionInforListView listView;
	
	QuestionTextWatcher(QuestionInforListView listView,EditText editText,QuestionBean question,int position){
		this.listView = listView;
		this.editText = editText;
		this.question   = question;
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
		if(question.mustAnswer && text.equals("")){
			editText.setError(question.title + " 为必答!请填写你答案!");
		}else	{
			ResponBean    responBean = (ResponBean) listView. responses.get(position);
			// The cast assumes responses holds a ResponBean at this position.
			responBean.ivalue = text;
		}
	}

}
