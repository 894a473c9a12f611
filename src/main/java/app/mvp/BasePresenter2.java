package app.mvp;

/**
 * Base class of the presenters: every lifecycle name a screen calls is there to override.
 */
public abstract class BasePresenter2 implements BasePresenter {
}
