/*
 * Draws a vertical index strip of '#' and A–Z, maps the touch position to one letter, and reports
 * each newly touched letter to a registered listener while flashing that letter in a centered
 * toast. dispatchTouchEvent updates the selected index and the background flag, then invalidates,
 * so onDraw repaints with the chosen letter highlighted. Lifting the finger clears both. Touch
 * mapping and drawing both split the view height minus 30 pixels evenly across the 27 characters.
 */
package com.dalroro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalroro.android.common.R;

public class SideBar extends View {
    // 触摸事件
    private OnTouchChangedListener touchChangedListener;
    // 索引字符：'#' 与 26 个字母
    private char[] sectionLetters;

    /**
     * Index into sectionLetters of the highlighted letter. The value -1 means none, so after a
     * lift the next touch on any letter counts as a change.
     */
    private int choose = -1;// 选中
    private Paint paint;
    private Toast toast;
    private int selTextColor;
    private int textColor;
    private int toastTxtColor;
    private TextView mToastText;
    /**
     * These values equal MotionEvent.ACTION_DOWN and ACTION_MOVE and are passed as the listener's
     * second argument.
     */
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_MOVE = 2;
    /**
     * Set on touch down and cleared on lift. onDraw paints a translucent dark backdrop only while
     * it is true.
     */
    private boolean showBg = false;
    /**
     * Applied to the paint as pixels, unlike toastTxtSize, which TextView treats as scaled pixels.
     */
    private int textSize=14;
    private Context mContext;
    private int toastTxtSize = 18;


    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        textColor = Color.GRAY;

        init();
    }

    private void init() {
        sectionLetters = new char[]{'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

        paint = new Paint();
        selTextColor = Color.parseColor("#3399ff");
        toastTxtColor = Color.parseColor("#ffffff");
        // The toast reuses one TextView with a letter background, so each showDialogText call only
        // swaps the text before showing it.
        Drawable bg = mContext.getResources().getDrawable(R.drawable.bg_toast_letter);
        mToastText = new TextView(mContext);
        mToastText.setBackgroundDrawable(bg);
        mToastText.setTextColor(toastTxtColor);
        mToastText.setTextSize(toastTxtSize);
        mToastText.setGravity(Gravity.CENTER);

        toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(mToastText);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    private void showDialogText(String text) {
        mToastText.setText(text);
        toast.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchChangedListener listener = touchChangedListener;
        // Maps y onto a letter slot. With a 300 px view, 270 px are used, so y = 135 gives 135 /
        // 270 * 27 = 13.5, truncated to 13, which is 'M'. Touches below 270 px give 27 or more and
        // are rejected by the range checks below.
        final int c = (int) (y / (getHeight()-30) * sectionLetters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // A letter is chosen only when a listener is set. Without one, a press only turns
                // the background on. Staying in the same slot does nothing.
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < sectionLetters.length) {
                        listener.onTouchChanged(String.valueOf(sectionLetters[c]), ACTION_DOWN);
                        showDialogText(String.valueOf(sectionLetters[c]));
                        choose = c;
                        invalidate();
                    }
                }
                break;

            // Moves update the toast and highlight and report the new letter to the listener.
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < sectionLetters.length) {
                        listener.onTouchChanged(String.valueOf(sectionLetters[c]), ACTION_MOVE);
                        showDialogText(String.valueOf(sectionLetters[c]));

                        choose = c;
                        invalidate();
                    }
                }
                break;

            // Resetting choose to -1 clears the highlight and lets the next press on the same
            // letter fire again.
            case MotionEvent.ACTION_UP:
                showBg = false;
                choose = -1;
                invalidate();
                break;
        }
        // Returning true claims every event of the gesture, so moves and the lift keep arriving
        // here.
        return true;
    }

    protected void onDraw(Canvas canvas) {
        // 获取焦点改变背景颜色
        final int height = getHeight()-30;// 获取对应高度
        final int width = getWidth(); // 获取对应宽度
        if (showBg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }

        // 单个字母高度
        int singleHeight = (int) Math.ceil((double) height / sectionLetters.length);

        for (int i = 0; i < sectionLetters.length; i++) {
            paint.setColor(textColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setStyle(Style.FILL);
            paint.setTextSize(textSize);

            // 选中状态改变
            if (i == choose) {
                paint.setColor(selTextColor);
                paint.setFakeBoldText(true);
            }

            // x坐标等于中间-字符宽度的一半.
            float startx = width / 2 - paint.measureText(String.valueOf(sectionLetters[i])) / 2;
            // The baseline sits at the bottom of slot i. With 10 px slots, '#' is at 10 and 'Z' at
            // 270.
            float starty = singleHeight * i + singleHeight;

            canvas.drawText(String.valueOf(sectionLetters[i]), startx, starty, paint);
            // Clears the fake-bold flag set for the selected letter, which the per-letter setters
            // above never turn off.
            paint.reset();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchChangedListener(OnTouchChangedListener touchChangedListener) {
        this.touchChangedListener = touchChangedListener;
    }

    /**
     * The second argument receives ACTION_DOWN or ACTION_MOVE, not an index.
     */
    public interface OnTouchChangedListener {
        void onTouchChanged(String letter, int position);
    }

    /**
     * Affects only unselected letters, because the selected one is drawn in selTextColor.
     * Invalidates so the strip repaints.
     */
    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }
}
