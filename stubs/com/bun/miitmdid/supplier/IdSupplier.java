// Plain stand-in for the MSA device identifier SDK (identifier service, not rebuilt): gives the device ids.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();
}
