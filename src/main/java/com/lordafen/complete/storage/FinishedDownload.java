/*
 * Carries one finished download's fields, matching the t4 columns that saveFinished writes.
 */
package com.lordafen.complete.storage;

/**
 * Plain holder; time is boxed and may be null.
 */
public final class FinishedDownload {
	public int status;
	public String appName;
	public String packageName;
	public String sourceId;
	public int notificationId;
	public Long downloadTime;
}
