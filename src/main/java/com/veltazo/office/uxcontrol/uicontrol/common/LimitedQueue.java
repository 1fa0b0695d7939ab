/*
 * Linked list capped at mLimit entries, where add drops the oldest entries to stay within the cap.
 */
package com.veltazo.office.uxcontrol.uicontrol.common;

import java.util.LinkedList;

public class LimitedQueue<E> extends LinkedList<E> {
    private int mLimit;

    public LimitedQueue(int limit) {
        super();
        mLimit = limit;
    }

    @Override
    public boolean add(E o) {
        boolean added = super.add(o);
        // With a limit of 3, a fourth add removes the first entry; a limit of zero or less empties
        // the list, yet add still returns true.
        while (size() > mLimit) { super.removeFirst(); }
        return added;
    }
}
