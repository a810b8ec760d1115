// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
// members this app calls. Native ads answer loaded with an empty creative; interstitials answer no fill.
package com.facebook.ads;

/** Any ad the SDK hands to a listener. */
public interface Ad {
}
