package com.cisco.jtapi;

/**
 * Implementers other than CallImpl appear in debug event messages through toString().
 */
interface CallObservable {

    // Marks the objects for which a CallObservationEndedEv can be generated.
}
