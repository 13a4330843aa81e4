/*
 * Holds the eight 32-bit round-key words for one four-round group of RC6, and zeroes them on
 * clearSensitiveData or finalize.
 */
package com.rsa.jsafe;

import java.io.Serializable;

final class JA_RC6$ScheduleElements implements Cloneable, Serializable {
    public int k0,k1,k2,k3,k4,k5,k6,k7;

    public void clearSensitiveData() {
        k0 = 0;
        k1 = 0;
        k2 = 0;
        k3 = 0;
        k4 = 0;
        k5 = 0;
        k6 = 0;
        k7 = 0;
    }

    protected void finalize() {
        clearSensitiveData();
    }

}
