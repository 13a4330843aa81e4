/*
 * Passes every item selection or deselection event to the static
 * jtprefsFrame.onThirdItemStateChanged with the captured frame.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class jtprefsFrame$6 implements ItemListener {
	private final jtprefsFrame frame;

	jtprefsFrame$6(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void itemStateChanged(ItemEvent e) {
		jtprefsFrame.onThirdItemStateChanged(this.frame, e);
	}
}
