/*
 * Stand-in for Digital Turbine Ignite's service interface (com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI, an
 * AIDL interface to the Ignite service on the device). The project only keeps a reference to it.
 */
package com.digitalturbine.ignite.cl.aidl;

public interface IIgniteServiceAPI {
}
