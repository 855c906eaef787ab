// Stand-in for XXPermissions (old API) OnPermission: told which permissions were granted and which refused.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
