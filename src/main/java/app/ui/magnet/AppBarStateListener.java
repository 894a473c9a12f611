/*
 * Turns AppBarLayout offset callbacks into EXPANDED, COLLAPSED or IDLE and calls onStateChanged
 * only when the state changes.
 */
package app.ui.magnet;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first callback in the middle of a scroll produces no onStateChanged.
     */
    public AppBarState state = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means expanded, an absolute offset of at least the scroll range means
        // collapsed, and anything between is IDLE. For example, with a range of 300, -120 gives
        // IDLE and -300 gives COLLAPSED.
        if(i == 0){
            if(this.state != AppBarState.EXPANDED)
                this.onStateChanged(appBarLayout, AppBarState.EXPANDED);
            this.state = AppBarState.EXPANDED;
        }else if(Math.abs(i) >= appBarLayout.getTotalScrollRange()){
            if(this.state != AppBarState.COLLAPSED)
                this.onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            this.state = AppBarState.COLLAPSED;
        }else{
            if(this.state != AppBarState.IDLE)
                this.onStateChanged(appBarLayout, AppBarState.IDLE);
            this.state = AppBarState.IDLE;
        }
    }

    abstract public void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

}
