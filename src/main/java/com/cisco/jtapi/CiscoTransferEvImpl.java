/*
 * Abstract base for the transfer start and end events. It holds the transferred call, the final
 * call, the controller array, the controller address and a single controller, all exposed by final
 * getters. The two constructors fill these differently, and both pass a fixed 2 as the last
 * argument to CallEvImpl.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

abstract class CiscoTransferEvImpl extends CallEvImpl {
	Call transferredCall;
	Call finalCall;
	TerminalConnection transferControllers[];
	Address transferControllerAddress;
	TerminalConnection transferController;

	CiscoTransferEvImpl(String className, Call call, int metaCode, int cause, Call transferedCall,
			TerminalConnection transferControllers[], Address transferControllerAddress, TerminalConnection transferController) {
		super(className, call, metaCode, cause, 2);
		this.transferredCall = transferedCall;
		// The event's own call doubles as the final call, so getCall and getFinalCall name the
		// same call.
		this.finalCall = call;
		this.transferControllers = transferControllers;
		this.transferControllerAddress = transferControllerAddress;
		this.transferController = transferController;
	}

	CiscoTransferEvImpl(String className, int metaCode, int cause, Call call, TerminalConnection transferControllers[],
			Address transferControllerAddress, TerminalConnection transferController) {
		super(className, call, metaCode, cause, 2);
		// The one call given is recorded as the transferred call, and finalCall stays null. As a
		// result, getFinalCall returns null for events built through this constructor.
		transferredCall = call;
		this.transferControllers = transferControllers;
		this.transferControllerAddress = transferControllerAddress;
		this.transferController = transferController;
	}

	public final Call getTransferredCall() {
		return transferredCall;
	}

	public final Call getFinalCall() {
		return finalCall;
	}

	public final TerminalConnection getTransferController() {
		return transferController;
	}

	/**
	 * Returns the array reference itself rather than a copy.
	 */
	public final TerminalConnection[] getTransferControllers() {
		return transferControllers;
	}

	public final Address getTransferControllerAddress() {
		return transferControllerAddress;
	}
}
