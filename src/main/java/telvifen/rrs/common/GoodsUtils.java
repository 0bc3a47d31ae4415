/*
 * Opens the in-app web view on a product's page with the title, share text, price line and image
 * needed for display and sharing.
 */
package telvifen.rrs.common;

import android.content.Context;
import android.content.Intent;

import telvifen.rrs.common.beans.Goods;

import hz.toollib.util.StringUtil;

/**
 * 工具类
 */
public class GoodsUtils {
    public static void jumpToGoodsDetail(Context context, Goods goods, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", goods.getName());
        intent.putExtra("shareTitle", goods.getName());
        String url = URLUtils.getProductUrl(context, goods.getId());
        intent.putExtra("url", url);
        // The price goes through StringUtil.double2String with the argument 2 and is joined to a
        // fixed promotional line.
        intent.putExtra("content", "售价：￥" + StringUtil.double2String(goods.getPrice(), 2)
                + "，大盈家微店，正品保证，店主推荐");
        // The activity is started from the given Context; a non-activity Context may need
        // FLAG_ACTIVITY_NEW_TASK.
        intent.putExtra("image", goods.getImage());
        context.startActivity(intent);
    }

}
