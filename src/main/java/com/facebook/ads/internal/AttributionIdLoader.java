/*
 * Reads attribution data from another app's content provider, keeping only the first row of one
 * query for three columns. A null cursor, an empty result or any exception gives null ids with
 * tracking not limited.
 */
package com.facebook.ads.internal;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class AttributionIdLoader {

    public static class AttributionInfo {
        public String aid;
        public String androidId;
        public boolean limitTracking;

        public AttributionInfo(String aid, String androidId, boolean limitTracking) {
            this.aid = aid;
            this.androidId = androidId;
            this.limitTracking = limitTracking;
        }
    }

    public static AttributionInfo queryAttributionInfo(ContentResolver contentResolver) {
        Cursor c = null;
        try {
            String[] attrColumns = {"aid", "androidid", "limit_tracking"};
            c = contentResolver.query(Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider"), attrColumns, null, null, null);
            // moveToFirst returns false on an empty cursor, so a provider with no rows gives the
            // same empty result as a missing one.
            if (c == null || !c.moveToFirst()) {
                return new AttributionInfo(null, null, false);
            }
            // Boolean.valueOf yields true only for the text "true" in any letter case; null or
            // other text gives false.
            return new AttributionInfo(c.getString(c.getColumnIndex("aid")), c.getString(c.getColumnIndex("androidid")), Boolean.valueOf(c.getString(c.getColumnIndex("limit_tracking"))));
        } catch (Exception e) {
            // The provider may be missing or inaccessible; fall back to empty attribution data
            return new AttributionInfo(null, null, false);
        } finally {
            // The finally block runs on every path, including the early return and the catch
            // fallback, so an opened cursor is always closed.
            if (c != null) {
                c.close();
            }
        }
    }
}
