/*
 * Call event marking the start of a transfer, with two constructors matching the two base forms.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTransferStartEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

final class CiscoTransferStartEvImpl extends CiscoTransferEvImpl implements CiscoTransferStartEv {
	/**
	 * The callToFinal argument lands in the base class's transferredCall field, while call becomes
	 * the final call.
	 */
	CiscoTransferStartEvImpl(Call call, int metaCode, int cause, Call callToFinal, TerminalConnection transferControllers[],
			Address transferControllerAddress, TerminalConnection transferController) {
		super("CiscoTransferStartEv", call, metaCode, cause, callToFinal, transferControllers, transferControllerAddress,
				transferController);
	}

	/**
	 * The id parameter is passed in the base constructor's cause position, while getID still
	 * returns the fixed constant. Events built this way have a null final call.
	 */
	CiscoTransferStartEvImpl(int metaCode, int id, Call call, TerminalConnection transferControllers[],
			Address transferControllerAddress, TerminalConnection transferController) {
		super("CiscoTransferStartEv", metaCode, id, call, transferControllers, transferControllerAddress, transferController);
	}

	public final int getID() {
		return 0x40003006;
	}

}
