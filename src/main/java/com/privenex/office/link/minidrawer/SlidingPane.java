/*
 * The Builder collects the three fragments, their widths and tags, the pane color and any saved
 * state, and build passes it to the private constructor. The constructor builds the view tree,
 * adds it to the parent view, wires the slide callbacks to crossFade, restores the open state and
 * then places the fragments in a single transaction. The open state goes out through
 * onSaveInstanceState and comes back when that bundle is given to withSavedInstanceState.
 * crossFade runs on every slide callback and once at construction, so the two drawers' alpha
 * always follows the pane position.
 */
package com.privenex.office.link.minidrawer;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privenex.common.base.FmtPOCloudBase;

/**
 * A drawer with a mini state: a SlidingPaneLayout whose left pane holds the full drawer and, over
 * its left edge, the mini drawer. Closed, the content leaves the mini drawer's width free; opened,
 * it slides aside to show the full drawer, and the two drawers cross-fade while it slides.
 */
public class SlidingPane {

	/**
	 * onSaveInstanceState writes the open state under this key, and the constructor reads it back.
	 */
	private static final String KEY_DRAWER_OPENED = "KEY_SLIDING_PANE_OPENED";

	private final SlidingPaneLayout mSlidingPaneLayout;
	private final FrameLayout mContentLayout;
	private final FrameLayout mDefaultLayout;
	private final FrameLayout mMiniLayout;
	private SlidingPaneLayout.PanelSlideListener mPanelSlideListener;

	public static class Builder {
		private FmtPOCloudBase mContentFragment;
		private View mParent;
		private String mContentTag;
		private Fragment mDefaultFragment;
		/**
		 * Used as layout params, so the value is in pixels; the mini width also sets the content's
		 * left margin.
		 */
		private int mDefaultWidth;
		private String mDefaultTag;
		private Fragment mMiniFragment;
		private int mMiniWidth;
		private String mMiniTag;
		private Bundle mSavedInstanceState;
		private int mPaneBackgroundColor = Color.WHITE;

		public Builder withContentFragment(FmtPOCloudBase fragment, View parent, String tag) {
			mContentFragment = fragment;
			mParent = parent;
			mContentTag = tag;
			return this;
		}

		public Builder withDefaultFragment(Fragment fragment, int width, String tag) {
			mDefaultFragment = fragment;
			mDefaultWidth = width;
			mDefaultTag = tag;
			return this;
		}

		public Builder withMiniFragment(Fragment fragment, int width, String tag) {
			mMiniFragment = fragment;
			mMiniWidth = width;
			mMiniTag = tag;
			return this;
		}

		public Builder withSavedInstanceState(Bundle savedInstanceState) {
			mSavedInstanceState = savedInstanceState;
			return this;
		}

		public Builder setPaneBackgroundColor(int color) {
			mPaneBackgroundColor = color;
			return this;
		}

		public SlidingPane build(AppCompatActivity activity) {
			return new SlidingPane(activity, this);
		}
	}

	private SlidingPane(AppCompatActivity activity, Builder builder) {
		mSlidingPaneLayout = new SlidingPaneLayout(activity);
		// A transparent fade color adds no tint while the pane slides, leaving crossFade's alpha
		// changes as the only fading.
		mSlidingPaneLayout.setSliderFadeColor(Color.TRANSPARENT);

		FrameLayout leftPane = new FrameLayout(activity);
		leftPane.setBackgroundColor(builder.mPaneBackgroundColor);
		// Both containers share the left pane; the mini container is added second, so it is drawn
		// above the full drawer at the pane's left edge.
		mDefaultLayout = newContainer(activity, leftPane, ViewGroup.LayoutParams.MATCH_PARENT);
		mMiniLayout = newContainer(activity, leftPane, builder.mMiniWidth);
		// The left pane is added first and the content second, and SlidingPaneLayout slides its
		// second child over the first.
		mSlidingPaneLayout.addView(leftPane, new SlidingPaneLayout.LayoutParams(builder.mDefaultWidth, ViewGroup.LayoutParams.MATCH_PARENT));

		mContentLayout = new FrameLayout(activity);
		// The generated id lets the fragment transaction below find this container.
		mContentLayout.setId(View.generateViewId());
		mContentLayout.setBackgroundColor(Color.WHITE);
		SlidingPaneLayout.LayoutParams contentParams = new SlidingPaneLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// With this margin the closed content starts to the right of the mini drawer, e.g. a 72 px
		// mini width leaves a 72 px strip visible.
		contentParams.leftMargin = builder.mMiniWidth;
		mSlidingPaneLayout.addView(mContentLayout, contentParams);

		((ViewGroup) builder.mParent).addView(mSlidingPaneLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// crossFade always runs first, and the event is then passed to the optional listener from
		// setPanelSlideListener.
		mSlidingPaneLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				crossFade(slideOffset);
				if (mPanelSlideListener != null)
					mPanelSlideListener.onPanelSlide(panel, slideOffset);
			}

			@Override
			public void onPanelOpened(View panel) {
				crossFade(1);
				if (mPanelSlideListener != null)
					mPanelSlideListener.onPanelOpened(panel);
			}

			@Override
			public void onPanelClosed(View panel) {
				crossFade(0);
				if (mPanelSlideListener != null)
					mPanelSlideListener.onPanelClosed(panel);
			}
		});

		// With no saved state, or a stored false, the pane starts closed.
		boolean opened = builder.mSavedInstanceState != null && builder.mSavedInstanceState.getBoolean(KEY_DRAWER_OPENED);
		// The alpha is set right away rather than waiting for a slide callback, so the correct
		// drawer shows from the first frame.
		crossFade(opened ? 1 : 0);
		if (opened)
			mSlidingPaneLayout.openPane();
		else
			mSlidingPaneLayout.closePane();

		// One transaction puts all three fragments in place together, and all three must be set on
		// the Builder before build.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(mDefaultLayout.getId(), builder.mDefaultFragment, builder.mDefaultTag)
				.replace(mMiniLayout.getId(), builder.mMiniFragment, builder.mMiniTag)
				.replace(mContentLayout.getId(), builder.mContentFragment, builder.mContentTag)
				.commit();
	}

	private static FrameLayout newContainer(AppCompatActivity activity, FrameLayout parent, int width) {
		FrameLayout container = new FrameLayout(activity);
		container.setId(View.generateViewId());
		parent.addView(container, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		return container;
	}

	/**
	 * The full drawer shows as the pane opens, the mini drawer as it closes; a drawer faded out
	 * takes no touches.
	 */
	private void crossFade(float slideOffset) {
		// At offset 0.25 the full drawer shows at alpha 0.25 and the mini drawer at 0.75. At 0 the
		// full drawer is invisible, and at 1 the mini drawer is.
		mDefaultLayout.setAlpha(slideOffset);
		mDefaultLayout.setVisibility(slideOffset > 0 ? View.VISIBLE : View.INVISIBLE);
		mMiniLayout.setAlpha(1 - slideOffset);
		mMiniLayout.setVisibility(slideOffset < 1 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * This listener hears each slide event after crossFade has already run.
	 */
	public void setPanelSlideListener(SlidingPaneLayout.PanelSlideListener listener) {
		mPanelSlideListener = listener;
	}

	public void onSaveInstanceState(Bundle outState) {
		// The constructor reads this value back when the same bundle is given to the Builder.
		outState.putBoolean(KEY_DRAWER_OPENED, isDrawerOpened());
	}

	public int getContentLayoutId() {
		return mContentLayout.getId();
	}

	public int getDefaultLayoutId() {
		return mDefaultLayout.getId();
	}

	public int getMiniLayoutId() {
		return mMiniLayout.getId();
	}

	public boolean isDrawerOpened() {
		// When the layout is not slideable because both panes fit side by side, this reports
		// closed even if isOpen is true.
		return mSlidingPaneLayout.isSlideable() && mSlidingPaneLayout.isOpen();
	}

	public void openDrawer() {
		// The resulting slide callbacks run crossFade and notify the listener.
		mSlidingPaneLayout.openPane();
	}

	public void closeDrawer() {
		mSlidingPaneLayout.closePane();
	}
}
