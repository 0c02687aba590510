package com.ixdenia.app.TimeTrainer.ui.common;

/**
 * Base class for an item that can be selected
 * Assume that it has a label to show
 */
public class SelectableItem {
	/**
	 * Text label for the view
	 */
	public final String label;
	
	/**
	 * Flag to indicate whether this item is selected or not
	 */
	protected boolean selected;
	
	/**
	 * The label is fixed here; only the selected state can change later.
	 */
	public SelectableItem(final String label) {
		this.label = label;
	}
	
	/**
	 * Set the selected state
	 * @param selected The selected state to set
	 */
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	/**
	 * Indicates whether this item is selected or not
	 * @return The selected state
	 */
	public final boolean isSelected() {
		return this.selected;
	}
}
