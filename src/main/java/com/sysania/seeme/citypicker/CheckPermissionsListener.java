package com.sysania.seeme.citypicker;

import java.util.List;

/**
 * Description:检查权限回调接口
 */
public interface CheckPermissionsListener {

    /**
     * 所有权限都获取了，已经具有所有权限
     */
    void onGranted();

    /**
     * 有权限被拒绝
     */
    void onDenied(List<String> deniedPermission);
}
