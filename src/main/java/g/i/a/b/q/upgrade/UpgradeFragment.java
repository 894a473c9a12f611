/*
 * Startup dialog that runs the upgrade check: on view creation it builds an UpgradePresenterImpl
 * and subscribes it. When upgrade info arrives, it is handed to a service started by class name,
 * in the upgrade extra. When the check finishes, the launch router picks the next screen and the
 * host activity is finished.
 */
package g.i.a.b.q.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.LayoutRes;
import app.launcher.LaunchRouter;
import g.i.a.b.q.upgrade.model.UpgradeDataSourceImpl;
import com.app.business.update.bean.AppPackageInfo;
import app.dialog.ui.BaseDialogFragment;

public class UpgradeFragment extends BaseDialogFragment implements UpgradeView {

    public UpgradePresenter presenter;

    public static UpgradeFragment newInstance() {
        Bundle args = new Bundle();
        UpgradeFragment fragment = new UpgradeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showUpgrade(AppPackageInfo appPackageInfo) {
        Intent intent = new Intent();
        // The service is named by a string, so renaming that class is not caught at compile time.
        intent.setClassName(getContext(), "com.brinoza.business.upgrade.CheckUpgradeService");
        intent.putExtra("upgrade", appPackageInfo);
        getContext().startService(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.fragment_upgrade, container, false);
        presenter = new UpgradePresenterImpl(this, new UpgradeDataSourceImpl());
        presenter.subscribe();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    @Override
    public void finishPage() {
        LaunchRouter.routeOnLaunch(getContext());
        getActivity().finish();
    }
}
