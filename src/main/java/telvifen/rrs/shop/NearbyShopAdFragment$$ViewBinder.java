/*
 * Binds the views of NearbyShopAdFragment's layout into its annotated fields and clears them
 * again. ButterKnife.bind calls bind with the inflated view as source: bind looks up each id and
 * casts the view to the field's type. ButterKnife.unbind calls unbind, which sets the same
 * thirteen fields to null. The fragment's null checks on adPager and on the countdown fields
 * depend on that clearing.
 */
package telvifen.rrs.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.views.SlideShowView;

public class NearbyShopAdFragment$$ViewBinder<T extends NearbyShopAdFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view tree the finder searches. The single view local is reused for each lookup.
   * Each quoted description only names the field in the error thrown when an id is absent or the
   * cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id is required, so a layout missing any of them fails binding. castView casts to the
    // field's declared type. tvHourColon and tvMinuteColon are declared TextView, so the views
    // imageView31 and imageView32 must be TextViews.
    view = finder.findRequiredView(source, R.id.ad_pager, "field 'adPager'");
    // adPager is declared SlideShowView, so ad_pager must inflate to that view class, just as
    // nearby_horizontal_ad_recyclerview must be a RecyclerView.
    target.adPager = finder.castView(view, R.id.ad_pager, "field 'adPager'");
    view = finder.findRequiredView(source, R.id.textView25, "field 'tvSecKill'");
    target.tvSecKill = finder.castView(view, R.id.textView25, "field 'tvSecKill'");
    view = finder.findRequiredView(source, R.id.img_buy_in_time, "field 'imgBuyInTime'");
    target.imgBuyInTime = finder.castView(view, R.id.img_buy_in_time, "field 'imgBuyInTime'");
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'tvGoodName'");
    target.tvGoodName = finder.castView(view, R.id.tv_good_name, "field 'tvGoodName'");
    view = finder.findRequiredView(source, R.id.tv_good_price, "field 'tvGoodPrice'");
    target.tvGoodPrice = finder.castView(view, R.id.tv_good_price, "field 'tvGoodPrice'");
    view = finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tv_hour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.imageView31, "field 'tvHourColon'");
    target.tvHourColon = finder.castView(view, R.id.imageView31, "field 'tvHourColon'");
    view = finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute'");
    target.tvMinute = finder.castView(view, R.id.tv_minute, "field 'tvMinute'");
    view = finder.findRequiredView(source, R.id.imageView32, "field 'tvMinuteColon'");
    target.tvMinuteColon = finder.castView(view, R.id.imageView32, "field 'tvMinuteColon'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tv_second, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.textView42, "field 'textView42'");
    target.textView42 = finder.castView(view, R.id.textView42, "field 'textView42'");
    view = finder.findRequiredView(source, R.id.nearby_horizontal_ad_recyclerview, "field 'nearbyHorizontalAdRecyclerview'");
    target.nearbyHorizontalAdRecyclerview = finder.castView(view, R.id.nearby_horizontal_ad_recyclerview, "field 'nearbyHorizontalAdRecyclerview'");
    view = finder.findRequiredView(source, R.id.img_ad, "field 'imgAd'");
    target.imgAd = finder.castView(view, R.id.img_ad, "field 'imgAd'");
  }

  /**
   * Dropping every reference lets the view tree be collected while the fragment object itself
   * stays alive. From then on, any code that reads these fields sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.adPager = null;
    target.tvSecKill = null;
    target.imgBuyInTime = null;
    target.tvGoodName = null;
    target.tvGoodPrice = null;
    target.tvHour = null;
    target.tvHourColon = null;
    target.tvMinute = null;
    target.tvMinuteColon = null;
    target.tvSecond = null;
    target.textView42 = null;
    target.nearbyHorizontalAdRecyclerview = null;
    target.imgAd = null;
  }
}
