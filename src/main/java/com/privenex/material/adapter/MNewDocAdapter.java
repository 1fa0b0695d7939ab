/*
 * Supplies list rows for new-document entries, each showing the entry's display name and icon;
 * tapping a row reports its entry to the registered listener. getView follows the holder pattern.
 * It inflates a landscape or portrait row once and stores the holder in the view's tag, then
 * bindHolder refreshes the content on every call.
 */
package com.privenex.material.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysafen.service.data.UINewDocData;

import java.util.ArrayList;

public class MNewDocAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<UINewDocData> mData;
    private boolean mIsLandscape;
    private NewDocViewHolder mHolder;

    /**
     * The list is kept by reference, so count and items follow whatever the caller later puts in
     * it. The orientation flag is fixed for the adapter's lifetime and picks the row layout.
     */
    public MNewDocAdapter(Context context, ArrayList<UINewDocData> data, boolean isLandscape) {
        mContext = context;
        mData = data;
        mIsLandscape = isLandscape;
    }

    private IMNewDocAdapterListener mListener;
    public void setOnNewDocAdapterListener(IMNewDocAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a slot rather than a particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so a fresh view and holder are
        // built. Otherwise the holder saved in the tag earlier is reused, and only rebinding is
        // needed.
        if (convertView == null) {
            mHolder = new NewDocViewHolder();
            convertView = buildHolder(mHolder, position);
        } else {
            mHolder = (NewDocViewHolder) convertView.getTag();
        }

        convertView.setTag(mHolder);
        bindHolder(mHolder, position);
        return convertView;
    }

    private View buildHolder(NewDocViewHolder holder, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layout = mIsLandscape ? com.veltazo.office.reader.team.R.layout.newdoc_item_landscape : com.veltazo.office.reader.team.R.layout.newdoc_item_portrait;
        // With a null parent, the inflater does not apply the row root's XML layout parameters.
        View view = inflater.inflate(layout, null);
        holder.mView = view;
        holder.mCvContainer = (CardView) view.findViewById(com.veltazo.office.reader.team.R.id.cvContainer);
        holder.mRlContainer = (RelativeLayout) view.findViewById(com.veltazo.office.reader.team.R.id.rlContainer);
        holder.mTvName = (TextView) view.findViewById(com.veltazo.office.reader.team.R.id.tvName);
        holder.mIvThumb = (ImageView) view.findViewById(com.veltazo.office.reader.team.R.id.thumbnail);
        return view;
    }

    private void bindHolder(NewDocViewHolder holder, final int position) {

        final UINewDocData docData = (UINewDocData) getItem(position);

        holder.mTvName.setText(docData.getTemplateDisplayName());
        holder.mIvThumb.setImageResource(docData.getIconRes());

        // A new listener is set on each bind and captures this position's entry, so a recycled row
        // reports the item it currently shows. Without a registered listener the tap does nothing.
        holder.mRlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickNewDocument(docData);
                }
            }
        });
    }

    //--------------------------------------------------------------------------------------------//
    // Holder
    //--------------------------------------------------------------------------------------------//

    public class NewDocViewHolder {

        private View mView;
        private CardView mCvContainer;

        private RelativeLayout mRlContainer;
        private TextView mTvName;
        private ImageView mIvThumb;
    }

    //--------------------------------------------------------------------------------------------//
    // Interface Method
    //--------------------------------------------------------------------------------------------//

    public interface IMNewDocAdapterListener {
        void onClickNewDocument(UINewDocData data);
    }

}
