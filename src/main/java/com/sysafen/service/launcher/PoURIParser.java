/*
 * Turns an incoming Intent into a UIOuterAppData whose action code and fields tell the app what an
 * outside link or document asks for. makeOuterAppData(Intent) first checks the extras for a launch
 * URI. It then hands file and content URIs to getDocumentPath. Any other view URI goes through
 * getDataByType, parseExternalInfo and buildOuterAppData. One HashMap per call carries the
 * parameters from the parsing step to the builders. The result keeps action 0 when nothing
 * matches, and any exception is logged and the object returned as filled so far.
 */
package com.sysafen.service.launcher;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import com.privenex.common.polink.UIOuterAppData;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.StringTokenizer;

public class PoURIParser
{
	/**
	 * Supplies the content resolver, cache folder and application context that getDocumentPath and
	 * getDataByType need.
	 */
	private Activity activity = null;

	public PoURIParser(Activity activity)
	{
		this.activity = activity;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// 0. Start
	//////////////////////////////////////////////////////////////////////////////////////////////////
	public UIOuterAppData makeOuterAppData(Intent intent)
	{
		UIOuterAppData outerAppData = new UIOuterAppData();
		// Action 0 is the default that a path keeps unless a builder finds a matching set of keys.
		outerAppData.setAction(0);

		try
		{
			if( intent != null )
			{
				String action = intent.getAction();
				Bundle bundle = intent.getExtras();

				// Runs before the action check because a launch URI in the extras turns any action
				// into ACTION_VIEW and replaces the intent's data.
				if( bundle != null )
					action = procFacebookDeepLink(intent, action, bundle);

				if( Intent.ACTION_VIEW.equals(action) )
				{
					Uri uri = intent.getData();
					if( uri != null )
					{
						Log.d("KJS", "Intent, getURI : " + uri.toString());

						// a document of another app: its file, or a copy of its content
						if( ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) )
						{
							// Returns at once: a document URI carries no parameters to parse, so
							// only the path is set and the action stays 0.
							outerAppData.setDocuemtPath(getDocumentPath(uri));
							return outerAppData;
						}

						// 1. URL Parsing
						HashMap<String, String> params = new HashMap<String, String>();
						String outerAppDataType = uri.getHost();

						// With no host, the parameters sit in the authority or in the whole URI
						// string. The result is typed DEEP_LINK only when a non-empty DEEP_LINK
						// key was found; otherwise the type stays empty and the generic builder
						// runs.
						if( TextUtils.isEmpty(outerAppDataType) )
						{
							parseExternalInfo(params, getDataByType(uri, null)); // 3. Parsing
							if( params.size() > 0 && !TextUtils.isEmpty(params.get("DEEP_LINK")) )
								outerAppDataType = "DEEP_LINK";
						}
						else
						{
							String hostData = getDataByType(uri, outerAppDataType);

							if( outerAppDataType.equals(hostData) ) // 2. filter
								outerAppDataType = null;

							parseExternalInfo(params, hostData); // 3. Parsing
						}
						// 4. fill
						buildOuterAppData(outerAppData, outerAppDataType, params);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return outerAppData;
	}


	/**
	 * Scans the extra_launch_uri extra as &-separated key=value pairs for the first target_url
	 * with a non-empty value. That value is percent-decoded and written into the intent as its
	 * data, and ACTION_VIEW is returned so the caller parses it as a view URI. Without such a pair
	 * the original action comes back unchanged.
	 */
	private String procFacebookDeepLink(Intent intent, String action, Bundle bundle)
	{
		String urlString = (String) bundle.get("extra_launch_uri");
		if( !TextUtils.isEmpty(urlString) )
		{
			StringTokenizer st = new StringTokenizer(urlString, "&");
			while( st.hasMoreTokens() )
			{
				String token = st.nextToken().trim();
				String[] splitData = token.split("=", 2);

				if( splitData.length > 1 && splitData[0].equals("target_url") && !TextUtils.isEmpty(splitData[1]) )
				{
					intent.setData(Uri.parse(Uri.decode(splitData[1])));
					return Intent.ACTION_VIEW;
				}
			}
		}

		return action;
	}


	//////////////////////////////////////////////////////////////////////////////////////////////////
	// 1. URL Parsing
	//////////////////////////////////////////////////////////////////////////////////////////////////
	private String getDataByType(Uri uri, String dataType)
	{
		String data = "";

		if( TextUtils.isEmpty(dataType) )
			data = uri.getEncodedAuthority();
		else
			data = uri.getQuery();

		if( TextUtils.isEmpty(data) )
			data = uri.getAuthority();

		if( data.length() == 0 )
		{
			final String APP_SCHEME_NAME = PoLinkServiceUtil.getApplicationScheme(activity.getApplicationContext());
			data = uri.toString();
			data = data.replace(APP_SCHEME_NAME + "://?", "");
		}

		return data;
	}

	/**
	 * A file uri's path; a content uri's content is copied into the cache folder under its shown name.
	 */
	private String getDocumentPath(Uri uri) throws IOException
	{
		if( ContentResolver.SCHEME_FILE.equals(uri.getScheme()) )
			return uri.getPath();

		// The last path segment is the name used when the provider reports no display name.
		String name = uri.getLastPathSegment();
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
		if( cursor != null )
		{
			if( cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0)) )
				name = cursor.getString(0);
			cursor.close();
		}

		// getName drops any directory parts of the name so the copy lands directly in the cache
		// folder; a later document with the same name overwrites the earlier copy.
		File file = new File(activity.getCacheDir(), new File(name).getName());
		// Both streams are closed when the block ends, also when a read or write throws; the
		// IOException then reaches the catch in makeOuterAppData.
		try( InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file) )
		{
			byte[] buffer = new byte[8192];
			int count;
			while( (count = in.read(buffer)) > 0 )
				out.write(buffer, 0, count);
		}
		return file.getPath();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// 2. Parsing
	//////////////////////////////////////////////////////////////////////////////////////////////////
	private void parseExternalInfo(HashMap<String, String> params, String split)
	{
		Log.i("KJS", "Start Parsing params : " + split);

		StringTokenizer st = new StringTokenizer(split, "&");
		while( st.hasMoreTokens() )
		{
			String token = st.nextToken().trim(); // 토큰 값.

			if( token.startsWith("fileName") ) // file name arrives URL-encoded
			{
				try
				{
					token = URLDecoder.decode(token, "UTF-8");
				}
				catch( UnsupportedEncodingException e )
				{
					e.printStackTrace();
					continue;
				}
			}

			String[] tokenSplit = token.split("=", 2);
			params.put(tokenSplit[0], tokenSplit.length > 1 ? tokenSplit[1] : "");
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// 3. Build OuterAppData
	//////////////////////////////////////////////////////////////////////////////////////////////////
	private UIOuterAppData buildOuterAppData(UIOuterAppData outerAppData, String type, HashMap<String, String> params)
	{
		if( TextUtils.isEmpty(type) )
			makeOuterAppData(outerAppData, params);
		else if( type.equals("DEEP_LINK") )
			makeOuterAppDataForDeepLink(outerAppData, params);
		else if( type.equals("view") )
			makeOuterAppDataForWeb(outerAppData, params);
		else
			makeOuterAppDataForShare(outerAppData, type, params);

		return outerAppData;
	}

	/**
	 * Tests the key groups in a fixed order, and the first complete group sets the action. So
	 * fileID with revision and fileName gives 1 even when sharedID is also present, while fileID
	 * with only sharedID gives 2. Keys are case-sensitive: this builder reads fileID, the deep
	 * link builder reads fileId. A non-numeric value for a parsed field throws, and the public
	 * makeOuterAppData catches it.
	 */
	private void makeOuterAppData(UIOuterAppData outerAppData, HashMap<String, String> params)
	{
		// urlFileInfo
		final String fileId = params.get("fileID");
		final String rev = params.get("revision");
		final String name = params.get("fileName");

		// authInfo
		final String aid = params.get("AID");
		final String sid = params.get("SID");
		final String weblinkID = params.get("weblinkID");
		final String sharedID = params.get("sharedID");
		final String groupID = params.get("GroupID");
		final String messageID = params.get("MessageID");
		final String appLandingID = params.get("land");
		final String announceId = params.get("p");
		final String typeID = params.get("type");
		final String coWorkNoticeID = params.get("coWorkNoticeID");

		// docDownloadUrl
		final String docDownloadUrl = params.get("docUrl");
		final String uploadCompleteCount = params.get("uploadCompleteCount");
		final String domain = params.get("domain");
		if( fileId != null && rev != null && name != null )
		{
			outerAppData.setAction(1);

			outerAppData.setFileId(fileId);
			outerAppData.setRevision(rev);
			outerAppData.setFileName(name);

			if( aid != null )
				outerAppData.setAID(aid);

			if( sid != null )
				outerAppData.setSID(sid);
			if( !TextUtils.isEmpty(domain))
				outerAppData.setDomain(domain);

		}
		else if( fileId != null && sharedID != null )
		{
			outerAppData.setAction(2);

			outerAppData.setFileId(fileId);
			outerAppData.setSharedId(sharedID);
		}
		else if( weblinkID != null && name != null )
		{
			outerAppData.setAction(3);

			outerAppData.setWeblinkId(weblinkID);
			outerAppData.setFileName(name);
		}
		else if( groupID != null && messageID != null )
		{
			outerAppData.setAction(4);

			outerAppData.setGroupId(Long.parseLong(groupID));
			outerAppData.setMessageId(Integer.parseInt(messageID));
		}
		else if( appLandingID != null )
		{
			// land alone is enough for this group; p and type are added only when non-empty.
			outerAppData.setAction(6);

			outerAppData.setLandingId(Integer.parseInt(appLandingID));

			if( !TextUtils.isEmpty(announceId) )
			{
				outerAppData.setAnnounceId(Integer.parseInt(announceId));
			}

			if( !TextUtils.isEmpty(typeID))
			{
				outerAppData.setTypeID(typeID);
			}

		}
		else if( coWorkNoticeID != null )
		{
			// coWorkNoticeID only selects the action; its value is not stored.
			outerAppData.setAction(8);
		}
		else if( docDownloadUrl != null )
		{
			outerAppData.setAction(9);

			outerAppData.setDocDownloadUrl(docDownloadUrl);
		}
		else if( uploadCompleteCount != null )
		{
			outerAppData.setAction(10);
			outerAppData.setUploadCompleteCount(Integer.parseInt(uploadCompleteCount));
		}
		else
		{
			// No group matched, so the action stays 0 and the map is logged.
			Log.w("KJS", "Unknown Data, see ParsingData (below)");
			Log.w("KJS", "" + params);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// 3-1. Deep Link
	//////////////////////////////////////////////////////////////////////////////////////////////////
	private void makeOuterAppDataForDeepLink(UIOuterAppData outerAppData, HashMap<String, String> params)
	{
		String deepLink = params.get("DEEP_LINK");
		if( TextUtils.isEmpty(deepLink) )
			return;

		switch( deepLink )
		{
			case "drive" :
				outerAppData.setAction(13);
				break;
			case "pricing" :
				outerAppData.setAction(14);
				break;
			case "pc" :
				outerAppData.setAction(15);
				break;
			default :
			{
				parseExternalInfo(params, deepLink);
				final String fileId = params.get("fileId");
				final String domain = params.get("domain");

				outerAppData.setAction(11);
				outerAppData.setFileId(TextUtils.isEmpty(fileId) ? "" : fileId);
				outerAppData.setDomain(TextUtils.isEmpty(domain) ? "" : domain);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// 3-2. Share
	//////////////////////////////////////////////////////////////////////////////////////////////////
    private void makeOuterAppDataForShare(UIOuterAppData outerAppData, String type, HashMap<String, String> params)
    {
        String fileId = params.get("fileID");
        if( TextUtils.isEmpty(fileId) )
            fileId = params.get("fileId");

        final String shareId = params.get("shareId");
        final String ownerId = params.get("ownerId");
        final String domain = params.get("domain");

        if( type.equals("share") )
        {
        	if( !TextUtils.isEmpty(fileId) && TextUtils.isEmpty(shareId) && TextUtils.isEmpty(ownerId) )
				outerAppData.setAction(11);
			else
				outerAppData.setAction(5);
			outerAppData.setFileId(fileId);
            outerAppData.setSharedId(shareId);
            outerAppData.setOwnerId(ownerId);
            outerAppData.setDomain(domain);
        }
    }
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// 3-3. Web
	//////////////////////////////////////////////////////////////////////////////////////////////////
	private void makeOuterAppDataForWeb(UIOuterAppData outerAppData, HashMap<String, String> params)
	{
		final String page = params.get("page");
		if( TextUtils.isEmpty(page) )
			return;

		if( page.equals("mypolarisdrive") )
			outerAppData.setAction(16);
		else if( page.equals("home") )
			outerAppData.setAction(17);

	}
}
