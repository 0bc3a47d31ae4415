/*
 * Dialog that shows the shop name and phone from the saved UserInfo and offers to dial that phone.
 * The data is read once, in the constructor, so a dialog built before the saved info changes keeps
 * showing the old values. Both buttons close the dialog, and only the call button opens the dialer
 * first.
 */
package telvifen.rrs.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;

/**
 * 联系店铺: shows the saved shop name and phone; "拨打" opens the dialer with that number.
 */
public class ContactShopDialog extends Dialog implements View.OnClickListener {
    private String phone;

    public ContactShopDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_contact_shop);
        UserInfo userInfo = SharedUtil.getInstance(context).getUserInfo();
        // Kept in a field so onClick can build the dial URI without reading the saved info again.
        phone = userInfo.getPhone();
        ((TextView) findViewById(R.id.dcs_tv_shop)).setText(userInfo.getShop());
        ((TextView) findViewById(R.id.dcs_tv_phone)).setText(phone);
        findViewById(R.id.dcs_btn_call).setOnClickListener(this);
        findViewById(R.id.dcs_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dcs_btn_call) {
            // ACTION_DIAL only opens the dialer with "tel:" plus the stored phone filled in; the
            // user still presses call, so no call permission is needed.
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
        dismiss();
    }
}
