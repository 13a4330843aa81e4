/*
 * Abstract base for provider feature events: it keeps the feature ID that a subclass constructor
 * passes in, and sends the name and provider on to the provider event base.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvFeatureEv;

abstract class CiscoProvFeatureEvImpl extends ProvEvImpl
        implements CiscoProvFeatureEv {
    int featureId;

    CiscoProvFeatureEvImpl (String name, ProviderImpl provider, int featureID) {
        super(name, provider);
        this.featureId = featureID;
    } //CiscoProvFeatureEvImpl

    /**
     * Not final, unlike most getters in these events, so a subclass may override it.
     */
    public int getFeatureID() {
        return featureId;
    }

} // CiscoProvFeatureEvImpl
