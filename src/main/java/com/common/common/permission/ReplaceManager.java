/*
 * Lazily created single instance of a BasePermissionManager subclass whose getPermissions returns
 * an empty set. Each call creates a new HashSet and ignores anything the base class might return.
 */
package com.common.common.permission;

import permissions.BasePermissionManager;

import androidx.annotation.Keep;

import java.util.HashSet;
import java.util.Set;

@Keep
public class ReplaceManager extends BasePermissionManager {

    private static ReplaceManager replacemanager;

    public static ReplaceManager getInstance() {
        if (replacemanager == null) {
            synchronized (ReplaceManager.class) {
                if (replacemanager == null) {
                    replacemanager = new ReplaceManager();
                }
            }
        }
        return replacemanager;
    }

    @Override
    public Set<String> getPermissions() {

        // The set is new on each call, so callers may change it without affecting later calls.
        Set<String> set = new HashSet<>();

        return set;
    }
}
