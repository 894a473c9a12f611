/*
 * Presenter contract for the list screen: load the entries and delete one entry.
 */
package app.solvonor;

import app.data.model.CommonLanguages.CommonLanguage;
import app.mvp.BasePresenter;

public interface SolvoNorPresenter
    extends BasePresenter {
  void loadExpressions();

  void deleteExpression(CommonLanguage commonLanguage);
}
