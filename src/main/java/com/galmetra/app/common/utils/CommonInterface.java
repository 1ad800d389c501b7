package com.galmetra.app.common.utils;

/**
 * Callback handed to PermissionManager and used by the screens for permission results.
 */
public interface CommonInterface {
    void call(Object param);
}
