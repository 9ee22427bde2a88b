/*
 * Wraps a title bar already inflated in an Activity's layout, looking up its container, title text
 * and left and right button rows by id. Both button rows start hidden and become visible when a
 * button is added to them. Every created button receives one shared LinearLayout.LayoutParams
 * object, so margin or size changes made through it reach each button holding it. The Activity's
 * content view must be set before construction, because the lookups run in the constructor.
 */
package com.dalroro.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalroro.android.common.R;

public class TitleBar {

    public static final int TITLE_BTN_LEFT = 1;
    public static final int TITLE_BTN_RIGHT = 2;
    private RelativeLayout titleMainLayout;
    private LinearLayout titleLeftLayout;
    private LinearLayout titleRightLayout;
    private TextView titleTxt;
    private Context mContxt;
    Activity mAct;
    /**
     * Built in initHeader with wrap-content width and the title button height dimension, then
     * handed to every button created here.
     */
    private LinearLayout.LayoutParams titleParams;

    public TitleBar(Activity ct) {
        mContxt = ct;
        mAct = ct;

        initHeader();
    }

    private void initHeader() {
        // The null checks let showHeaderTitle rerun this method without repeating lookups that
        // already succeeded. Each rerun still hides both rows again and builds fresh params.
        if (titleMainLayout == null) {
            titleMainLayout = (RelativeLayout) mAct.findViewById(R.id.title_Layout);
        }

        // getIdentifier returns 0 when no drawable of that name exists in the app package. A
        // drawable named bg_top is used first, then one named header. If neither exists, the
        // layout keeps its own background.
        int topRes = mContxt.getResources().getIdentifier("bg_top", "drawable", mContxt.getPackageName());

        if (topRes < 1) {
            topRes = mContxt.getResources().getIdentifier("header", "drawable", mContxt.getPackageName());
            if (topRes >= 1) {

                titleMainLayout.setBackgroundResource(topRes);
            }
        } else {
            titleMainLayout.setBackgroundResource(topRes);
        }

        if (titleTxt == null) {
            titleTxt = (TextView) titleMainLayout.findViewById(R.id.title_text);
        }
        if (titleRightLayout == null) {
            titleRightLayout = (LinearLayout) titleMainLayout.findViewById(R.id.title_right_LinearLayout);
        }
        if (titleLeftLayout == null) {
            titleLeftLayout = (LinearLayout) titleMainLayout.findViewById(R.id.title_left_LinearLayout);
        }


        titleRightLayout.setVisibility(View.GONE);
        titleLeftLayout.setVisibility(View.GONE);

        int height = mContxt.getResources().getDimensionPixelOffset(R.dimen.d_title_btn_hight);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);

    }


    public Button createBackBtn() {

        return createBackBtn(true);
    }

    /**
     * Creates a left button that shows only the back selector background, with its text cleared.
     * When isFinishActivity is false, no click listener is attached and the caller must supply
     * one.
     */
    public Button createBackBtn(boolean isFinishActivity) {

        Button btn = createTitleBtn(R.id.title_btn_left1,
                R.drawable.btn_back_selector, TitleBar.TITLE_BTN_LEFT);

        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, -1);
        // Sets the same shared params that createTitleBtn already applied, which now carry the 2,
        // 1, 2, 1 margins.
        btn.setLayoutParams(titleParams);
        btn.setText(null);

        if (isFinishActivity) {
            btn.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    // Hides the soft keyboard before finishing. The window mode is set to hidden,
                    // and when a decor view exists, the input method is told to hide the keyboard
                    // for that window's token.
                    mAct.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    View view = mAct.getWindow().peekDecorView();
                    if (view != null) {
                        // 获取InputMethodManager
                        InputMethodManager methodManager = (InputMethodManager)
                                mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // 获取焦点状态：如果键盘会缩回的话，则缩回
                        methodManager.hideSoftInputFromWindow(
                                view.getWindowToken(), 0);
                    }
                    mAct.finish();
                    System.gc();
                }
            });
        }

        return btn;
    }

    /**
     * 创建标题栏的图标按钮
     *
     * @param id         Button ID
     * @param imgResId   Button Image Resource Id
     * @param leftOrRigt 1:left, 2:right
     * @return Button
     */
    public Button createImgeBtn(int id, int imgResId, int leftOrRigt) {

        Button btn = new Button(titleLeftLayout.getContext());

        btn.setId(id);
        btn.setBackgroundResource(imgResId);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);

        int height = mContxt.getResources().getDimensionPixelOffset(R.dimen.d_title_btn_hight);
        btn.setLayoutParams(titleParams);

        // Any value other than TITLE_BTN_LEFT or TITLE_BTN_RIGHT leaves the button created but
        // never attached to the bar.
        if (leftOrRigt == TITLE_BTN_LEFT) {
            titleLeftLayout.addView(btn);
            titleLeftLayout.setVisibility(View.VISIBLE);
        } else if (leftOrRigt == TITLE_BTN_RIGHT) {
            titleRightLayout.addView(btn);
            titleRightLayout.setVisibility(View.VISIBLE);
        }

        return btn;

    }

    /**
     * 创建标题栏的文字按钮
     *
     * @param id           Button ID
     * @param bgResourceId Button Background Resource Id
     * @param leftOrRigt   1:left, 2:right
     * @return Button
     */
    public Button createTitleBtn(int id, int bgResourceId, int leftOrRigt) {

        Button btn = new Button(mContxt);

        // Changes the shared params, so these margins also apply to every button already holding
        // them, including image and back buttons.
        titleParams.setMargins(2, 1, 2, 1);
        btn.setLayoutParams(titleParams);
        // The dimension is already converted to pixels, so the size is set in COMPLEX_UNIT_PX
        // rather than scaled pixels.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) mContxt.getResources().getDimensionPixelOffset(R.dimen.d_title_btn_font));
        btn.setPadding(3, 5, 1, 5);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(mContxt.getResources().getColor(R.color.c_title_btn_font));


        btn.setId(id);
        btn.setBackgroundResource(bgResourceId);

        // As with image buttons, a side value other than 1 or 2 returns a button that no row
        // contains.
        if (leftOrRigt == TITLE_BTN_LEFT) {
            titleLeftLayout.addView(btn);
            titleLeftLayout.setVisibility(View.VISIBLE);
        } else if (leftOrRigt == TITLE_BTN_RIGHT) {
            titleRightLayout.addView(btn);
            titleRightLayout.setVisibility(View.VISIBLE);
        }
        return btn;

    }

    /**
     * Returns the live shared object, so edits to it change every button that uses it.
     */
    public LinearLayout.LayoutParams getButtonLayoutParmas() {
        return titleParams;
    }

    public TextView getTitleTextView() {
        return titleTxt;
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitle() {
        titleMainLayout.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏的背景（如没特殊要求，尽量不要改变）
     *
     * @param resId
     */
    public void setBackgroundResource(int resId) {
        titleMainLayout.setBackgroundResource(resId);
    }

    /**
     * Sizes are in pixels and are written into the shared params, so buttons already added carry
     * the new values too.
     */
    public void setButtonLayoutParams(int widthPx, int heightPx) {

        titleParams.width = widthPx;
        titleParams.height = heightPx;
    }


    /**
     * 设置左边按钮布局的四周的补丁像素
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setLeftBtnPadding(int left, int top, int right, int bottom) {
        titleLeftLayout.setPadding(left, top, right, bottom);
    }

    /**
     * 设置右边按钮布局的四周的补丁像素
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setRightBtnPadding(int left, int top, int right, int bottom) {
        titleRightLayout.setPadding(left, top, right, bottom);
    }

    /**
     * 设置标题文字
     *
     * @param title
     */
    public void setTitle(String title) {
        titleTxt.setText(title);
    }

    /**
     * 设置并显示标题栏
     *
     * @param title
     */
    public void showHeaderTitle(String title) {
        // Reruns initHeader only when the title view is still missing, which hides both button
        // rows again.
        if (titleTxt == null) {
            initHeader();
        }
        titleMainLayout.setVisibility(View.VISIBLE);
        titleTxt.setText(title);
    }

}
