package com.lordafen.complete.listener;

/**
 * RequestTask passes its String result and its String type tag.
 */
public interface DataCallback {
	public void dataCallback(Object value, Object type);
}
