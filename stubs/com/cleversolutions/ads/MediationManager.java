// Stand-in for the CAS ads SDK, which no registry here serves: it loads and shows no ad.
package com.cleversolutions.ads;

/** The ad manager that CAS.buildManager() builds; it serves no ad. */
public class MediationManager {
}
