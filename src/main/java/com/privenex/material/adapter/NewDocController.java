/*
 * Builds a grid of template tiles by hand inside a vertical container. setupTemplateList splits
 * the list into horizontal rows of mColumnCount tiles and adds dp-sized spacer views between tiles
 * and between rows. It also pads the last row with invisible tiles so it lines up with the rows
 * above. Each tile's holder sits in its view tag, where shared touch and click listeners read it
 * to dim the thumbnail while pressed and to report the tile's entry.
 */
package com.privenex.material.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.httpmodule.httpapi.PoLinkHttpInterface;
import com.privenex.util.DeviceUtil;
import com.privenex.util.TemplateThumbDownloader;
import com.sysafen.service.data.UINewDocData;
import com.veltazo.office.reader.team.R;

import java.util.ArrayList;

public class NewDocController {

    private final Activity mActivity;
    private final LinearLayout mLlContainer;
    private final int mColumnCount;
    private final boolean mIsLandscape;
    private int mRowDummySize;
    private int mColDummySize;
    private LayoutInflater mInflater;
    private TemplateThumbDownloader mImageDownloader;

    private OnNewDocClickListener mListener;

    public NewDocController(Activity act, LinearLayout ll, int columnCount, boolean isLandscape) {
        mActivity       = act;
        mLlContainer    = ll;
        mColumnCount    = columnCount;
        mIsLandscape    = isLandscape;
        mImageDownloader = new TemplateThumbDownloader();
        mInflater = LayoutInflater.from(mActivity);
        // Defaults in dp are 18 for the vertical gap between rows and 40 for the horizontal gap
        // between tiles. The setters must run before setupTemplateList for new sizes to apply.
        mColDummySize = 18;
        mRowDummySize = 40;
    }

    public void setColDummySize(int height) {
        mColDummySize = height;
    }

    public void setRowDummySize(int width) {
        mRowDummySize = width;
    }

    public void setOnNewDocClickListener(OnNewDocClickListener listener) {
        mListener = listener;
    }

    public void setupTemplateList(ArrayList<UINewDocData> list) {

        // A null or empty list returns before clearing, so tiles already shown stay.
        if(null == list || 0 == list.size())
            return;

        mLlContainer.removeAllViews();

        int size = list.size();
        LinearLayout rowContainer = null;
        for (int i = 0; i < size; i++) {

            // A new row starts at each multiple of mColumnCount, which must be at least 1 because
            // it is a divisor. The row gap goes below this row only when items remain past it.
            // With 3 columns and 5 items, the first row gets a gap (3 < 5) but the second does not
            // (3 < 2 is false).
            if (rowContainer == null || i % mColumnCount == 0) {
                rowContainer = addRowContainer();

                if (mColumnCount < size - i) {
                    addColDummy();
                }
            }

            addTemplateItem(list.get(i), rowContainer, mIsLandscape);

            int row = i + 1;
            // A horizontal gap follows each tile except the last of a full row and the final item.
            // With 3 columns and 5 items, gaps follow items 0, 1 and 3.
            if (row % mColumnCount != 0 && i != size - 1) {
                addRowDummy(rowContainer);
            }
        }

        // With 5 items in 3 columns the remainder is 2, so one gap and one invisible tile are
        // added. When the count divides evenly, dummySize equals mColumnCount and nothing is
        // added.
        int remainder = size % mColumnCount;
        int dummySize = mColumnCount - remainder;

        if (dummySize < mColumnCount) {
            for (int i = 0; i < dummySize; i++) {
                addRowDummy(rowContainer);
                addTemplateItem(null, rowContainer, mIsLandscape);
            }
        }
    }

    private LinearLayout addRowContainer() {
        LinearLayout rowContainer = new LinearLayout(mActivity);
        rowContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                          ViewGroup.LayoutParams.WRAP_CONTENT));

        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        mLlContainer.addView(rowContainer);
        return rowContainer;
    }

    private void addColDummy() {

        View v = new View(mActivity);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) DeviceUtil.convertDpToPixel(mColDummySize)));

        mLlContainer.addView(v);
    }

    private void addRowDummy(LinearLayout rowContainer) {
        View v = new View(mActivity);
        v.setLayoutParams(new LinearLayout.LayoutParams((int) DeviceUtil.convertDpToPixel(mRowDummySize),
                                    ViewGroup.LayoutParams.MATCH_PARENT));
        rowContainer.addView(v);
    }

    private void addTemplateItem(UINewDocData data, LinearLayout rowContainer, boolean isLandscape) {
        int layout = isLandscape ? R.layout.template_item_landscape : R.layout.template_item_portrait;
        View view = mInflater.inflate(layout, null);

        NewDocHolder holder = new NewDocHolder();
        holder.mView = view;
        holder.mIvThumb =    (ImageView) view.findViewById(R.id.ivThumb);
        holder.mIvThumbBg =  (ImageView) view.findViewById(R.id.ivThumbBg);
        holder.mIvThumbDim = (ImageView) view.findViewById(R.id.ivThumbDim);
        holder.mTvName =     (TextView)  view.findViewById(R.id.tvFileName);
        holder.mNewDoc =     data;

        rowContainer.addView(view);

        // Padding tiles stay invisible but still take up space, and they return before any tag or
        // listener is set.
        if(null == data) {
            view.setVisibility(View.INVISIBLE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }

        holder.mTvName.setText(data.getTemplateDisplayName());

        // The marker path with a type other than 1 hides the thumbnail. Otherwise a positive icon
        // resource is shown directly, and failing that a template id of 0 or more starts a server
        // thumbnail download with the orientation's background bitmap as placeholder.
        if( data.getTemplateFilePath()!=null && data.getTemplateFilePath().equals("NeedToCreateNewFile") &&  (data.getType() != 1) ) {
            holder.mIvThumb.setVisibility(View.INVISIBLE);
        }
        else if(data.getIconRes() > 0) {
            holder.mIvThumb.setImageResource(data.getIconRes());
        } else if(data.getTemplateId() > -1) {
            int bgResId = isLandscape ? R.drawable.newdoc_thumb_l_bg : R.drawable.newdoc_thumb_p_bg;
            Bitmap placeholderBitmap = BitmapFactory.decodeResource(mActivity.getResources(), bgResId);
            String templateUrl = PoLinkHttpInterface.getInstance().IHttpTemplateThumbnailDownloadUrl(data.getTemplateId()+"");
            String thumbPath = PoLinkFileUtil.makePoLinkTemplateThumbPath(data.getTemplateId(), data.getTemplateFilePath());
            mImageDownloader.download(templateUrl, thumbPath , holder.mIvThumb, placeholderBitmap);
        }

        holder.mView.setTag(holder);
        holder.mView.setOnTouchListener(mTouchListener);
        holder.mView.setOnClickListener(mClickListener);
    }

    /**
     * Returning false leaves the event unconsumed, so the view still delivers its click.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            NewDocHolder holder = (NewDocHolder) v.getTag();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    holder.mIvThumbDim.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    holder.mIvThumbDim.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * With no listener registered, a tap is ignored.
     */
    public View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if(null != mListener) {
                NewDocHolder holder = (NewDocHolder) v.getTag();
                mListener.onClickTemplateItem(holder.mNewDoc);
            }
        }
    };

    public class NewDocHolder {
        View mView;
        ImageView mIvThumb;
        ImageView mIvThumbBg;
        ImageView mIvThumbDim;
        TextView mTvName;
        UINewDocData mNewDoc;
    }

    public interface OnNewDocClickListener {
        public void onClickTemplateItem(UINewDocData selectedData);
    }
}
