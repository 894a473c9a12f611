/*
 * Callbacks the list screen implements: show a non-empty entry list, or show the empty
 * placeholder.
 */
package app.solvonor;

import app.data.model.CommonLanguages.CommonLanguage;
import app.mvp.BaseView;

import java.util.List;

public interface SolvoNorView
    extends BaseView {
  void showExpressions(List<CommonLanguage> expressions);

  void showEmpty();
}
