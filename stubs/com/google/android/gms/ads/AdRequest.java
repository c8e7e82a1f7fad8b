/* Stand-in for the Google Mobile Ads service, which is not served here: it shows no ads. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
