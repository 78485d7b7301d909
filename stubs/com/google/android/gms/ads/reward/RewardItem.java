// Stand-in for the Google Mobile Ads SDK (not served here): what a rewarded video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
