/*
 * Groups three view references with the Profile they were created for, and has no behavior of its
 * own.
 */
package com.garneno.app.myapp;

import android.view.View;

final class ProfileViewHolder
{
	private Profile profile;
	protected View lineView;
	protected View fillView;
	protected View blankView;

	ProfileViewHolder(Profile profile)
	{
		super();
		this.profile = profile;
	}
}
