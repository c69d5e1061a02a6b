package permissions;

/**
 * Called once the startup permission request is over (requested, skipped or not needed).
 */
public interface PermissionResultListener {

    void onPermissionFinished();
}
