/*
 * Keeps one question's selected-option list in step with one checkbox. When the box is checked, a
 * ResponOptionsBean with the option id and a timestamp is added to the ResponBean at index in the
 * view's responses; the list is created on first use. When the box is unchecked, that entry is
 * removed. If the option has a text box, checking it focuses the box, passes it to the view's
 * watchOptionText and copies its trimmed text into the entry. Every change marks the view as
 * answered.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.CompoundButton;
import android.widget.EditText;

import cn.ixlerix.android.hyt.bean.wenjuan.AnswerOptionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponOptionsBean;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在处理只有CHECKBOX时，处理其他类型关联设定
 */
class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 页面
     */
    QuestionInforListView view;
    /**
     * 问题INDEX
     */
    int index;
    /**
     * 答案项目
     */
    AnswerOptionBean opt;

    /**
     * 选项附带的输入框
     */
    EditText optArea;

    /**
     * 答案选择对应选项是否必须
     */
    boolean mustOpt;

    /**
     * index must be a valid position in view.responses, because onCheckedChanged casts that
     * element to ResponBean.
     */
    OptionCheckListener(QuestionInforListView view, int index, AnswerOptionBean opt, EditText optArea, boolean mustOpt) {
        this.view = view;
        this.index = index;
        this.opt = opt;
        this.optArea = optArea;
        this.mustOpt = mustOpt;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean ischecked) {
        // 获得问题和已有反馈项目
        ResponBean responBean = (ResponBean) this.view.responses.get(this.index);
        // 问题答过
        this.view.answered = true;
        // 调试打印
        LogUtil.log("--QuestionInforListView----setOnCheckBoxCheckedChangeListener--", responBean.toString());
        // 检查已答题
        List<ResponOptionsBean> optValue = responBean.opts;
        // 若多选，保存项目集合
        if (optValue == null) {
            // checkBox项不能为空
            optValue = new ArrayList<ResponOptionsBean>();
            // The new list is stored back on the bean, so later toggles of sibling checkboxes add
            // to the same list.
            responBean.opts = optValue;
        }
        // 查找当前项目是否已经选择，获得选中当前选中项目对象
        ResponOptionsBean theOpt = null;
        // Matching is by option id, so at most one entry per option is kept. Re-checking an option
        // already present reuses its entry instead of adding a duplicate.
        for (ResponOptionsBean tempOpt : optValue) {
            if (tempOpt.id == opt.id) {
                theOpt = tempOpt;
                break;
            }
        }
        if (ischecked) {
            if (theOpt == null) {
                // 之前的选项未被选择，构造选项。
                theOpt = new ResponOptionsBean();
                theOpt.id = opt.id;
                // The timestamp is set only when the entry is created, so an entry that is reused
                // keeps its first time.
                theOpt.optDate = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                // 存入整体集合中
                optValue.add(theOpt);
            }
            if (this.optArea != null) {
                this.optArea.setFocusable(true);
                this.optArea.requestFocus();
                this.view.watchOptionText(this.optArea, checkBox, this.opt, this.index);
                // This captures only the text present when the box is checked; later edits are
                // handed to watchOptionText.
                theOpt.ivalue = this.optArea.getText().toString().trim();
            } else {
                // Options without a text box store an empty string, not null.
                theOpt.ivalue = "";
            }
        } else {
            // 当前项目已经被反选
            if (this.optArea != null) {
            }
            // Unchecking an option that has no entry leaves the list unchanged.
            if (theOpt != null) {
                optValue.remove(theOpt);
            }
            if (optValue.size() < 1 && this.mustOpt) {
            }
        }
    }
}
