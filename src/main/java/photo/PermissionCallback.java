package photo;

/**
 * 相册/相机权限检查的结果：result 为 true 表示已获得权限
 */
public interface PermissionCallback {
    void onResult(boolean result);
}
