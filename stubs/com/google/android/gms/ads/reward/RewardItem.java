/*
 * Stand-in for Google Mobile Ads, which no registry here serves. It plays no real ad: it only
 * keeps the calls of GameActivity working (see README).
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
