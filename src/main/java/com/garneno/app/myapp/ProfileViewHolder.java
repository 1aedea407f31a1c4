package com.garneno.app.myapp;

import android.view.View;

/**
 * Holds three views. The profile is stored but never read here.
 */
final class ProfileViewHolder
{
	private Profile profile;
	protected View topView;
	protected View middleView;
	protected View bottomView;

	ProfileViewHolder(Profile profile1)
	{
		this(profile1, (byte) 0);
	}

	private ProfileViewHolder(Profile profile1, byte compatibilityPlaceholder)
	{
		super();
		profile = profile1;
	}
}
