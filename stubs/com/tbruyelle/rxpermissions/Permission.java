/*
 * Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions, not served by a registry):
 * one permission and whether it is granted, as RxPermissions.requestEach emits it. Written from its
 * callers (BusActivity), which read only granted.
 */
package com.tbruyelle.rxpermissions;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
