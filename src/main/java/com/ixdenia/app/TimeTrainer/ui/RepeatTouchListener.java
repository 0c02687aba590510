/*
 * Touch handling for AutoRepeatButton. A press schedules RepeatRunnable after initialDelay.
 * Release or cancel removes it and clears repeating. Moving outside the button after repeats have
 * begun stops further repeats.
 */
package com.ixdenia.app.TimeTrainer.ui;

import android.view.MotionEvent;
import android.view.View;

class RepeatTouchListener implements View.OnTouchListener{
	
	final AutoRepeatButton owner;

	RepeatTouchListener(AutoRepeatButton owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
	    if(event.getAction() == MotionEvent.ACTION_DOWN){
	        // Removing first keeps a second press from queueing a second repeat chain.
	        owner.removeCallbacks(owner.repeatRunnable);
	        owner.postDelayed(owner.repeatRunnable, owner.initialDelay);	        
	    }
	    else if(event.getAction() == MotionEvent.ACTION_UP){
	    	// Only a short press gives a plain click; after repeated long clicks, release gives no
	    	// click.
	    	if(!owner.repeating){
	    		owner.performClick();
	    	}
	        owner.removeCallbacks(owner.repeatRunnable);
	        owner.repeating = false;	        
	    }
	    else if(event.getAction() == MotionEvent.ACTION_CANCEL){
	        // the touch went elsewhere: stop repeating, without a click
	        owner.removeCallbacks(owner.repeatRunnable);
	        owner.repeating = false;
	    }
	    else if(event.getAction() == MotionEvent.ACTION_MOVE){
	    	boolean outsideBounds = false;
	    	final int[] xy = new int[2];
	    	final int width = owner.getWidth();
	    	final int height = owner.getHeight();
	    	owner.getLocationOnScreen(xy);

	    	// Bounds are compared in screen coordinates: the raw event position against the view's
	    	// on-screen top-left corner plus its size.
	    	if (event.getRawX() < xy[0] || event.getRawX() > (xy[0] + width) || event.getRawY() < xy[1] || event.getRawY() > (xy[1] + height)){
	    		outsideBounds = true;
	    	}
		    if(outsideBounds && owner.repeating){
		        owner.removeCallbacks(owner.repeatRunnable);
		    }
	    }
	    // Consuming every event keeps the button's own touch handling from running, so
	    // performClick above is what produces clicks.
	    return true;
	}
}
