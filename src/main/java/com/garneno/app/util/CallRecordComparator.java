package com.garneno.app.util;

import java.util.Comparator;

import jzt.max.data.session.UserSession;

/**
 * Orders call records newest first.
 */
public final class CallRecordComparator implements Comparator<UserSession> {

    @Override
    public int compare(UserSession a, UserSession b) {
        long ta = a.getLastLoginTime();
        long tb = b.getLastLoginTime();
        return ta > tb ? -1 : (ta < tb ? 1 : 0);
    }
}
