/*
 * Holds one observed object and its call-level flag for an ObserverProxy pending list; entries are
 * equal when they hold the same observed reference and flag, so list lookups and removals match
 * them.
 */
package com.cisco.jtapi;

final class ObserverProxy$ObservedInfo {

    Object observed;
    boolean flag;

    private final ObserverProxy owner;
    
    ObserverProxy$ObservedInfo(ObserverProxy owner, Object observed, boolean flag) {
        this.owner = owner;
        this.observed = observed;
        this.flag = flag;
    }

    public final boolean equals(Object other) {
        if(other != null && other instanceof ObserverProxy$ObservedInfo) {
            ObserverProxy$ObservedInfo oi = (ObserverProxy$ObservedInfo)other;
            return oi.observed == observed && oi.flag == flag;
        }
        return false;
    }

    public final int hashCode() {
        // Equal entries share the same observed reference, so they always share this hash; entries
        // that differ only in flag also collide.
        return observed.hashCode();
    }
}
