/*
 * Builds the individual ribbon units. Each create method gets a view from the shared view pool, a
 * freshly inflated layout or a custom panel. It sets the view's icon and the theme's unit
 * background through setUnitBackground, then wraps the view in a RibbonUnit or one of its
 * subclasses. Spinner and panel units also get fixed FULL and SHRINK sizes from dimension
 * resources, and panel units answer true to hasToBeNotifiedUpdateStatus. releaseView returns a
 * unit's view to the pool's button list, while the static drawable helpers build
 * StateListDrawables that fade an image for disabled or pressed states.
 */
package com.privenex.office.ribbon.unit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.ui.RibbonColorUnit;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.akaribbon.rule.ui.SpinnerRibbonUnit;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.ribbon.customControl.UiFontSizePanelLayout;
import com.privenex.office.ribbon.customControl.UiZoomPanelContainer;
import com.privenex.office.ribbon.customControl.UiZoomPanelLayout;
import com.privenex.office.ribbon.resourcepool.RibbonResourcePoolManager;
import com.privenex.office.screenfilter.UiScreenBrightContainer;
import com.privenex.office.screenfilter.UiScreenFilterContainer;
import com.privenex.util.DeviceUtil;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

/**
 * Ribbon Actionbar > Unit Row의 개별 Unit Control 객체 생성을 담당하는 Control Factory
 */
public class CommonControl
{
	public final static int COLORBAR_MARGIN_BOTTOM_OUTLINE_COLOR = 5;	
	public final static int COLORBAR_MARGIN_BOTTOM_TEXT_COLOR = 7;	
	
	/**
	 * A null unit, or a unit whose view is null, is ignored; any other view is handed to the
	 * pool's button release method.
	 */
	public static void releaseView(IRibbonUnit aNewUnit)
	{
		if(aNewUnit == null || aNewUnit.getView() == null)
			return;

		RibbonViewPoolManager.releaseRibbonButtonView(aNewUnit.getView());
	}
	
	/**
	 * Shortcut for a pooled button in BOTH mode.
	 */
	public static IRibbonUnit createButton(Activity aActivity, String strToolTip, int iconId)
	{
		return createButton(aActivity, strToolTip, iconId, CommonControl.Mode.BOTH, true);
	}
	
	/**
	 * With bPoolUnit true the view is taken from the view pool; with false a new ribbon_button
	 * layout is inflated with no parent, so it carries no layout parameters from a container.
	 */
	public static IRibbonUnit createButton(Activity aActivity, String strToolTip, int iconId, Mode aMode, boolean bPoolUnit)
	{
		View returnButton;
		if(bPoolUnit)
			returnButton = RibbonViewPoolManager.getRibbonButtonView();
		else
			returnButton = aActivity.getLayoutInflater().inflate(R.layout.ribbon_button, null, false);
				
		// An iconId of 0 means no icon, so the image is set to null and the icon slot is emptied
		// whatever the view showed before.
		if(iconId != 0)
			((ImageView)returnButton.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(RibbonResourcePoolManager.getDrawable(aActivity, iconId));
		else
			((ImageView)returnButton.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(null);
		
		setUnitBackground(returnButton, getUnitBGDrawable(aActivity));
		
		return new RibbonUnit(aActivity, returnButton);
	}
	
	public static IRibbonUnit createCheckableButton(Activity aActivity, String strToolTip, int iconId, Mode aMode)
	{
		View returnCheckableButton = RibbonViewPoolManager.getRibbonCheckableButtonView();
		
		if(iconId != 0)
		{
			((ImageView)returnCheckableButton.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(RibbonResourcePoolManager.getDrawable(aActivity, iconId));
		}
		else
			((ImageView)returnCheckableButton.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(null);
	
		// Only on phones is the check box restyled from the theme and given the press dimming
		// below; on other devices the layout's own check drawable stays.
		if( DeviceUtil.isPhone(aActivity) )
		{
            final CheckBox checkBox = (CheckBox)returnCheckableButton.findViewById(R.id.pi_unit_check);
            // Reads index 0 of the CompoundButton styleable, with the theme's checkboxStyle
            // attribute as the source of defaults.
            TypedArray ta = aActivity.obtainStyledAttributes(null, android.support.v7.appcompat.R.styleable.CompoundButton, com.kakao.adfit.ads.R.attr.checkboxStyle, 0);

            // If the style supplies nothing at index 0, no drawable is set and no touch listener
            // is attached.
            if( ta.hasValue( 0 ) )
            {
                Drawable d2 = ContextCompat.getDrawable(aActivity, ta.getResourceId( 0, 0 ) );
                checkBox.setButtonDrawable(d2);

                // dim the check box while the unit is pressed
                returnCheckableButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Move events leave the alpha as it is; UP or CANCEL restore full opacity,
                        // so a press that is cancelled still undims the check box.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            checkBox.setAlpha( 0.3f );
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            checkBox.setAlpha( 1.0f );
                        }
                        // Returning false leaves the event unconsumed, so the view's normal press
                        // and click handling still runs.
                        return false;
                    }
                });
            }
		}

		setUnitBackground(returnCheckableButton, getUnitBGDrawable(aActivity));
		
		return new RibbonUnit(aActivity, returnCheckableButton);
	}
	
	public static IRibbonUnit createColorButton(Activity aActivity, String strToolTip, int iconId, int color, Mode aMode)
	{
		View returnColorButton = RibbonViewPoolManager.getRibbonColorButtonView();
		
		if(iconId != 0)
		{
			((ImageView)returnColorButton.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(RibbonResourcePoolManager.getDrawable(aActivity, iconId));
		}
		else
			((ImageView)returnColorButton.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(null);
		
		setUnitBackground(returnColorButton, getUnitBGDrawable(aActivity));
		
		RibbonColorUnit newUnit = new RibbonColorUnit(aActivity, returnColorButton);
		
		// the color bar starts out red; the color argument is not applied here
		View colorbar = returnColorButton.findViewById(R.id.colorbar);
		colorbar.setBackgroundColor(0xFFFF0000);		
		
		return newUnit;
	}
	
	/**
	 * FULL and SHRINK get the same font-face width and unit height, so the spinner keeps one size
	 * whichever display state is chosen.
	 */
	public static IRibbonUnit createFontfaceButton(Activity aActivity, RibbonCommandEvent aUnitId)
	{
		View returnFontfaceButton = RibbonViewPoolManager.getRibbonSpinnerView();
		
		setUnitBackground(returnFontfaceButton, getUnitBGDrawable(aActivity));
		
		IRibbonUnit newUnit = new SpinnerRibbonUnit(aActivity, returnFontfaceButton);
		newUnit.setUseCustomSize(true);
		newUnit.setDisplayStateSize( UnitDisplayState.FULL, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), aActivity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		newUnit.setDisplayStateSize( UnitDisplayState.SHRINK, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), aActivity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		return newUnit;
	}
	
	/**
	 * Same as the font-face spinner but sized with the font-size width resource.
	 */
	public static IRibbonUnit createFontSizeButton(Activity aActivity, RibbonCommandEvent aUnitId)
	{
		View returnFontSizeButton = RibbonViewPoolManager.getRibbonSpinnerView();
		
		setUnitBackground(returnFontSizeButton, getUnitBGDrawable(aActivity));
		
		IRibbonUnit newUnit = new SpinnerRibbonUnit(aActivity, returnFontSizeButton);
		newUnit.setUseCustomSize(true);
		newUnit.setDisplayStateSize( UnitDisplayState.FULL, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), aActivity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		newUnit.setDisplayStateSize( UnitDisplayState.SHRINK, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), aActivity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		return newUnit;
	}
	
	/**
	 * The panel is created new on each call rather than taken from the pool. The anonymous
	 * subclass answers true to hasToBeNotifiedUpdateStatus, and the panel itself is registered
	 * below as the update listener.
	 */
	public static IRibbonUnit createFontSizePanelButton(Activity aActivity, RibbonCommandEvent aUnitId)
	{
		UiFontSizePanelLayout fontSizePanelLayout = new UiFontSizePanelLayout(aActivity);
		fontSizePanelLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		IRibbonUnit newUnit = new RibbonUnit(aActivity, fontSizePanelLayout) {			
			@Override
			public boolean hasToBeNotifiedUpdateStatus() {				
				return true;
			}
		};
		newUnit.setUseCustomSize(false);
		
		newUnit.setDisplayStateSize(UnitDisplayState.FULL, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), aActivity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		newUnit.setDisplayStateSize(UnitDisplayState.SHRINK, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), aActivity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		
		newUnit.setOnUpdateUnitStatusListener(fontSizePanelLayout);
		
		// The vertical margin is applied as top and bottom insets only; left and right stay 0.
		int margin = aActivity.getResources().getDimensionPixelSize(R.dimen.panel_spin_control_vertical_margin);
		newUnit.setInsets(0, margin, 0, margin);
		
		return newUnit;
	}
	
	/**
	 * Uses a pooled spinner view sized like the font-face spinner, with its own touch, focus and
	 * key handling on the expand icon and text.
	 */
	public static IRibbonUnit createDisplayForReviewButton(Activity aActivity, RibbonCommandEvent aUnitId)
	{
		View returnDisplayForReviewButton = RibbonViewPoolManager.getRibbonSpinnerView();
		
		setUnitBackground(returnDisplayForReviewButton, getUnitBGDrawable(aActivity));
		
		final IRibbonUnit newUnit = new SpinnerRibbonUnit(aActivity, returnDisplayForReviewButton);
		newUnit.setUseCustomSize(true);
		newUnit.setDisplayStateSize( UnitDisplayState.FULL, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), aActivity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		newUnit.setDisplayStateSize( UnitDisplayState.SHRINK, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), aActivity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));		
	
		final ImageView button = (ImageView) returnDisplayForReviewButton.findViewById(R.id.expand);
		final TextView textView = (TextView) returnDisplayForReviewButton.findViewById(com.ge.firebase.R.id.text);
		
		// One listener is shared by the expand icon and the text. On the first ACTION_DOWN it
		// requests execution, deselects the text, then removes itself from both views, so later
		// touches no longer execute the unit through this path. Returning false lets the views'
		// own touch handling continue.
		View.OnTouchListener touchListener = new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		    	if(event.getAction() == MotionEvent.ACTION_DOWN){
		    		newUnit.requestExecute();
		    		button.setOnTouchListener(null);
		    		textView.setOnTouchListener(null);
		    		textView.setSelected(false);
		    	}
		        return false;
		    }
		};
		button.setOnTouchListener(touchListener);
		textView.setOnTouchListener(touchListener);
		
		// When the unit gains focus, focus is passed on to the expand icon and true reports the
		// change as handled; losing focus returns false. The direction is not consulted.
		newUnit.setOnFocusChangeListener(new RibbonUnit.OnFocusChangeListener() {			
			@Override
			public boolean OnFocusChange(RibbonKeyDirection aDirection, boolean bGotFocus) {
				if(bGotFocus == true){
					button.requestFocus();
					return true;
				}				
				return false;
			}
		});
		
		newUnit.setOnUpdateUnitStatusListener(new RibbonUnit.OnUpdateStatusListener() {
			
			@Override
			public void onUpdateUnitStatus(IRibbonUnit aUnit) {
				
			}
		});
		
		// Enter key-down on the expand icon executes the unit and drops both touch listeners like
		// a touch does, but selects the text instead of deselecting it. Every other key, and Enter
		// key-up, goes to the base OnKeyListener bound to newUnit.
		button.setOnKeyListener(new RibbonUnit.OnKeyListener(newUnit) {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
					newUnit.requestExecute();
					button.setOnTouchListener(null);
		    		textView.setOnTouchListener(null);
		    		textView.setSelected(true);
					return true;
				}
				return super.onKey(v, keyCode, event);
			}
		});
		
		return newUnit;
	}
	
	/**
	 * The activity must be a UxDocViewerBase or the cast throws ClassCastException. The container
	 * comes from the activity rather than the pool, and its layout parameters are replaced with
	 * MATCH_PARENT and zero margins.
	 */
	public static IRibbonUnit createScreenBrightSeekBar(Activity aActivity, RibbonCommandEvent aUnitId)
	{
		UiScreenBrightContainer screenBrightContainer = ((UxDocViewerBase) aActivity).getScreenBrightContainer(); 
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
		lp.setMargins(0, 0, 0, 0); 
		screenBrightContainer.setLayoutParams(lp); 
		
		setUnitBackground(screenBrightContainer, getUnitBGDrawable(aActivity));
		
		IRibbonUnit newUnit = new RibbonUnit(aActivity, screenBrightContainer) 
		{			
			@Override 
			public boolean hasToBeNotifiedUpdateStatus() 
			{
				return true;
			}		
		};	
		
		newUnit.setUseCustomSize(true);		
		// Uses the custom unit height instead of ribbon_unit_height, with the same size for FULL
		// and SHRINK.
		newUnit.setDisplayStateSize(UnitDisplayState.FULL, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		newUnit.setDisplayStateSize(UnitDisplayState.SHRINK, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));		
			
		return newUnit;
	}
	
	/**
	 * Same steps as the brightness unit, applied to the activity's screen filter container.
	 */
	public static IRibbonUnit createScreenFilterButton(Activity aActivity, RibbonCommandEvent aUnitId)
	{
		UiScreenFilterContainer screenFilterContainer = ((UxDocViewerBase) aActivity).getScreenFilterContainer(); 
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
		lp.setMargins(0, 0, 0, 0); 
		screenFilterContainer.setLayoutParams(lp); 
		
		setUnitBackground(screenFilterContainer, getUnitBGDrawable(aActivity));
		
		IRibbonUnit newUnit = new RibbonUnit(aActivity, screenFilterContainer) 
		{			
			@Override 
			public boolean hasToBeNotifiedUpdateStatus() 
			{
				return true;
			}		
		};	
		
		newUnit.setUseCustomSize(true);		
		newUnit.setDisplayStateSize(UnitDisplayState.FULL, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		newUnit.setDisplayStateSize(UnitDisplayState.SHRINK, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));		
			
		return newUnit;
	}
	
	/**
	 * Builds a new container and a new zoom layout on each call, with the layout added as the
	 * container's horizontal number picker.
	 */
	public static IRibbonUnit createZoomPanelButton(Activity aActivity, RibbonCommandEvent aUnitId)
	{
		UiZoomPanelContainer zoomPanelContainer = new UiZoomPanelContainer(aActivity);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
		// Top margin comes from panel_content_top_margin; the bottom margin is 9 dp converted to
		// pixels.
		lp.setMargins(0, aActivity.getResources().getDimensionPixelSize(R.dimen.panel_content_top_margin), 0, (int)DeviceUtil.convertDpToPixel(9)); 
		zoomPanelContainer.setLayoutParams(lp);
		
		UiZoomPanelLayout zoomPanelLayout = new UiZoomPanelLayout(aActivity);
		zoomPanelContainer.addHorizontalNumberPicker(zoomPanelLayout);
		
		setUnitBackground(zoomPanelContainer, getUnitBGDrawable(aActivity));
		
		IRibbonUnit newUnit = new RibbonUnit(aActivity, zoomPanelContainer) 
		{			
			@Override 
			public boolean hasToBeNotifiedUpdateStatus() 
			{
				return true;
			}		
		};	
		
		newUnit.setUseCustomSize(true);		
		newUnit.setDisplayStateSize(UnitDisplayState.FULL, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		newUnit.setDisplayStateSize(UnitDisplayState.SHRINK, aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), aActivity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));		
			
		// The inner zoom layout, not the container, is registered for status updates.
		newUnit.setOnUpdateUnitStatusListener(zoomPanelLayout);

		return newUnit;
	}
	
	/**
	 * Inflated fresh rather than pooled, with an empty icon and no unit background set, giving a
	 * blank placeholder unit.
	 */
	public static IRibbonUnit createDummyButton(Activity aActivity)
	{
		RelativeLayout layout = (RelativeLayout)LayoutInflater.from(aActivity).inflate(R.layout.ribbon_button, null);
		((ImageView)layout.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(null);
		
		return new RibbonUnit(aActivity, layout);
	}
	
	/**
	 * Reads ribbonUnitBackground from the theme's ThemeRibbon attributes and is called once per
	 * created unit. If the theme leaves the attribute undefined, TypedArray.getDrawable returns
	 * null and setUnitBackground then removes the view's background.
	 */
	private static Drawable getUnitBGDrawable(Activity aActivity)
	{
		TypedArray attrs = aActivity.getTheme().obtainStyledAttributes(com.privenex.akaribbon.R.styleable.ThemeRibbon);
		return attrs.getDrawable(com.privenex.akaribbon.R.styleable.ThemeRibbon_ribbonUnitBackground);
	}
	
	// UnitDrawable 
	public static StateListDrawable getEnableStateDrawable(Activity aActivity, int id){

		StateListDrawable bg = new StateListDrawable();
		Drawable d = aActivity.getResources().getDrawable(id);
	if (d instanceof StateListDrawable) {
			bg = (StateListDrawable) d;
		} else {
			Drawable preDisabledDrawable = null;

			// mutate() stops this instance from sharing state with other drawables loaded from the
			// same resource, so later changes to it do not spread to them.
			BitmapDrawable InnerdisabledDrawable = (BitmapDrawable) d.mutate();
			if (Build.VERSION.SDK_INT >= 21) {
		         // retrieve a copy with about 30% alpha
	            preDisabledDrawable = (BitmapDrawable) aActivity.getResources().getDrawable(id).mutate();
		         ((BitmapDrawable)preDisabledDrawable).setAlpha(76);
		         // A disabled view matches this first entry and shows the faded copy. An enabled,
		         // pressed view matches the next one, and an enabled idle view matches only the
		         // empty set added last, which shows the full drawable.
		         bg.addState(new int[]{-android.R.attr.state_enabled}, ((BitmapDrawable)preDisabledDrawable));
					bg.addState(new int[] { android.R.attr.state_pressed },
							((BitmapDrawable)preDisabledDrawable));

	        } else {
				// Before API 21 the faded image is drawn by hand. The bitmap is decoded and drawn
				// onto a blank ARGB_8888 bitmap of the same size with paint alpha 76 of 255. A
				// source pixel with alpha 255 ends at 76, and one with alpha 128 ends near 38.
				Bitmap bitmap = BitmapFactory.decodeResource(
						aActivity.getResources(), id);
				Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(),
						bitmap.getHeight(), Bitmap.Config.ARGB_8888);

				// Initialize a new Canvas instance
				Canvas canvas = new Canvas(mutableBitmap);

				// Draw source bitmap to canvas
				Paint paint = new Paint();
				paint.setAlpha(76);
				canvas.drawBitmap(bitmap, 0, 0, paint);
				// The disabled and pressed entries wrap the same faded bitmap in two separate
				// BitmapDrawable objects.
				bg.addState(
						new int[] { -android.R.attr.state_enabled },
						new BitmapDrawable(aActivity.getResources(), mutableBitmap));
				bg.addState(new int[] { android.R.attr.state_pressed },
						new BitmapDrawable(aActivity.getResources(),
								mutableBitmap));
			}
			// Added last because an empty state set matches any state and would hide the entries
			// after it.
			bg.addState(new int[] {}, InnerdisabledDrawable);
		}
		return bg;
		
	}
	
	/**
	 * The bitmap parameter is named id. On API 21 and later the entries are keyed on pressed only:
	 * not pressed shows d at full alpha and pressed shows a copy at alpha 76. There is no disabled
	 * entry on that path, so a disabled but unpressed view shows the full image. Before API 21 the
	 * entries mirror getEnableStateDrawable.
	 */
	public static StateListDrawable getEnableStateBitmap(Activity aActivity, Bitmap id){

		StateListDrawable bg = new StateListDrawable();
		Drawable d = new BitmapDrawable(aActivity.getResources(), id);
		if (Build.VERSION.SDK_INT >= 21) {
			// retrieve a copy with about 30% alpha
			d.setAlpha(255);
			Drawable preDisabledDrawable = new BitmapDrawable(
					aActivity.getResources(), id);
			preDisabledDrawable.setAlpha(76);
			bg.addState(new int[] { -android.R.attr.state_pressed },
					d);
			bg.addState(new int[] { android.R.attr.state_pressed },
					preDisabledDrawable);

        } else {
			Bitmap mutableBitmap = Bitmap.createBitmap(id.getWidth(),
					id.getHeight(), Bitmap.Config.ARGB_8888);

			// Initialize a new Canvas instance
			Canvas canvas = new Canvas(mutableBitmap);

			// Draw source bitmap to canvas
			Paint paint = new Paint();
			paint.setAlpha(76);
			canvas.drawBitmap(id, 0, 0, paint);
			bg.addState(new int[] { -android.R.attr.state_enabled },
					new BitmapDrawable(aActivity.getResources(), mutableBitmap));
			bg.addState(new int[] { android.R.attr.state_pressed },
					new BitmapDrawable(aActivity.getResources(),
							mutableBitmap));
			// Default entry, added last so the disabled and pressed entries are tried first.
			bg.addState(new int[] {}, d);
		}
		return bg;
	}
	
	/**
	 * Only the checked state has an entry, so an unchecked view matches nothing and no background
	 * is drawn. The activity comes from the navigation controller singleton, which must already
	 * hold one.
	 */
	public static StateListDrawable getCommonCheckBackground(){		
		
		Activity aActivity = UiNavigationController.getInstance().getActivity();
		StateListDrawable bg = new StateListDrawable();		
		bg.addState(new int[] { android.R.attr.state_checked }, new ColorDrawable(aActivity.getResources().getColor(R.color.ribbon_unit_checked_bg)));
				
		return bg;		
	}
		
	// Bottom Text
	
	public static IRibbonUnit createBTButton(Activity aActivity, String strToolTip, int iconId, Mode aMode, boolean bPoolUnit)
	{
		View returnButton;
		if(bPoolUnit)
			returnButton = RibbonViewPoolManager.getRibbonBottomTextButtonView();
		else
			returnButton = aActivity.getLayoutInflater().inflate(R.layout.ribbon_button, null, false);
		
		if(iconId != 0)
			((ImageView)returnButton.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(RibbonResourcePoolManager.getDrawable(aActivity, iconId));
		else
			((ImageView)returnButton.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(null);
		
		TextView txt = ((TextView)returnButton.findViewById(com.ge.firebase.R.id.text));
		
		TypedArray attrs = aActivity.getTheme().obtainStyledAttributes(R.styleable.RibbonBottomText);
		ColorStateList colors = attrs.getColorStateList(0);
		
		txt.setTextColor(colors);
		
		setUnitBackground(returnButton, getUnitBGDrawable(aActivity));
		
		return new RibbonUnit(aActivity, returnButton);
	}
	
	/**
	 * Always taken from the pool. The icon, bottom-text color and background are applied as in
	 * createBTButton.
	 */
	public static IRibbonUnit createCheckableBTButton(Activity aActivity, String strToolTip, int iconId, Mode aMode)
	{
		View returnCheckableButton = RibbonViewPoolManager.getRibbonCheckableBottomTextButtonView();		
		
		if(iconId != 0)
			((ImageView)returnCheckableButton.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(RibbonResourcePoolManager.getDrawable(aActivity, iconId));
		else
			((ImageView)returnCheckableButton.findViewById(com.ge.firebase.R.id.icon)).setImageDrawable(null);
		
		TextView txt = ((TextView)returnCheckableButton.findViewById(com.ge.firebase.R.id.text));
		
		TypedArray attrs = aActivity.getTheme().obtainStyledAttributes(R.styleable.RibbonBottomText);
		ColorStateList colors = attrs.getColorStateList(0);
		
		txt.setTextColor(colors);
		
		setUnitBackground(returnCheckableButton, getUnitBGDrawable(aActivity));
		
		return new RibbonUnit(aActivity, returnCheckableButton);
	}
	
	/**
	 * Up to API 15 the older setBackgroundDrawable is used because setBackground first appears in
	 * API 16; the annotations silence the matching lint warnings.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private static void setUnitBackground(View aUnitView, Drawable aBGDrawable)
	{
		// Returns early only when both arguments are null; a view given a null drawable has its
		// background removed.
		if(aUnitView == null && aBGDrawable == null)
			return;
		
		if(Build.VERSION.SDK_INT <= 15)
			aUnitView.setBackgroundDrawable(aBGDrawable);
		else
			aUnitView.setBackground(aBGDrawable);
	}
	
	/**
	 * The one-argument createButton overload passes BOTH.
	 */
	public enum Mode
	{
		ONLY_BIG,
		ONLY_SMALL,
		BOTH
	}
	
}
