package holder;

/**
 * Whoever waits for the session's OneDT entity (the Ignite manager's callback).
 */
public interface EntityHolder {
}
