/*
 * Base for address events: it keeps the address that getAddress returns and passes the description
 * and cause to the superclass.
 */
package com.cisco.jtapi;

import javax.telephony.Address;

abstract class AddrEvImpl extends EvImpl
{
   IntraProviderAddress address;

   AddrEvImpl(String description,
              IntraProviderAddress addr,
              int cause)
   {
      // The provider ID, address name and partition are prefixed only when tracing is enabled.
      super((ProviderImpl.traceModule.isTraceEnabled()
             ? ("("+
                ((ProviderImpl)addr.getProvider()).getProviderID()+
                ") ["+
                addr.getName()+
                ":"+
                addr.getPartition()+"] ")
             : "")+description, cause);

      this.address = addr;
   }

   public final Address getAddress()
   {
      return address;
   }
   
}
