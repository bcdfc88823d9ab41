// Stand-in for the InMobi SDK, an ad service that is not rebuilt here: see README.md.
package com.inmobi.ads;

/** The reason a load failed; the stand-in fails only for want of an ad. */
public final class InMobiAdRequestStatus {
}
