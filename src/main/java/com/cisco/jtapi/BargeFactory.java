/*
 * Keeps the provider's BargeManager objects in three tables, so one manager can be found by barge
 * id, by the target call's global call id or by the initiator call's id. getBargeManager creates a
 * manager and registers it in all three on first use of a barge id. removeBargeManager must be
 * given the same three keys to drop every entry.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;

import java.util.Hashtable;

final class BargeFactory {
	ProviderImpl provider;

	Hashtable bargeManagersById;
	
	Hashtable bargeManagersByTarget;
	
	Hashtable bargeManagersByInitiator;	

	public BargeFactory(ProviderImpl provider) {
		bargeManagersById = new Hashtable(); 
		bargeManagersByTarget = new Hashtable(); 
		bargeManagersByInitiator = new Hashtable(); 
		this.provider = provider;
	}

	/**
	 * When a manager already exists for bargeId the two call ids are ignored and its existing keys
	 * are kept; a null call id on creation makes Hashtable.put throw NullPointerException.
	 */
	final BargeManager getBargeManager(int bargeId, CCNGlobalCallID targetGcId, CCNGlobalCallID initiatorGcId) {
		BargeManager bargeManager = null;
		Integer bargeManagerID = new Integer(bargeId);
		bargeManager = (BargeManager)bargeManagersById.get(bargeManagerID);
		if (bargeManager == null) {
			bargeManager = new BargeManager(provider, bargeId, this, targetGcId, initiatorGcId);
			bargeManagersById.put(bargeManagerID,bargeManager);
			bargeManagersByTarget.put(targetGcId,bargeManager);
			bargeManagersByInitiator.put(initiatorGcId,bargeManager);
				
			ProviderImpl.traceModule.debug("BargeFactory:getBargeManager Creating BargeManager BargeManagerID="+bargeManagerID + " Target=" + targetGcId + " Initiator="+initiatorGcId);
		}
		return bargeManager;
	}

	final void removeBargeManager(int bargeId, CCNGlobalCallID targetGcId, CCNGlobalCallID initiatorGcId) {
		Integer bargeManagerID = new Integer(bargeId);
		bargeManagersById.remove(bargeManagerID);
		bargeManagersByTarget.remove(targetGcId);
		bargeManagersByInitiator.remove(initiatorGcId);
	}

	final void clearAll() {
		bargeManagersById.clear();
		bargeManagersByTarget.clear();
		bargeManagersByInitiator.clear();
	}

	/**
	 * Target entries are checked before initiator entries, so a call id registered both ways
	 * returns the manager registered as target.
	 */
	final BargeManager getBargeManagerByCallId(CCNGlobalCallID callId) {
		BargeManager bargeManager = null;
		bargeManager = (BargeManager)bargeManagersByTarget.get(callId); 
		if (bargeManager == null) {
			bargeManager = (BargeManager)bargeManagersByInitiator.get(callId); 
		}
		return bargeManager;
	}

	final BargeManager getBargeManagerById(int bargeId) {
		BargeManager bargeManager = null;
		Integer bargeManagerID = new Integer(bargeId);
		bargeManager = (BargeManager)bargeManagersById.get(bargeManagerID);
		return bargeManager;
	}
}
