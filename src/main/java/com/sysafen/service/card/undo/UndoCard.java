/*
 * Carries two int arrays for an undo action, one of item positions and one of item ids. The
 * constructor stores the given arrays themselves, not copies, so later changes the caller makes to
 * them show through.
 */
package com.sysafen.service.card.undo;

import android.os.Parcel;
import android.os.Parcelable;

public class UndoCard implements Parcelable {
    public int[] itemPosition;
    public int[] itemId;


    public UndoCard(int[] itemPosition, int[] itemId) {
        this.itemPosition = itemPosition;
        this.itemId = itemId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected UndoCard(Parcel in) {

    }

    /**
     * Restoring from a Parcel goes through the protected Parcel constructor; newArray only
     * allocates an array of null entries.
     */
    public static final Creator<UndoCard> CREATOR = new Creator<UndoCard>() {
        @Override
        public UndoCard createFromParcel(Parcel in) {
            return new UndoCard(in);
        }

        @Override
        public UndoCard[] newArray(int size) {
            return new UndoCard[size];
        }
    };
}
