/*
 * Passes each action event to the static jtprefsFrame.onSecondActionPerformed, together with the
 * frame captured at construction, with no filtering of its own.
 */
package com.cisco.services.jtprefs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class jtprefsFrame$9 implements ActionListener {
	private final jtprefsFrame frame;

	jtprefsFrame$9(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		jtprefsFrame.onSecondActionPerformed(this.frame, e);
	}
}
