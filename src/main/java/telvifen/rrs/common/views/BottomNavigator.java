/*
 * A bottom bar of three image buttons, where a styled attribute picks which one (1 to 3) starts
 * highlighted. Tapping any button finishes the host activity and restarts MainActivity with an
 * "index" extra of 1, 2 or 3 matching the button, using a fade transition. jumpTo casts the
 * context to Activity, so the bar must live in an Activity context.
 */
package telvifen.rrs.common.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import telvifen.rrs.R;
import telvifen.rrs.root.MainActivity;

/**
 * 底部导航栏
 */
public class BottomNavigator extends LinearLayout {
    private ImageButton ibtnSelect, ibtnShop, ibtnMine;

    private Context mContext;

    private SharedPreferences spf;

    public BottomNavigator(Context context) {
        super(context);
        initBottomNavigator(context);
    }

    public BottomNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The first attribute of the bottom styleable is the index, and the default of 0
        // highlights nothing. selectItem has to run after initBottomNavigator, because the buttons
        // exist only after inflation.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.bottom);
        int index = a.getInt(0, 0);
        a.recycle();
        initBottomNavigator(context);
        selectItem(index);
    }

    private void initBottomNavigator(Context context) {
        mContext = context;

        View v = LayoutInflater.from(context).inflate(R.layout.common_bottom_navigation, this, false);
        addView(v);

        ibtnSelect = (ImageButton) v.findViewById(R.id.cbn_ibtn_select);
        ibtnShop = (ImageButton) v.findViewById(R.id.cbn_ibtn_shop);
        ibtnMine = (ImageButton) v.findViewById(R.id.cbn_ibtn_mine);

        ibtnSelect.setOnClickListener(listener);
        ibtnShop.setOnClickListener(listener);
        ibtnMine.setOnClickListener(listener);
    }

    public void selectItem(int index) {
        // All buttons are cleared first so that at most one stays selected. Any index other than
        // 1, 2 or 3 leaves none selected.
        ibtnSelect.setSelected(false);
        ibtnShop.setSelected(false);
        ibtnMine.setSelected(false);
        switch (index) {
            case 1:
                ibtnSelect.setSelected(true);
                break;
            case 2:
                ibtnShop.setSelected(true);
                break;
            case 3:
                ibtnMine.setSelected(true);
                break;
        }
    }

    View.OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            jumpTo(v.getId());
        }
    };

    private void jumpTo(int id) {
        Intent intent = new Intent(mContext, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // removed and it is brought back.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (id) {
            case R.id.cbn_ibtn_select:
                intent.putExtra("index", 1);
                break;
            case R.id.cbn_ibtn_shop:
                intent.putExtra("index", 2);
                break;
            case R.id.cbn_ibtn_mine:
                intent.putExtra("index", 3);
                break;
        }
        ((Activity) mContext).finish();
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public ImageButton getSelectButton() {
        return ibtnSelect;
    }

    public ImageButton getShopButton() {
        return ibtnShop;
    }

    public ImageButton getMineButton() {
        return ibtnMine;
    }

}
