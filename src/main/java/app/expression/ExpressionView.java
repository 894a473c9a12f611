package app.expression;

import app.data.model.CommonLanguages;
import app.mvp.BaseView;

import java.util.List;

/**
 * Screen that the phrase presenter fills; showExpressions receives the full loaded list.
 */
public interface ExpressionView extends BaseView {
    void showExpressions(List<CommonLanguages.CommonLanguage> data);
}
