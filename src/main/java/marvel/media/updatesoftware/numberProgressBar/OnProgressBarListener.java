/*
 * Callback given a progress bar's current value and its maximum.
 */
package marvel.media.updatesoftware.numberProgressBar;

public  interface OnProgressBarListener {
   void onProgressChange(int current, int max);
}
