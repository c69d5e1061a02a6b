/*
 * Stand-in for the Bigo Ads SDK's ConsentOptions.
 */
package sg.bigo.ads;

public enum ConsentOptions {
    GDPR,
    COPPA
}
