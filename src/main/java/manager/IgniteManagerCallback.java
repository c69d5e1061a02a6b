package manager;

import holder.EntityHolder;

/**
 * The Ignite manager's side of a session: receives the parsed OneDT entity.
 */
public class IgniteManagerCallback implements EntityHolder {
    public volatile SessionEntity oneDtEntity;
}
