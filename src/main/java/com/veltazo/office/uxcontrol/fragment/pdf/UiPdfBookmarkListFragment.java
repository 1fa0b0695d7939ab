/*
 * Shows the open PDF's bookmarks as a collapsible tree in a ListView and jumps to a bookmark when
 * its row is tapped. The adapter asks the engine for the children of each bookmark id, starting
 * from 0 for the top level, and loads the whole tree recursively up front. Only the rows currently
 * visible live in the static showingList, which the adapter reads for count, items and ids.
 * Expanding a node splices its children in after it, and folding removes them. Because showingList
 * and contextRef are static, the tree and its expansion state outlive a fragment as long as the
 * next adapter is built with the same context.
 */
package com.veltazo.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.util.Utils;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.RibbonProvider;
import com.veltazo.office.reader.team.R;
import com.veltazo.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.veltazo.office.uxcontrol.fragment.UiNavigationController;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class UiPdfBookmarkListFragment extends UiCommonBaseFragment {

	/**
	 * Context the cached list was built for, held weakly so this static field does not keep that
	 * context alive.
	 */
	private static WeakReference<Context> contextRef;
	/**
	 * Rows now on screen, in display order: a node's expanded children follow it directly. Shared
	 * by every adapter instance.
	 */
	private static LinkedList<PdfBookmarkListAdapter.TreeListViewItem> showingList;
	ListView bookmarkListView;
	
	
	@Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pdf_bookmark_list_fragment, container, false);
		
		// Asking for the children of id 0 returns the top-level bookmarks. With none, the
		// empty-state layout is shown, while the list is still set up and stays empty.
		if( CoCoreFunctionInterface.getInstance().getPdfBookmarkList(0).length > 0 == false) {
			view.findViewById(R.id.no_bookmark_layout).setVisibility(View.VISIBLE);
		}
		
		bookmarkListView = (ListView)view.findViewById(R.id.pdfBookMarkListView);
		bookmarkListView.setAdapter(new PdfBookmarkListAdapter(UiNavigationController.getInstance().getActivity()));
		bookmarkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows map one-to-one to showingList, so position picks the tree node, and its
				// engine item carries the bookmark id passed to gotoPdfBookmark.
				EV.PDF_BOOKMARK_LIST_ITEM item = ((PdfBookmarkListAdapter.TreeListViewItem)((PdfBookmarkListAdapter)bookmarkListView.getAdapter()).getItem(position)).item;
				CoCoreFunctionInterface.getInstance().gotoPdfBookmark(item.item);
				// Since isShowAsActivityOnPhoneUI returns true here, this comes down to the
				// phone-UI check, and the list closes after the jump.
				if(isShowAsActivityOnPhoneUI() == true && RibbonProvider.isUiTypePhone()) {
					UiNavigationController.getInstance().dismiss();
				}
			}
		});
		
		return view;
	}

	@Override public String getTitleString( Activity activity) {
		return activity.getString(R.string.string_word_contextmenu_insert_bookmark);
	}

	@Override public boolean doNotAddScrollView() { return true; }

	@Override protected boolean isShowAsActivityOnPhoneUI() { return true; }

	@Override public boolean isEnable(RibbonCommandEvent event) { return true; }

	@Override protected int getPopupFragmentWidthFromChild(){ return ViewGroup.LayoutParams.FILL_PARENT; }
	
	public static class PdfBookmarkListAdapter extends BaseAdapter {
		
		/**
		 * One bookmark node: the engine item, its full child list (loaded once, whether shown or
		 * not), whether those children are currently spliced into showingList, and its indent
		 * level.
		 */
		public static class TreeListViewItem {
			EV.PDF_BOOKMARK_LIST_ITEM item;
			
			private boolean	isExpanded;
			private LinkedList<TreeListViewItem> children;
			private int depth;

			public TreeListViewItem(EV.PDF_BOOKMARK_LIST_ITEM item) {
				this.item = item;
				// The children field is still null at this point, so a fresh empty list is always
				// made, and addChild can append without a null check.
				this.children = children;
				if(children == null) {
					children = new LinkedList<TreeListViewItem>();
				}
			}

			public EV.PDF_BOOKMARK_LIST_ITEM getItem() { return item;	}
			public boolean hasChild() { return children.size() != 0; }
			public boolean isExpanded() { return isExpanded; }
			public LinkedList<TreeListViewItem> getChildrenList() { return children; }
			public int getDepth() { return depth; }
			public void setIsExpanded(boolean expanded) { isExpanded = expanded; }
			public void setDepth(int depth) { this.depth= depth; }
			public void addChild(TreeListViewItem child) { 
				children.add(child); 
				// The child's depth is taken from this node's depth at the time of adding, so a
				// parent needs its depth before its children are added. addChildren works
				// top-down, giving top level 0, their children 1, and so on.
				child.setDepth(depth+1);
			}
		}
		
		public PdfBookmarkListAdapter(Context context) {
			// Rebuilds only when no list exists or the adapter is made for a different context.
			// Otherwise the existing rows, including any expanded subtrees, are reused.
			if(UiPdfBookmarkListFragment.showingList == null || UiPdfBookmarkListFragment.contextRef == null || UiPdfBookmarkListFragment.contextRef.get() != context) {
				UiPdfBookmarkListFragment.showingList = new LinkedList<TreeListViewItem>();
				
				// Top-level bookmarks go into showingList collapsed, and their descendants go only
				// into children lists.
				EV.PDF_BOOKMARK_LIST_ITEM[] list = CoCoreFunctionInterface.getInstance().getPdfBookmarkList(0);
				for(int i = 0; i < list.length; i++) {
					UiPdfBookmarkListFragment.showingList.add(new TreeListViewItem(list[i]));
				}
				
				for(TreeListViewItem item : UiPdfBookmarkListFragment.showingList) {
					addChildren(item);
				}
			}
			UiPdfBookmarkListFragment.contextRef = new WeakReference<Context>(context);
		}
		
		/**
		 * Depth-first: fetches the engine's children for this bookmark id, attaches them, then
		 * recurses into each, so the whole tree is loaded before display with one engine call per
		 * node.
		 */
		private void addChildren(TreeListViewItem parent) {
			EV.PDF_BOOKMARK_LIST_ITEM[] list = CoCoreFunctionInterface.getInstance().getPdfBookmarkList(parent.getItem().item);
			for(int i = 0; i < list.length; i++) {
				parent.addChild(new TreeListViewItem(list[i]));
			}
			
			for(TreeListViewItem item : parent.getChildrenList()) {
				addChildren(item);
			}
		}
		
		/**
		 * Inserts the direct children right after the parent. For example, a parent at index 3
		 * with two children puts them at 4 and 5. Grandchildren stay hidden, because folding
		 * resets their flags.
		 */
		public void expandItem(TreeListViewItem parent) {
			parent.setIsExpanded(true);
			int index = UiPdfBookmarkListFragment.showingList.indexOf(parent);
			showingList.addAll(index + 1, parent.getChildrenList());
		}
		
		/**
		 * Folds any expanded child first, so its descendants leave showingList and its flag
		 * resets, then removes the direct children. removeAll matches nodes by equals, which this
		 * class does not override, so it matches these exact objects.
		 */
		public void foldItem(TreeListViewItem parent) {
			parent.setIsExpanded(false);
			int index = UiPdfBookmarkListFragment.showingList.indexOf(parent);
			for(TreeListViewItem child : parent.getChildrenList()) {
				if(child.isExpanded()) {
					foldItem(child);
				}
			}
			UiPdfBookmarkListFragment.showingList.removeAll(parent.getChildrenList());
		}

		@Override
		public int getCount() {
			return UiPdfBookmarkListFragment.showingList.size();
		}

		@Override
		public Object getItem(int position) {
			return UiPdfBookmarkListFragment.showingList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the node's hashCode, which this class does not override.
			return UiPdfBookmarkListFragment.showingList.get(position).hashCode();
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Rows are recycled, so the title, the handle's icon, visibility and listener, and the
			// padding are all set again for every position.
			if(view == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				view = inflater.inflate(R.layout.pdf_bookmark_list_item, parent, false);
			}
			
			ImageView expandHandle = (ImageView)view.findViewById(R.id.treeItemExpandHandle);
			TextView bookmarkTitle = (TextView)view.findViewById(R.id.treeItemString);
			
			TreeListViewItem item = (TreeListViewItem)getItem(position);
			bookmarkTitle.setText(item.getItem().szTitle);
			
			if(item.hasChild()) {
				expandHandle.setVisibility(View.VISIBLE);
				if(item.isExpanded()) {
					expandHandle.setImageResource(R.drawable.p7_pn_ico_tree_minus);
				} else {
					expandHandle.setImageResource(R.drawable.p7_pn_ico_tree_plus);
				}
			} else {
				expandHandle.setVisibility(View.INVISIBLE);
			}
			
			// The listener reads the node at the captured position when clicked.
			// notifyDataSetChanged then redraws the rows, since showingList was changed in place.
			expandHandle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TreeListViewItem item = (TreeListViewItem)getItem(position);
					if(item.isExpanded()) {
						foldItem((TreeListViewItem)getItem(position));
					} else {
						expandItem((TreeListViewItem)getItem(position));
					}
					notifyDataSetChanged();
				}
			});
			
			// Indent is depth times 28 dp, so depth 2 gives 56 dp of left padding and top-level
			// rows get none.
			view.setPadding(item.getDepth() * Utils.dipToPixel(parent.getContext(), 28), 0, 0, 0);
			
			return view;
		}
		
	}
}
