/*
 * Stand-in for Digital Turbine Ignite's OneDT callback binder (obfuscated com.digitalturbine.ignite.authenticator
 * .callbacks.b_2): the object handed to the Ignite service, through which the service answers the authenticator
 * (IgniteCallback). Here it only keeps the authenticator it answers.
 */
package com.digitalturbine.ignite.authenticator.callbacks;

import callback.IgniteCallback;

public class b_2 {
    public final IgniteCallback target;

    public b_2(IgniteCallback target) {
        this.target = target;
    }
}
