package app.ui.magnet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Reduces raw app bar offsets to three states and reports only the changes. The method is final,
 * so subclasses react in onStateChanged.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    public State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset 0 means fully expanded. An absolute offset at or beyond the total scroll range
        // means collapsed. Anything between is IDLE.
        if(i == 0){
            if(this.state != State.EXPANDED)
                this.onStateChanged(appBarLayout, State.EXPANDED);
            this.state = State.EXPANDED;
        }else if(Math.abs(i) >= appBarLayout.getTotalScrollRange()){
            if(this.state != State.COLLAPSED)
                this.onStateChanged(appBarLayout, State.COLLAPSED);
            this.state = State.COLLAPSED;
        }else{
            if(this.state != State.IDLE)
                this.onStateChanged(appBarLayout, State.IDLE);
            this.state = State.IDLE;
        }
    }

    /**
     * Called only when the state differs from the previous one. The start state is IDLE, so an
     * in-between first offset reports nothing.
     */
    abstract public void onStateChanged(AppBarLayout appBarLayout, State state);

}
