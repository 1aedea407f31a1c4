/*
 * Runs on the Timer's thread and only calls HBMainScreen.checkNewsOncePerDay for the stored
 * screen.
 */
package com.garneno.app.main;

import java.util.TimerTask;

final class MainScreenTimerTask extends TimerTask {

	private HBMainScreen screen;
	
	MainScreenTimerTask(HBMainScreen screen) {
		this.screen = screen;
	}
	@Override
	public final void run(){
		HBMainScreen.checkNewsOncePerDay(screen);
	}
}
