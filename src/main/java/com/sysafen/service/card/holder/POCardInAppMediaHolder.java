/*
 * Binds a promotional card whose icon, title, subtitle and background colour are chosen by the
 * data's status. Each bind first hides the promotion area and shows the icon. Then one switch
 * branch sets the image, both texts, both text colours and the background for that status,
 * replacing the values of any earlier status on a recycled holder. Each icon has a tablet and a
 * phone drawable, picked with DeviceUtil.isTablet on the application context.
 */
package com.sysafen.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.util.DeviceUtil;
import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.data.POCardInAppMediaData;
import com.veltazo.office.reader.team.R;

import java.text.NumberFormat;
import java.util.Locale;

public class POCardInAppMediaHolder extends POCardHolder {
    private ImageView mIvBIcon;
    private TextView mTvBTitle, mTvBSubhead;
    private RelativeLayout mRlPromotion;

    /**
     * Text colours shared by every branch: opaque white for titles, and white at alpha 0xb3 (179
     * of 255) for subheads.
     */
    private final int TITLE_COLOR_WHITE = Color.rgb(255, 255, 255);
    private final int SUB_TITLE_COLOR_WHITE = Color.argb(0xb3, 255, 255, 255);

    public POCardInAppMediaHolder(View view) { super(view); }

    @Override
    public void onCreateHolder(View view) {
        mIvBIcon = (ImageView) view.findViewById(R.id.ivBigIcon);
        mTvBTitle = (TextView) view.findViewById(R.id.tvBtitle);
        mTvBSubhead = (TextView) view.findViewById(R.id.tvBsubhead);
        mRlPromotion = (RelativeLayout) view.findViewById(R.id.rlPromotion);
    }

    @Override
    public void onBindViewHolder(POCardData data) {
        super.onBindViewHolder(data);

        POCardInAppMediaData cardData = (POCardInAppMediaData)data;
        updateUserStatusArea(cardData);
    }

    private void updateUserStatusArea(POCardInAppMediaData data) {
        // Reset on every bind, so the visibility state does not depend on what a recycled holder
        // showed before.
        mRlPromotion.setVisibility(View.GONE);
        mIvBIcon.setVisibility(View.VISIBLE);

        // A status without a case leaves the previous image, texts and colours in place; only the
        // visibility reset above still applies.
        switch (data.getStatus()) {
            case INSTALL_NAVER:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc01 : R.drawable.p_home_img_pc01);
                mTvBTitle.setText(R.string.home_card_install_naver);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead1);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                // mBackground is the base holder's view with id background. A layout without it
                // makes this call throw NullPointerException.
                mBackground.setBackgroundColor(Color.rgb(76, 91, 229));
                break;
            case INSTALL_HWP_FREE:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc02 : R.drawable.p_home_img_pc02);
                mTvBTitle.setText(R.string.home_card_install_hwp_free);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(43, 175, 244));
                break;
            case INSTALL_40MGLOBAL_USERS:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc03 : R.drawable.p_home_img_pc03);
                mTvBTitle.setText(R.string.home_card_install_40mglobal_users);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                // The same rgb(29, 127, 249) as the header card's count highlight.
                mBackground.setBackgroundColor(Color.rgb(29, 127, 249));
                break;
            case INSTALL_PC_EDIT:

                // A count of zero or less uses the fixed zero-document string. A positive count is
                // formatted with the default locale, so 12345 becomes "12,345" in US English, and
                // is then inserted into the template.
                int docCount = data.getDocCount();

                String docCountString = CommonContext.getApplicationContext().getString(R.string.home_card_install_pc_edit_zero_doc);
                if(docCount > 0){
                    docCountString = NumberFormat.getNumberInstance(Locale.getDefault()).format(docCount);

                    // Locale.US governs only the template's own format handling. The number is
                    // already a localized string, so its grouping follows the default locale. The
                    // template must consume exactly this one string argument.
                    docCountString = String.format(Locale.US, CommonContext.getApplicationContext().getString(R.string.home_card_install_pc_edit), docCountString);
                }

                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc04 : R.drawable.p_home_img_pc04);
                // Takes a String rather than a resource id because this title is built at runtime.
                mTvBTitle.setText(docCountString);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(43, 175, 244));
                break;
            case INSTALL_COWORK_EDIT:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc05 : R.drawable.p_home_img_pc05);
                mTvBTitle.setText(R.string.home_card_install_cowork_edit);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(81, 180, 27));
                break;

            case INSTALL_SENDANYWHERE:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_send : R.drawable.p_home_img_send);
                mTvBTitle.setText(R.string.home_card_sendanywhere_title);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(248, 92, 92));
                break;


        }
    }
}
