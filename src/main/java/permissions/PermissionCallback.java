package permissions;

/**
 * Describes a permission request: the permissions to ask for, an optional description per permission
 * ("name description", same order as getPermissions) and the result (the permissions still missing).
 */
public interface PermissionCallback {

    String[] getPermissions();

    void onPermissionsResult(String[] missingPermissions);

    String[] getPermissionTitleDesc();
}
