// Stand-in for Play In-App Review, which no registry here serves: every request succeeds and no dialog is shown.
package com.google.android.play.core.review;

public class ReviewInfo {
}
