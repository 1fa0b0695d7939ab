package com.privenex.office.common;

import com.privenex.common.base.ActPoAppCompatBase;

/**
 * @class UxOfficeBaseActivity
 * @brief Root of every document activity: it holds the document type the editor works on
 *        (word 1, sheet 2, slide 3, pdf 5, hwp 6, text 8, odt 9).
 */
public class UxOfficeBaseActivity extends ActPoAppCompatBase
{
	private int mDocType = 0;

	public void setDocType(int nDocType)
	{
		mDocType = nDocType;
	}

	public int getDocType()
	{
		return mDocType;
	}
}
