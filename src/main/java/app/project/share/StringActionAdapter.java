/*
 * RxJava mapping step that shares the emitted file path to a channel through the presenter, using
 * the stored index and progress listener, then passes the path on unchanged.
 */
package app.project.share;

import app.net.ProgressListener;

import io.reactivex.functions.Function;

public final class StringActionAdapter implements Function {
  public final ProjectSharePresenter presenter;
  public final int index;
  public final ProgressListener listener;

  public StringActionAdapter(ProjectSharePresenter presenter, int index, ProgressListener listener) {
    this.presenter = presenter;
    this.index = index;
    this.listener = listener;
  }

  @Override
  public final Object apply(Object arg0) {
    String path = (String) arg0;
    presenter.shareVideoToChannel(index, listener, path);
    return path;
  }
}
