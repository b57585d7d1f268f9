/* Stand-in for RxPermissions' Permission (library not served by the registry): one permission's name and whether it is granted. */
package com.tbruyelle.rxpermissions2;

public final class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
