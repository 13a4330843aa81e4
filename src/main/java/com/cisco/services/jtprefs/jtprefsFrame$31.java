/*
 * Forwards key-release events to the static jtprefsFrame.onSecondKeyReleased with the captured
 * frame; key presses and typed keys are ignored.
 */
package com.cisco.services.jtprefs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class jtprefsFrame$31 extends KeyAdapter {
	private final jtprefsFrame frame;

	jtprefsFrame$31(jtprefsFrame frame) {
		this.frame = frame;
	}

	public final void keyReleased(KeyEvent e) {
		jtprefsFrame.onSecondKeyReleased(this.frame, e);
	}
}
