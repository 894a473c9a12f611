package app.customer.progress;

import app.data.model.VisitRecord;
import com.syreto.core.mvp.base.list.BaseListView;

/**
 * List view for visit records; adds nothing to BaseListView.
 */
public interface CustomerProgressView extends BaseListView<VisitRecord> {

}
