/*
 * Repeat driver for AutoRepeatButton: it marks the button as repeating, fires a long click and
 * reposts itself after repeatDelay.
 */
package com.ixdenia.app.TimeTrainer.ui;

class RepeatRunnable implements Runnable{
	
	final AutoRepeatButton owner;

	RepeatRunnable(AutoRepeatButton owner) {
		this.owner = owner;
	}

	public void run() {
		owner.repeating = true;
		owner.performLongClick(); 
		owner.postDelayed(owner.repeatRunnable, owner.repeatDelay);
	}
		
}
