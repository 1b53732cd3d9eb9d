// Stand-in for the PermissionUtils library: an action run after a permission request.
package com.github.kayvannj.permission_utils;

public abstract class Func {
    protected abstract void call();
}
