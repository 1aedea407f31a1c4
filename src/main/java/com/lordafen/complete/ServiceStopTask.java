/*
 * Ends the installed-app watch when the service's timer fires, by clearing the shared monitoring
 * flag.
 */
package com.lordafen.complete;

import java.util.TimerTask;

final class ServiceStopTask extends TimerTask
{
	final AppWallService service;
	
	ServiceStopTask(AppWallService s)
	{
		service = s;
	}
	
	@Override
	public final void run()
	{
		service.monitoring = false;
	}
}
