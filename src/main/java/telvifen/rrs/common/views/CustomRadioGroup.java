/*
 * A horizontal radio group that restyles its RadioButton children on every measure pass. It
 * removes the check mark, gives the first child a left background, the last a right one and the
 * rest a middle one, centres the text and applies a colour state list read from resources. Because
 * the work happens in onMeasure, buttons declared in XML or added later are styled as well.
 */
package telvifen.rrs.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import telvifen.rrs.R;

/**
 * 单选按钮组
 */
public class CustomRadioGroup extends RadioGroup {
    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRadioGroup(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The index counts every child, not only RadioButtons. With three buttons, index 0 gets
        // left, 1 gets middle and 2 gets right. A lone child matches i == 0 first, so it gets the
        // left background.
        int count = getChildCount();
        for (int i = 0; i < count; i ++) {
            View view = getChildAt(i);
            if (view instanceof RadioButton) {
                // 无左侧按钮
                ((RadioButton) view).setButtonDrawable(null);

                // 按钮背景
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.common_bg_left_selector);
                } else if(i == count - 1) {
                    view.setBackgroundResource(R.drawable.common_bg_right_selector);
                } else {
                    view.setBackgroundResource(R.drawable.common_bg_mid_selector);
                }

                // 按钮文字居中
                ((RadioButton) view).setGravity(Gravity.CENTER);

                // 文字颜色
                XmlResourceParser xrp = getResources().getXml(R.drawable.common_check_text_color);
                // If parsing the colour list fails, the exception is caught and the button keeps
                // its current text colour.
                try {
                    ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
                    ((RadioButton) view).setTextColor(csl);
                } catch (Exception e) {

                }
            }
        }
        // The parent is measured after restyling, so measurement sees the new backgrounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
