package com.garneno.app.util;

/**
 * Data holder of the old keypad tab (HBCallApp only declares a field of it).
 */
public final class CallDataHelper {
}
