package com.cisco.jtapi;

abstract class Capabilities {

    /**
     * Fixed at construction. Nothing in this class changes it afterwards.
     */
    boolean observable;

    /**
     * Class Constructor declaration
     */
    Capabilities(boolean observable) {

        this.observable = observable;
    }

    /**
     *  Returns whether the objects which share these capabilities are observable.
     */
    public boolean isObservable() {
        return observable;
    }

}
