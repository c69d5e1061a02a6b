package platform;

/**
 * Common type of the ad platform descriptions (ads.value.PlatformInfo); it declares no members of its own.
 */
public interface PlatformBase {
}
