/*
 * Comparator for sorting CallRecord lists by date.
 */
package com.garneno.app.util;

import java.util.Comparator;

import jzt.max.data.session.CallRecord;

/**
 * Orders call records newest first.
 */
public final class CallRecordComparator implements Comparator<CallRecord> {

    @Override
    public int compare(CallRecord a, CallRecord b) {
        long ta = a.getDateMillis();
        long tb = b.getDateMillis();
        // Comparing instead of subtracting avoids overflow when a long difference is cast to int;
        // equal times give 0.
        return ta > tb ? -1 : (ta < tb ? 1 : 0);
    }
}
