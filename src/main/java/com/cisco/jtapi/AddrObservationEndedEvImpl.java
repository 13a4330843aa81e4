/*
 * Reports that observation of an address has ended. AddrEvImpl holds the address and description,
 * and getID answers 100.
 */
package com.cisco.jtapi;

import javax.telephony.events.AddrObservationEndedEv;

final class AddrObservationEndedEvImpl
   extends AddrEvImpl
   implements AddrObservationEndedEv
{
   AddrObservationEndedEvImpl(IntraProviderAddress addr, int cause)
   {
      super("AddrObservationEndedEv", addr, cause);
   }

   //
   // Ev
   //
   public final int getID()
   {
      return 100;
   }

}
