/*
 * Abstract base that passes the event name, address and key to AddrEvImpl unchanged.
 */
package com.cisco.jtapi;

abstract class CallCtlAddrEvImpl extends AddrEvImpl 
{
    CallCtlAddrEvImpl(String evname, IntraProviderAddress ipa, int key) {
        super(evname, ipa, key);
    }

}
