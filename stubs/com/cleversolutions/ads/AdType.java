// Stand-in for the CAS ads SDK, which no registry here serves: it loads and shows no ad.
package com.cleversolutions.ads;

public enum AdType {
    Banner
}
