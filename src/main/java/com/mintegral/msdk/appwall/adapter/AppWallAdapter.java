/*
 * Feeds a list view with campaign rows, skipping the first offset entries of the list given at
 * construction, so row position p shows campaign p + offset. getView builds each row's view tree
 * in code once and caches its child views in a ViewHolder stored as the row's tag. On reuse it
 * only rebinds data: an asynchronously loaded icon, the name, five rating stars, the description
 * and the size. Row clicks go to the listener from setOnItemClickListener, which is read at click
 * time, so it can be set after rows exist. setButtonBackground only affects rows built after the
 * call.
 */
package com.mintegral.msdk.appwall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build.VERSION;
import android.os.Looper;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.base.common.image.ImageLoader;
import com.mintegral.msdk.base.common.image.ImageLoaderListener;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.UiUtils;
import com.mintegral.msdk.widget.MTGImageView;

import java.util.List;

public final class AppWallAdapter extends BaseAdapter {
  private Context context;
  /**
   * Number of leading campaigns hidden from this adapter; getCount, getItem, getItemId and getView
   * all adjust positions by it.
   */
  private int offset;
  private List<CampaignEx> campaigns;
  private int buttonBackgroundRes;

	public AppWallAdapter(Context context, List<CampaignEx> list, int i) {
      this.context = context;
      this.campaigns = list;
      this.offset = i;
  }

  public void setOnItemClickListener(ItemClickListener itemClickListener) {
      this.clickListener = itemClickListener;
  }

  private ItemClickListener clickListener;

  public interface ItemClickListener{
      void onItemClick(int i, CampaignEx campaign);
  }

  /**
   * For example, 10 campaigns with offset 3 give 7 rows.
   */
  public int getCount() {
      return this.campaigns.size() - offset;
  }

  public Object getItem(int position) {
      return campaigns.get(position + offset);
  }

  /**
   * Ids are the underlying list index, not the row position.
   */
  public long getItemId(int position) {
      return (long) (position + offset);
  }

  /**
   * Keeps references to a row's child views so a recycled row can be rebound without rebuilding
   * its layout.
   */
  private final class ViewHolder {
      TextView appName;
      TextView description;
      ImageView icon;
      TextView installButton;
      LinearLayout starsContainer;
      TextView size;
  }

  public View getView(final int position, View view, ViewGroup viewGroup) {
      ViewHolder viewHolder;
      View convertView;
      // A null view means there is no row to recycle, so the whole layout is built here and the
      // holder stored as the root's tag; the else branch relies on that tag.
      if (view == null) {
          viewHolder = new ViewHolder();
          RelativeLayout relativeLayout = new RelativeLayout(this.context);
          relativeLayout.setBackgroundResource(this.context.getResources().getIdentifier("mintegral_wall_white_shadow", "drawable", com.mintegral.msdk.base.controller.SdkController.getInstance().getPackageName()));
          int padding = UiUtils.dip2px(this.context, 10.0f);
          relativeLayout.setPadding(padding, padding, padding, padding);
          ImageView mTGImageView = new MTGImageView(this.context);
          mTGImageView.setScaleType(ScaleType.FIT_XY);
          mTGImageView.setId(UiUtils.generateViewId());
          int iconSize = UiUtils.dip2px(this.context, 58.0f);
          LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
          layoutParams.addRule(15, -1);
          // API 17 and above gets the start/end form of the parent-edge rule and older versions
          // get the left/right form, as in the other version branches below.
          if (Integer.valueOf(VERSION.SDK).intValue() >= 17) {
              layoutParams.addRule(20, -1);
          } else {
              layoutParams.addRule(9, -1);
          }
          relativeLayout.addView(mTGImageView, layoutParams);
          TextView textView = new TextView(this.context);
          textView.setGravity(17);
          textView.setTextColor(-1);
          // Only resource ids above 1 replace the default. The initial 0, left when
          // setButtonBackground was never called, selects the named mintegral_wall_shape_btn
          // drawable.
          if (this.buttonBackgroundRes > 1) {
              textView.setBackgroundResource(this.buttonBackgroundRes);
          } else {
              textView.setBackgroundResource(this.context.getResources().getIdentifier("mintegral_wall_shape_btn", "drawable", com.mintegral.msdk.base.controller.SdkController.getInstance().getPackageName()));
          }
          textView.setTextSize(0, (float) UiUtils.dip2px(this.context, 11.0f));
          textView.setText("INSTALL");
          textView.setId(UiUtils.generateViewId());
          layoutParams = new LayoutParams(UiUtils.dip2px(this.context, 80.0f), UiUtils.dip2px(this.context, 27.0f));
          if (Integer.valueOf(VERSION.SDK).intValue() >= 17) {
              layoutParams.addRule(21, -1);
          } else {
              layoutParams.addRule(11, -1);
          }
          layoutParams.addRule(15, -1);
          relativeLayout.addView(textView, layoutParams);

          LinearLayout linearLayout = new LinearLayout(this.context);
          linearLayout.setOrientation(1);
          TextView textView2 = new TextView(this.context);
          // In a right-to-left configuration on API 17 and above, the name, star row and
          // description get an explicit RTL text direction.
          if (VERSION.SDK_INT >= 17 && this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
              textView2.setTextDirection(4);
          }
          textView2.setTextColor(-16777216);
          textView2.setTextSize(0, (float) UiUtils.dip2px(this.context, 12.0f));
          textView2.setEllipsize(TruncateAt.END);
          textView2.setSingleLine();
          linearLayout.addView(textView2);
          LinearLayout linearLayout2 = new LinearLayout(this.context);
          if (VERSION.SDK_INT >= 17 && this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
              linearLayout2.setTextDirection(4);
          }
          linearLayout2.setOrientation(0);
          linearLayout.addView(linearLayout2);
          TextView textView3 = new TextView(this.context);
          if (VERSION.SDK_INT >= 17 && this.context.getResources().getConfiguration().getLayoutDirection() == 1) {
              textView3.setTextDirection(4);
          }
          textView3.setEllipsize(TruncateAt.END);
          textView3.setTextColor(-7829368);
          textView3.setTextSize(0, (float) UiUtils.dip2px(this.context, 12.0f));
          textView3.setMaxLines(2);
          linearLayout.addView(textView3);
          TextView textView4 = new TextView(this.context);
          // The size line is created hidden (View.GONE); binding sets its text but leaves its
          // visibility unchanged.
          textView4.setVisibility(8);
          textView4.setTextColor(-7829368);
          textView4.setTextSize(0, (float) UiUtils.dip2px(this.context, 10.0f));
          textView4.setSingleLine();
          LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
          layoutParams2.gravity = 80;
          linearLayout.addView(textView4, layoutParams2);
          layoutParams = new LayoutParams(-1, UiUtils.dip2px(this.context, 61.0f));
          layoutParams.setMargins(padding, 0, padding, 0);
          // Places the text column between the icon and the install button by their generated ids,
          // so both views must have ids assigned before this point.
          if (Integer.valueOf(VERSION.SDK).intValue() >= 17) {
              layoutParams.addRule(17, mTGImageView.getId());
              layoutParams.addRule(16, textView.getId());
          } else {
              layoutParams.addRule(1, mTGImageView.getId());
              layoutParams.addRule(0, textView.getId());
          }
          layoutParams.addRule(15, mTGImageView.getId());
          relativeLayout.addView(linearLayout, layoutParams);
          viewHolder.icon = mTGImageView;
          viewHolder.appName = textView2;
          viewHolder.starsContainer = linearLayout2;
          viewHolder.description = textView3;
          viewHolder.size = textView4;
          viewHolder.installButton = textView;
          relativeLayout.setTag(viewHolder);
          convertView = relativeLayout;
      } else {
          viewHolder = (ViewHolder) view.getTag();
          convertView = view;
      }
      // Every row, new or recycled, is rebound from here with the campaign at position + offset.
      final CampaignEx campaignEx = campaigns.get(position + offset);
      final ImageView img = viewHolder.icon;
      // Clearing the old bitmap and tagging the view with the new icon URL lets the load callback
      // check whether the view still belongs to this campaign when the image arrives.
      img.setImageBitmap(null);
      img.setTag(campaignEx.getIconUrl());
      ImageLoader.getInstance(context).loadImage(campaignEx.getIconUrl(), new ImageLoaderListener(){

		public final void onSuccessLoad(Bitmap bitmap, String str) {
          try {
              // Only apply the bitmap if the view still shows the same icon
              if (Looper.myLooper() == Looper.getMainLooper() && ((String) img.getTag()).equals(str)) {
                  img.setImageBitmap(bitmap);
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

		// A failed load leaves the icon blank.
		@Override
		public void onFailedLoad(String str, String str2) {
		}

	  });
      viewHolder.appName.setText(campaignEx.getAppName());
      // Stars are rebuilt on every bind, so the stars left on a recycled row are removed first.
      viewHolder.starsContainer.removeAllViews();
      Double campaignRating = campaignEx.getRating();
      for (int i = 0; i < 5; i++) {
          StarLevelView starLevelView = new StarLevelView(context);
          starLevelView.setLayoutParams(new LayoutParams(UiUtils.dip2px(context, 14.0f), UiUtils.dip2px(context, 14.0f)));
          // Star i is filled while i is below the rating. For example, rating 3.5 fills stars 0 to
          // 3 and leaves star 4 empty, and rating 0 fills none.
          if (((double) i) < campaignRating) {
              starLevelView.setState(true);
          } else {
              starLevelView.setState(false);
          }
          viewHolder.starsContainer.addView(starLevelView);
      }
      viewHolder.description.setText(campaignEx.getAppDesc());
      viewHolder.size.setText(campaignEx.getSize());
      // Each bind replaces the previous click listener, so the captured position and campaign
      // always match the data currently shown.
      convertView.setOnClickListener(new com.mintegral.msdk.widget.BaseClickListener() {

		@Override
		protected void onClicked() {
			if(clickListener != null){
	              clickListener.onItemClick(position, campaignEx);
			  }
		}
		
      });
      return convertView;
  }

  public void setButtonBackground(int resId) {
      buttonBackgroundRes = resId;
  }
}
