package callback;

/**
 * Told by Digital Turbine's Ignite service what became of the OneDT entity it was asked for.
 */
public interface IgniteCallback {

    void onOneDtEntity(String rawEntity);

    void onOneDtError(String errorMsg);
}
