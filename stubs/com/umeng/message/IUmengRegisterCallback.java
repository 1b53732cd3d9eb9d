// Plain stand-in for the Umeng push SDK (push service, not rebuilt): the registration callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);
    void onFailure(String code, String message);
}
