package com.lordafen.complete.storage;

/**
 * Plain holder; time is boxed and may be null.
 */
public final class CacheEntry {
	public int flag;
	public String name;
	public String path;
	public String mime;
	public int size;
	public Long time;
}
