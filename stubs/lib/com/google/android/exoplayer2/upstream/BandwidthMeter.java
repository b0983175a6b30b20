/* Stand-in for ExoPlayer (com.google.android.exoplayer2): a plain replacement with the members this app calls; it renders nothing. */
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
