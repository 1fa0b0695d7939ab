package com.veltazo.office.uxcontrol.inlinepopup;

public class PopupStyle
{
	/**
	 * Each constant is a distinct bit. Horizontal values fall within 0x07 and vertical values
	 * within 0x18, so one of each can be ORed into a single style int.
	 */
	public interface PopupGravity
	{		
	    /**
	     * Constant for use with {@link PopupStyle#setHorizontal} to set the popup's 
	     * horizontal gravity.
	     * Put the popup to left/right.
	     */
	    public static final int LEFT                = 0x01;
	    public static final int RIGHT               = 0x02;
	    
	    /**
	     * Constant for use with {@link PopupStyle#setHorizontal} to set the popup's 
	     * horizontal gravity.
	     * Put the popup to the center of its parent.
	     */
	    public static final int HORIZONTAL_CENTER   = 0x04;
	    
	    /**
	     * Constant for use with {@link PopupStyle#setVertical} to set the popup's 
	     * vertical gravity.
	     * Put the popup to bottom/top of its parent.
	     */
	    public static final int BOTTOM              = 0x08;
	    public static final int TOP                 = 0x10;
	}
		
	public interface TextPopupGravity
	{
		/**
		 * These are sequential indices, not bit flags, so they cannot be combined with each other
		 * or with PopupGravity values.
		 */
		public static final int TOASTPOPUP_TYPE_UP_LEFT     = 0;
		public static final int TOASTPOPUP_TYPE_UP_CENTER   = 0x01;
		public static final int TOASTPOPUP_TYPE_UP_RIGHT    = 0x02;
		public static final int TOASTPOPUP_TYPE_DOWN_LEFT   = 0x03;
		public static final int TOASTPOPUP_TYPE_DOWN_CENTER = 0x04;
		public static final int TOASTPOPUP_TYPE_DOWN_RIGHT  = 0x05;
		public static final int TOASTPOPUP_TYPE_MORE        = 0x06;
	}
	
	// the style value of popup

    // gravity int
	private int             mPopupStyle;
	
	public PopupStyle()
	{
		initSytle();
	}
	
	/**
	 * initialize the popup's style
	 */
	public void initSytle()
	{
		// The default is 0x08 | 0x04 = 0x0C, meaning below the parent and centred horizontally.
		mPopupStyle = PopupGravity.BOTTOM | PopupGravity.HORIZONTAL_CENTER;
	}
	
	public void setHorizontal(int gravity)
	{
		// Any value above HORIZONTAL_CENTER (4), such as TOP or BOTTOM, is ignored and the current
		// style is left unchanged.
		if(PopupGravity.HORIZONTAL_CENTER < gravity)
		{
		    return;
		}
		
		// keep only the vertical bits before applying the new horizontal gravity
		mPopupStyle &= (PopupGravity.TOP|PopupGravity.BOTTOM);
		mPopupStyle |= gravity;
	}
	
	public void setVertical(int gravity)
	{
	    // Any value below BOTTOM (8), such as a horizontal constant, is ignored and the current
	    // style is left unchanged.
	    if(PopupGravity.BOTTOM > gravity)
	    {
		    return;
		}
		
	    // keep only the horizontal bits before applying the new vertical gravity
	    mPopupStyle &= (PopupGravity.LEFT|PopupGravity.RIGHT|PopupGravity.HORIZONTAL_CENTER);
	    mPopupStyle |= gravity;
	}
	
	/**
	 *get the style of popup
	 *@return return the style value of popup.
	 */
	public int getStyle()
	{
        return mPopupStyle;
	}
	
	/**
	 * @return return the horizontal gravity style 
	 * of popup(LEFT/RIGHT/HORIZONTAL_CENTER)
	 */
	public int getHorizontalStyle()
	{
	    return mPopupStyle & (PopupGravity.LEFT | PopupGravity.RIGHT | PopupGravity.HORIZONTAL_CENTER);
	}
	
    /**
     * @return return the vertical gravity style 
     * of popup(BOTTOM/TOP)
     */
	public int getVerticalStyle()
	{
	    return mPopupStyle & (PopupGravity.TOP | PopupGravity.BOTTOM);
	}
	
} // end class PopupStyle
