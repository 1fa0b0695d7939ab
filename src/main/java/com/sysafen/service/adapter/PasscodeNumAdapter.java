/*
 * Draws a 12-cell passcode keypad in which each cell's meaning comes from its position, not from
 * the item value. Positions 0–8 show digits 1–9, 9 is cancel, 10 is zero, and 11 is a backspace
 * image button. Every tap goes to the listener together with the cell's position, and the listener
 * decides what it means.
 */
package com.sysafen.service.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;

import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.veltazo.office.reader.team.R;

import java.util.List;

public class PasscodeNumAdapter extends ArrayAdapter<Integer> {

    private final Context mContext;
    private final NumPadClickListener mNumPadClickListener;
    private final int mLayoutId;
    private final PoPasscodeDefine.PoPasscodeState mPasscodeState;

    class NumpadItemHolder {
        Button btnPadItem;
        ImageButton ibtnPadItem;
    }

    public interface NumPadClickListener {
        void onClickNumpad(View v, int position);
    }

    public PasscodeNumAdapter(Context context, int resource, PoPasscodeDefine.PoPasscodeState state, List<Integer> items, NumPadClickListener listener) {
        super(context, resource, items);
        mContext = context;
        mLayoutId = resource;
        mPasscodeState = state;
        mNumPadClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NumpadItemHolder holder = null;

        // New cells get a holder stored as the tag, and recycled cells reuse it.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mLayoutId, null);

            holder = new NumpadItemHolder();
            holder.btnPadItem = (Button)convertView.findViewById(R.id.btnnumitem);
            holder.ibtnPadItem = (ImageButton)convertView.findViewById(R.id.ibtnnumitem);

            holder.btnPadItem.setVisibility(View.VISIBLE);
            holder.ibtnPadItem.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (NumpadItemHolder)convertView.getTag();
        }
        // Visibility is reset on every bind because a recycled cell may come from the backspace or
        // hidden cancel cell.
        holder.btnPadItem.setVisibility(View.VISIBLE);
        holder.ibtnPadItem.setVisibility(View.GONE);
        // Position 9 is cancel, drawn as 16sp text with no background. It is hidden in the
        // STATE_PASS_LOCK state.
        if(position == 9) { // cancel
            holder.btnPadItem.setText(R.string.passcode_cancel);
            holder.btnPadItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.btnPadItem.setBackground(null);

            // 아무것도 없는 부분이므로 안보이도록 한다.
            if (mPasscodeState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK)
                holder.btnPadItem.setVisibility(View.GONE);
        } else if(position == 10) {
            holder.btnPadItem.setText("0");
            holder.btnPadItem.setBackground(mContext.getResources().getDrawable(R.drawable.select_background_num));
        } else if(position == 11) { // backspace 버튼
            holder.btnPadItem.setVisibility(View.GONE);

            holder.ibtnPadItem.setVisibility(View.VISIBLE);
            holder.ibtnPadItem.setImageResource(R.drawable.passcode_del);
            holder.ibtnPadItem.setBackground(null);

        } else {
            // Digits are one more than the position: position 0 shows "1" and position 8 shows
            // "9".
            holder.btnPadItem.setText(String.valueOf(position + 1));
            holder.btnPadItem.setBackground(mContext.getResources().getDrawable(R.drawable.select_background_num));
        }

        // Listeners are set again on every bind so the lambda captures this cell's current
        // position. Both buttons get one, though only one is visible.
        holder.btnPadItem.setOnClickListener(v -> mNumPadClickListener.onClickNumpad(v, position));
        holder.ibtnPadItem.setOnClickListener(v -> mNumPadClickListener.onClickNumpad(v, position));

        return convertView;
    }
}
