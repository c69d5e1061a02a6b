package permissions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Base of the permission sets a package declares; by default the permissions the manifest requires.
 */
public abstract class BasePermissionManager {

    public Set<String> getPermissions() {
        return new HashSet<>(Arrays.asList(PermissionConfig.getRequiredPermissions()));
    }
}
