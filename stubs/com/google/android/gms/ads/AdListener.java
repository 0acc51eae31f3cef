// Stand-in for the ads SDK (ad services are not rebuilt here): it never loads or shows an ad.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
