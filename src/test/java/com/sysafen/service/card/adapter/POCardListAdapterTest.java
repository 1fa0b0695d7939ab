/*
 * Tests of the home card list. A RecyclerView is placed inside a started home activity and filled
 * by POCardListAdapter with the requested card types and the data that PoCardDataExtractor pulls
 * from the recent and share stores. The list is then laid out, and the view types of its children
 * are read back. The stores are seeded directly: recent files through SQL, shared items through
 * the search database, and favourites through their manager. The tests expect several rules: cards
 * without data or without cause are left out, file cards show the five newest items, taps reach
 * the OnCardActionListener, and a removed card stays gone across new lists until its snackbar
 * undo.
 */
package com.sysafen.service.card.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.database.PoFileDBHelper;
import com.privenex.filemanager.database.PoFileDBHelper.PoRecentFileFields;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.sysafen.service.activity.ActNHome;
import com.sysafen.service.card.data.IPOCardData.CardViewType;
import com.sysafen.service.card.data.POCardData;
import com.sysafen.service.card.event.ECardAction;
import com.sysafen.service.card.event.OnCardActionListener;
import com.sysafen.service.home.contant.ECardDataType;
import com.sysafen.service.home.data.InnerFavoriteCardData;
import com.sysafen.service.home.extract.ICardDataExtractable;
import com.sysafen.service.home.extract.PoCardDataExtractor;
import com.sysafen.service.home.extract.PoFileCardDataExtractable;
import com.sysafen.service.search.db.POLinkSearchDBQuery;
import com.sysafen.service.search.db.PoLinkSearchDBHelper;
import com.veltazo.office.reader.team.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home cards as the card list adapter shows them, filled by the extractors from the stores.
 */
@RunWith(RobolectricTestRunner.class)
public class POCardListAdapterTest {

	private ActNHome mActivity;
	private RecyclerView mList;
	/**
	 * Each listener call is recorded as an array of the action, the card data and the parameter
	 * array.
	 */
	private final ArrayList<Object[]> mActions = new ArrayList<>();

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(ActNHome.class).setup().get();
	}

	/**
	 * A card list (as on each start) of the given cards, the document cards filled from the stores.
	 */
	private POCardListAdapter show(CardViewType... types) {
		// Each call adds a new list to the content view and earlier lists stay attached, so
		// cards() and card() always read whichever list mList points to.
		mList = new RecyclerView(mActivity);
		mList.setLayoutManager(new LinearLayoutManager(mActivity));
		((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mList);
		POCardListAdapter adapter = new POCardListAdapter(mList, new OnCardActionListener() {
			@Override
			public void OnCardActionPerformed(ECardAction action, POCardData data, Object... params) {
				mActions.add(new Object[] { action, data, params });
			}
		});
		PoCardDataExtractor extractor = new PoCardDataExtractor(mActivity);
		ICardDataExtractable recent = new PoFileCardDataExtractable(mActivity, ECardDataType.RECENT);
		ICardDataExtractable share = new PoFileCardDataExtractable(mActivity, ECardDataType.SHARE);
		extractor.bindExtractable(recent);
		extractor.bindExtractable(share);
		// The extractors read the stores here, so the stores must be seeded before show is called.
		adapter.setCardList(types, extractor.extractCardData());
		return adapter;
	}

	private List<CardViewType> cards() {
		ShadowLooper.idleMainLooper();
		// Pending adapter updates run first. The 3000 px height leaves room for every card, and
		// each view type is mapped back through CardViewType.values(), so view types must equal
		// enum ordinals.
		mList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		mList.layout(0, 0, 480, 3000);
		ArrayList<CardViewType> cards = new ArrayList<>();
		for (int i = 0; i < mList.getChildCount(); i++)
			cards.add(CardViewType.values()[mList.getChildViewHolder(mList.getChildAt(i)).getItemViewType()]);
		return cards;
	}

	private View card(CardViewType type) {
		List<CardViewType> cards = cards();
		// The type must be among the shown cards, since indexOf gives -1 otherwise.
		return mList.getChildAt(cards.indexOf(type));
	}

	private static List<String> fileRows(View card) {
		LinearLayout rows = (LinearLayout) card.findViewById(R.id.llFileList);
		ArrayList<String> names = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++)
			names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
		return names;
	}

	private void addRecent(String name, long accessTime) {
		SQLiteDatabase db = new PoFileDBHelper(mActivity).getWritableDatabase();
		// Only the name and access time vary. The extension is fixed to docx, so a row named doc3
		// shows as doc3.docx.
		db.execSQL("INSERT INTO " + PoFileDBHelper.PO_RECENT_FILE_TABLE_NAME + " (" + PoRecentFileFields.PO_FIELD_FILE_NAME.str + ", "
				+ PoRecentFileFields.PO_FIELD_FILE_EXT.str + ", " + PoRecentFileFields.PO_FIELD_PATH.str + ", "
				+ PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str + ") VALUES (?, 'docx', '/sdcard/', ?)", new Object[] { name, accessTime });
		db.close();
	}

	/**
	 * Builds a drive file with empty ids, owner and md5, so the stores get values for those
	 * fields. Update time and starred time are the same, so ordering by either gives one order.
	 */
	private static FmFileItem item(String name, String ext, long time) {
		FmFileItem item = new FmFileItem();
		item.m_strName = name;
		item.m_strExt = ext;
		item.m_strPath = "/drive/";
		item.m_strFileId = "";
		item.m_strParentFileId = "";
		item.ownerName = "";
		item.md5 = "";
		item.m_nUpdateTime = time;
		item.starredTime = time;
		return item;
	}

	@Test
	public void recentCardListsTheLastOpenedFilesAndHandsTapsToTheListener() {
		// Seven rows with access times 1000 to 7000. The card shows only the five newest, doc7
		// down to doc3, and drops doc1 and doc2.
		for (int i = 1; i <= 7; i++)
			addRecent("doc" + i, i * 1000L);
		show(CardViewType.HEADER, CardViewType.NETWORK_OFFLINE, CardViewType.RECENT_DOCUMENT, CardViewType.SHARE_DOCUMENT, CardViewType.DUMMY_FOOTER);

		// online, and nothing shared: neither the offline nor the share card
		assertEquals(Arrays.asList(CardViewType.HEADER, CardViewType.RECENT_DOCUMENT, CardViewType.DUMMY_FOOTER), cards());
		View recent = card(CardViewType.RECENT_DOCUMENT);
		assertEquals("Recent documents", ((TextView) recent.findViewById(R.id.tvContentTitle)).getText().toString());
		assertEquals(Arrays.asList("doc7.docx", "doc6.docx", "doc5.docx", "doc4.docx", "doc3.docx"), fileRows(recent));

		((LinearLayout) recent.findViewById(R.id.llFileList)).getChildAt(1).performClick();
		assertEquals(ECardAction.FileItemClicked, mActions.get(0)[0]);
		assertEquals("doc6.docx", ((FmFileItem) ((Object[]) mActions.get(0)[2])[0]).getFullFileName());

		recent.findViewById(R.id.rlMoveTo).performClick();
		assertEquals(ECardAction.MoveToViewClicked, mActions.get(1)[0]);
	}

	@Test
	public void shareCardFromTheSharedListAndOfflineCardWhileTheNetworkIsOff() {
		SQLiteDatabase db = new PoLinkSearchDBHelper(mActivity).getWritableDatabase();
		// Six shared xlsx items with times 1000 to 6000. Clearing the active network makes the
		// offline card appear.
		for (int i = 1; i <= 6; i++)
			db.execSQL(POLinkSearchDBQuery.insertSearchSharedItem(item("shared" + i, "xlsx", i * 1000L)));
		db.close();
		ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);

		show(CardViewType.HEADER, CardViewType.NETWORK_OFFLINE, CardViewType.RECENT_DOCUMENT, CardViewType.SHARE_DOCUMENT, CardViewType.DUMMY_FOOTER);
		// The recent table is empty in this test, so the recent card is left out.
		assertEquals(Arrays.asList(CardViewType.HEADER, CardViewType.NETWORK_OFFLINE, CardViewType.SHARE_DOCUMENT, CardViewType.DUMMY_FOOTER), cards());
		assertEquals("Network not available", ((TextView) card(CardViewType.NETWORK_OFFLINE).findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(Arrays.asList("shared6.xlsx", "shared5.xlsx", "shared4.xlsx", "shared3.xlsx", "shared2.xlsx"), fileRows(card(CardViewType.SHARE_DOCUMENT)));
	}

	@Test
	public void favoriteExtractionKeepsTheLastStarredUpToTheCardCount() {
		PoFavoriteDBManager favorites = new PoFavoriteDBManager(mActivity);
		for (int i = 1; i <= 6; i++)
			favorites.insertItem(item("fav" + i, "pdf", i * 1000L));

		// Extracting favourites directly: six items starred at 1000 to 6000 give the five newest,
		// fav6 down to fav2.
		InnerFavoriteCardData data = (InnerFavoriteCardData) new PoFileCardDataExtractable(mActivity, ECardDataType.FAVORITE).extract();
		ArrayList<String> names = new ArrayList<>();
		for (FmFileItem file : data.getFileItems())
			names.add(file.getFullFileName());
		assertEquals(Arrays.asList("fav6.pdf", "fav5.pdf", "fav4.pdf", "fav3.pdf", "fav2.pdf"), names);
	}

	@Test
	public void swipedCardStaysRemovedUntilUndone() {
		POCardListAdapter adapter = show(CardViewType.AMAZONCLOUD_GUIDE, CardViewType.DUMMY_FOOTER);
		assertEquals(Arrays.asList(CardViewType.AMAZONCLOUD_GUIDE, CardViewType.DUMMY_FOOTER), cards());

		// removeCard(0) drops the guide card and shows a snackbar. Its undo view is kept for
		// later, before the next list is built.
		adapter.removeCard(0);
		assertEquals(Arrays.asList(CardViewType.DUMMY_FOOTER), cards());
		View undo = mActivity.findViewById(R.id.snackbar_action);
		RecyclerView first = mList;

		// the next card list leaves it out too
		show(CardViewType.AMAZONCLOUD_GUIDE, CardViewType.DUMMY_FOOTER);
		assertEquals(Arrays.asList(CardViewType.DUMMY_FOOTER), cards());

		// Undo on the first snackbar restores the card in the first list and also in any list
		// built afterwards.
		undo.performClick();
		mList = first;
		assertEquals(Arrays.asList(CardViewType.AMAZONCLOUD_GUIDE, CardViewType.DUMMY_FOOTER), cards());
		show(CardViewType.AMAZONCLOUD_GUIDE, CardViewType.DUMMY_FOOTER);
		assertEquals(Arrays.asList(CardViewType.AMAZONCLOUD_GUIDE, CardViewType.DUMMY_FOOTER), cards());
	}
}
