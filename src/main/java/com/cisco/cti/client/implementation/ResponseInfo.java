package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Response;
import com.cisco.cti.util.Condition;

/**
 * Tracks a single response, which includes
 * <ul>
 *     <li>a condition for signalling arrival of response
 *     <li>a flag indicating if the response will be awaited
 * </ul>
 */

final class ResponseInfo {
    private final ResponseTable table;
    final Condition condition;
    /**
     * Null until deliverResponse stores a response, just before the condition is set.
     */
    Response response;
    /**
     * Decides whether deliverResponse keeps the entry for a waiter or drops it.
     */
    final boolean awaitable;
    
    ResponseInfo(ResponseTable table, boolean awaitable) {
        this.table = table;
        this.condition = new Condition();
        this.awaitable = awaitable;
    }
}
