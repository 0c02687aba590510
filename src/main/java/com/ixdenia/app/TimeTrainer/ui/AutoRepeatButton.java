package com.ixdenia.app.TimeTrainer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Auto-repeating button. Pressing and holding the button will cause the <code>OnLongClick</code> event 
 * to fire repeatedly. Simply add your handler to the long-click listener.
 */
public class AutoRepeatButton extends Button{
	
	/**
	 * Time in milliseconds from press until the first repeat.
	 */
	long initialDelay = 500; 
    /**
     * Interval in milliseconds between later repeats.
     */
    long repeatDelay = 500;
    /**
     * Set by RepeatRunnable, cleared on release; it decides whether ACTION_UP also clicks.
     */
    boolean repeating = false;
    Runnable repeatRunnable = new RepeatRunnable(this);
    
	public AutoRepeatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initTouchListener();
    }

    public AutoRepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);        
        
        initTouchListener();
    }

    public AutoRepeatButton(Context context) {
        super(context);

        initTouchListener();
    }

    private void initTouchListener(){
    	setOnTouchListener(new RepeatTouchListener(this));
    }
    
}
