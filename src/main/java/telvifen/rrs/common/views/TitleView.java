/*
 * A header bar inflated from a layout, with a back button, a title, an optional right icon or text
 * button, and a search box. Styled attributes set the title, left icon, right icon and right text,
 * with defaults when they are absent. The left button finishes the context when it is an Activity.
 * The keyboard search action and the search button both hide the soft keyboard and pass the field
 * text to the registered OnSearchListener, and getters expose the inner views to callers.
 */
package telvifen.rrs.common.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvifen.rrs.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 自定义的头部View
 */
public class TitleView extends LinearLayout {
    @ViewInject(id = R.id.ct_ibtn_left)
    ImageButton ibtnLeft;
    @ViewInject(id = R.id.ct_ibtn_right)
    ImageButton ibtnRight;
    @ViewInject(id = R.id.ct_tv_title)
    TextView tvTitle;
    @ViewInject(id = R.id.ct_iv_title)
    ImageView ivTitle;
    @ViewInject(id = R.id.ct_btn_right)
    Button btnRight;
    @ViewInject(id = R.id.ct_ll_search)
    LinearLayout llSearch;
    @ViewInject(id = R.id.ct_et_search)
    EditText etSearch;
    @ViewInject(id = R.id.ct_ibtn_search)
    ImageButton ibtnsearch;

    /**
     * These defaults serve the one-argument constructor. The attribute constructor reapplies the
     * title and left-icon defaults when those attributes are missing.
     */
    String mTitle = "示例商城";
    int mLeftSrc = R.mipmap.common_btn_back;
    /**
     * -1 means no right icon, and a null right text means no text button.
     */
    int mRightSrc = -1;
    String mRightText = null;
    OnSearchListener onSearchListener;

    /**
     * 监听搜索事件
     */
    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public TitleView(final Context context) {
        super(context);
        initView(context);
    }

    public TitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 0 to 3 are read as title, left icon, right icon and right text. An absent
        // resource attribute yields the -1 default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        mTitle = a.getString(0);
        if (mTitle == null) {
            mTitle = "示例商城";
        }
        mLeftSrc = a.getResourceId(1, -1);
        if (mLeftSrc == -1) {
            mLeftSrc = R.mipmap.common_btn_back;
        }
        mRightSrc = a.getResourceId(2, -1);
        mRightText = a.getString(3);
        a.recycle();

        initView(context);
    }

    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_title, this, false);
        addView(view);

        // Injection must come before the field uses below, because the fields are only filled from
        // the inflated view here.
        FinalActivity.initInjectedView(this, view);

        ibtnLeft.setImageResource(mLeftSrc);
        ibtnLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        // The icon takes priority: the text button is shown only when there is no icon. INVISIBLE
        // hides the icon while keeping its layout space.
        if (mRightSrc != -1) {
            ibtnRight.setImageResource(mRightSrc);
            ibtnRight.setVisibility(View.VISIBLE);
        } else {
            ibtnRight.setVisibility(View.INVISIBLE);
            if (mRightText != null) {
                btnRight.setVisibility(VISIBLE);
                btnRight.setText(mRightText);
            }
        }
        tvTitle.setText(mTitle);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It returns true, consuming the
                // action, only when a listener is set; otherwise false leaves the editor to its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm != null) {
                        // The view's own token is its window's, whatever its context.
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    }

                    if (onSearchListener != null) {
                        onSearchListener.onSearch(etSearch.getText().toString());
                        return true;
                    }
                }
                return false;
            }
        });

        // The button path skips the action check: it always hides the keyboard and then passes the
        // current text to the listener, if one is set.
        ibtnsearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }

                if (onSearchListener != null) {
                    onSearchListener.onSearch(etSearch.getText().toString());
                }
            }
        });
    }

    public ImageButton getLeftImageButton() {
        return ibtnLeft;
    }

    public ImageButton getRightImageButton() {
        return ibtnRight;
    }

    public Button getRightButton() {
        return btnRight;
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    public LinearLayout getSearchLayout() {
        return llSearch;
    }

    public EditText getSearchEditText() {
        return etSearch;
    }

    public ImageView getTitleImageView() {
        return ivTitle;
    }

    /**
     * 搜索事件监听器
     */
    public interface OnSearchListener {
        /**
         * 搜索事件响应
         */
        void onSearch(String s);
    }

}
