/*
 * Binds a search result like a normal file row with right swipe always allowed, then replaces the
 * plain name with one in which the first case-insensitive match of the keyword is colored.
 */
package com.sysafen.service.adapter.viewholder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.privenex.common.constants.EStorageType;
import com.sysafen.service.adapter.recyclerdata.FileSearchData;

public class FileSearchItemViewHolder extends FileItemViewHolder
{

    public FileSearchItemViewHolder(View itemView)
    {
        super(itemView);
    }

    public void bindView(FileSearchData data, EStorageType storageType, View.OnClickListener listener)
    {
        // The base bind writes the plain name into mTvFileName, so the highlighted name must be
        // set after it.
        super.bindView(data, true, storageType, listener);
        highlightFileName(data.getFileItem().getFullFileName(), data.getSearchKeyword());
    }

    private void highlightFileName(String fileName, String searchKeyword)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder(fileName);
        try
        {
            String lowercaseFileName = fileName.toLowerCase();
            String lowercaseSearchKeyword = searchKeyword.toLowerCase();
            if(lowercaseFileName.contains(lowercaseSearchKeyword))
            {
                // The first match in the lowercased strings gives the span; for example, name
                // "Report.docx" and keyword "port" give start 2 and length 4, coloring characters
                // 2 to 6.
                int start = lowercaseFileName.indexOf(lowercaseSearchKeyword);
                int length = lowercaseSearchKeyword.length();
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1d7ff9")), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        catch(Exception e)
        {
            // Any exception, such as from a null keyword, is only logged, and the name is still
            // shown without a highlight.
            e.printStackTrace();
        }

        mTvFileName.setText(builder);
    }
}
