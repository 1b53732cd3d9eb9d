// Plain stand-in for the MSA device identifier SDK (identifier service, not rebuilt): the answer callback.
package com.bun.miitmdid.interfaces;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
