/*
 * Shows a paged, pull-to-refresh list of moment cards whose layout depends on the "type" argument.
 * newInstance stores type and showTop, and onCreateView builds the list, adapter, spacing
 * decoration and bottom picker, then asks the presenter to load moments. The presenter calls back
 * through the MomentsView methods to navigate, show toasts, fill the picker or update the tip
 * banner. EventBus events received while the view exists either forward a comment to the presenter
 * or trigger a refresh. onDestroyView detaches the presenter, unregisters from EventBus and
 * dismisses the picker.
 */
package app.moments.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.BottomPicker;
import com.brinoza.business.city.widget.MomentsAutoContactsLayout;
import com.brinoza.business.city.widget.MomentsAutoFeaturesLayout;
import com.brinoza.feature.widget.SmartSquareLayout;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.mvp.list.PagedList;
import app.data.model.CityPickerState;
import app.data.model.IdNamePair;
import app.dialog.ui.BaseDialogHost;
import app.home.data2.Marker2;
import app.launcher.CardDetailLauncher;
import app.launcher.ImageDownloader;
import app.nearby.service.PageApiImpl;
import app.order.api.MomentsCommentEvent;
import moments.api.MomentsPlaceholder;

import com.sankuai.waimai.router.Router;
import router.request.PostcardRequest;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MomentsFragment extends BaseDialogHost<CityPickerState> implements MomentsView {
    public RelativeLayout tipLayout;
    public ImageView tipIcon;
    public TextView tipText;
    public BottomPicker<String> picker;
    /**
     * Ids handed over by showPicker, in the same order as the names the picker displays; a
     * selection at row i opens imageUrls.get(i). Null until showPicker first runs.
     */
    public List<String> imageUrls;

    /**
     * Finishes the hosting activity as a whole rather than popping this fragment.
     */
    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void onPublishClicked(View view) {
       getPresenter().publish();
    }

    /**
     * Picker callback that uses only the first index, as the position in imageUrls, so the names
     * and ids given to showPicker must share order and length.
     */
    private void onPictureSelected(int i, int j, int k) {
        CardDetailLauncher.launch(getContext(), imageUrls.get(i));
    }

    /**
     * onCreateView reads both arguments back to build the adapter and load data, and openComment
     * also sends "type" with every comment request.
     */
    public static MomentsFragment newInstance(int type, boolean isHot) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("showTop", isHot);
        MomentsFragment moments = new MomentsFragment();
        moments.setArguments(bundle);
        return moments;
    }

    @Override
    public void openComment(String id) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_comment_moments");
        builder.putExtra("id", id);
        // The type is sent as a string, so type 2 becomes "2".
        builder.putExtra("commentType", "" + getArguments().getInt("type"));
        Router.startUri(builder);
    }

    @Override
    public void openPreview(int index, ArrayList<String> items) {
        DefaultUriRequest builder = new PostcardRequest(this, "/preview");
        builder.putExtra("position", index);
        builder.putStringArrayListExtra("list", items);
        Router.startUri(builder);
    }

    public MomentsPresenter getPresenter() {
        return (MomentsPresenter) presenter;
    }

    @Override
    public void openPublish() {
        Router.startUri(new PostcardRequest(this, "/start_publish_moments"));
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        adapter.setEmptyView(LayoutRes.layout_empty);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPicker(List<String> ids, List<String> names) {
        // Kept so that onPictureSelected can map the chosen row back to its id.
        imageUrls = ids;
        picker.setPickerData(names, null, null);
        picker.show();
    }

    @Override
    public void openProjectDetails(String id) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_project_details");
        builder.putExtra("projectId", id);
        Router.startUri(builder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView; both calls take this fragment and must
        // stay balanced across view creation and destruction.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(LayoutRes.fragment_moments, container, false);
        view.findViewById(IdRes.btn_back).setOnClickListener(this::onBackClicked);
        tipIcon = view.findViewById(IdRes.iv_publish);
        tipIcon.setOnClickListener(this::onPublishClicked);
        tipLayout = view.findViewById(IdRes.layout_tip);
        tipText = view.findViewById(IdRes.tv_tip);
        refreshLayout = view.findViewById(IdRes.refresh_layout);
        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Content width is the screen width minus 64dp. At 1080 px and density 3 this gives 1080 -
        // 192 = 888 px; MomentHolder passes it to the image grid and a quarter of it (222 px) to
        // each feature cell.
        int width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().density * 64.0F);
        adapter = new MomentsAdapter(width, getArguments().getInt("type"));
        // Sets a 16dp gap around cards, which is 48 px at density 3; the decoration reads the
        // adapter so it can zero all offsets while the empty view is shown.
        recyclerView.addItemDecoration(new SpacingDecoration<>((MomentsAdapter) adapter, (int) (getResources().getDisplayMetrics().density * 16.0F)));
        // Created once per view and dismissed in onDestroyView.
        picker = new BottomPicker<>(getContext());
        picker.setTitle(StringRes.picker_title);
        picker.setOnSelectListener(this::onPictureSelected);
        // Called only after the inherited adapter, recyclerView and refreshLayout fields have been
        // assigned above.
        initAdapter();
        adapter.setEmptyView(LayoutRes.layout_empty);
        // The presenter is created after the adapter and views exist, so the loadMoments call
        // below has a ready list to fill.
        presenter = new CommentListPresenter(this, new PageApiImpl());
        getPresenter().loadMoments(getArguments().getInt("type"), getArguments().getBoolean("showTop"));
        presenter.saveState();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        // Undoes the EventBus.getDefault().register(this) call made in onCreateView.
        EventBus.getDefault().unregister(this);
        // BottomPicker is a dialog; dismissing it here keeps its window from outliving the
        // fragment's view. The null check covers a picker that was never created.
        AppCompatDialog bottomPicker = picker;
        if (bottomPicker != null) {
            bottomPicker.dismiss();
        }
    }

    /**
     * Comment text composed elsewhere arrives as an event and is passed to the presenter together
     * with its id and type.
     */
    @Subscribe
    public void onEventMomentsComment(MomentsCommentEvent event) {
        getPresenter().sendComment(event.getId(), event.getText(), event.getType());
    }

    /**
     * This event, the publish-success event and the company-switch event below all reload the list
     * in the same way.
     */
    @Subscribe
    public void onEventProjectCityCompanyEvent(Marker2 event) {
        presenter.refresh();
    }

    @Subscribe
    public void onEventPublishSuccess(MomentsPlaceholder event) {
        presenter.refresh();
    }

    @Subscribe
    public void onEventSwitchCompany(IdNamePair event) {
        presenter.refresh();
    }

    @Override
    public void copyText(String text, String url) {
        // The text is always copied. A non-empty url also starts an image download instead of
        // showing the "copied" toast, so only one of the two kinds of feedback runs.
        ClipData clipData = ClipData.newPlainText("Content", text);
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        if (!TextUtils.isEmpty(url)) {
            ImageDownloader.downloadImages(getActivity(), url, true);
        } else {
            showToastById(StringRes.copied);
        }
    }

    @Override
    public void updateTip(boolean flag, int type) {
        // The flag controls the banner and its text. Type 1 selects the publish tip and any other
        // type the default tip. The publish icon depends on type alone, so type 1 shows it even
        // while the banner is hidden.
        tipLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        tipText.setText(flag ? getString((type == 1) ? StringRes.moments_tip_publish : StringRes.moments_tip_default) : "");
        tipIcon.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds CityPickerState items to item_moments rows. The width and viewType values are fixed at
     * construction and passed to each MomentHolder.
     */
    public static class MomentsAdapter extends PagedList.ItemAdapter<CityPickerState> {
        public final int width;
        public final int viewType;

        public MomentsAdapter(int width, int viewType) {
            super(LayoutRes.item_moments);
            this.width = width;
            this.viewType = viewType;
        }

        /**
         * A fresh MomentHolder looks up all of the row's views on every bind. Getters map to row
         * parts by position in this list, not by name; for example, getTitle feeds the cover image
         * URL and getIndex feeds the title's end drawable.
         */
        @Override
        public void convert(BaseViewHolder holder, CityPickerState item) {
            MomentHolder helper = new MomentHolder(holder, width, viewType);
            helper.setIconVisible(item.isChecked());
            helper.setIconClickListener(item.getClickListener());
            helper.setCoverImage(item.getTitle());
            helper.setIconResource(item.getCount());
            helper.setTitle2(item.getHint());
            helper.setContainerPadded(item.isExpanded());
            helper.setArrowVisible(item.isSelectable());
            helper.setTitleDrawable(item.getIndex());
            helper.setName(item.getLabel());
            helper.setDividerVisible(item.isEnabled());
            helper.setTime(item.getTag());
            helper.setGrid(item.getTags(), item.getActions());
            helper.setCommentVisible(item.isLoading());
            helper.setAvatar(item.getDescription());
            helper.setContent(item.getActionText());
            helper.setCommentClickListener(item.getCancelListener());
            helper.setContacts(item.getContacts());
            helper.setSeparatorVisible(item.isCancelable());
            helper.setFeaturesVisible(item.isVisible());
            helper.setFeatures(item.getItems());
            helper.setTagVisible(item.isShowDivider());
            helper.bindLinkInfo(item.getContact());
            helper.setActionClickListener(item.getConfirmListener());
        }

        /**
         * A non-empty payload list means a partial update: only the features row is rebound from
         * item.getItems(), and the rest of the row keeps its earlier binding. An empty list falls
         * back to the full bind above.
         */
        @Override
        public void convert(BaseViewHolder holder, CityPickerState item, List<?> payloads) {
            super.convert(holder, item, payloads);
            if (payloads.size() > 0) {
                bindFeatures(holder, item);
            } else {
                convert(holder, item);
            }
        }

        public final void bindFeatures(BaseViewHolder holder, CityPickerState item) {
            new MomentHolder(holder, width, viewType).setFeatures(item.getItems());
        }
    }

    /**
     * Wraps one row's views for a single bind. The width value sizes the grid and feature cells,
     * and viewType decides which of two title and name views receive text.
     */
    public static class MomentHolder {

        public final View divider;
        public final ImageView iconView;
        public final ImageView iconResourceView;
        public final TextView titleView;
        public final TextView timeView;
        public final AppCompatTextView subtitleView;
        public final TextView contentView;
        public final TextView nameView;
        public final TextView altNameView;
        public final TextView primaryLabel;
        public final TextView secondaryLabel;
        public final TextView linkView;
        public final LinearLayout commentLayout;
        public final LinearLayout containerLayout;
        public final LinearLayout actionLayout;
        public final ImageView arrowIcon;
        public final SmartSquareLayout gridLayout;
        public final SimpleDraweeView coverImage;
        public final SimpleDraweeView avatarImage;
        public final MomentsAutoContactsLayout contactsLayout;
        public final MomentsAutoFeaturesLayout featuresLayout;
        public final RelativeLayout tagLayout;
        public final RelativeLayout titleLayout;
        public final RelativeLayout subtitleLayout;
        public final View separator;
        public final int width;
        public final int viewType;

        public MomentHolder(BaseViewHolder holder, int width, int viewType) {
            this.width = width;
            this.viewType = viewType;
            iconView = holder.findView(IdRes.iv_icon);
            coverImage = holder.findView(IdRes.iv_cover);
            iconResourceView = holder.findView(IdRes.iv_icon_resource);
            titleView = holder.findView(IdRes.tv_title);
            subtitleView = holder.findView(IdRes.tv_subtitle);
            containerLayout = holder.findView(IdRes.layout_container);
            arrowIcon = holder.findView(IdRes.iv_arrow);
            nameView = holder.findView(IdRes.tv_name);
            altNameView = holder.findView(IdRes.tv_alt_name);
            divider = holder.findView(IdRes.divider);
            timeView = holder.findView(IdRes.tv_time);
            gridLayout = holder.findView(IdRes.grid_layout);
            avatarImage = holder.findView(IdRes.iv_avatar);
            contentView = holder.findView(IdRes.tv_content);
            commentLayout = holder.findView(IdRes.layout_comment);
            contactsLayout = holder.findView(IdRes.contacts_layout);
            separator = holder.findView(IdRes.separator);
            featuresLayout = holder.findView(IdRes.features_layout);
            tagLayout = holder.findView(IdRes.layout_tag);
            LinearLayout personView = holder.findView(IdRes.layout_person);
            primaryLabel = holder.findView(IdRes.tv_primary_label);
            secondaryLabel = holder.findView(IdRes.tv_secondary_label);
            linkView = holder.findView(IdRes.tv_link);
            actionLayout = holder.findView(IdRes.layout_action);
            titleLayout = holder.findView(IdRes.layout_title);
            subtitleLayout = holder.findView(IdRes.layout_subtitle);
        }

        /**
         * true makes the divider INVISIBLE, so it still takes up space; false removes it with
         * GONE.
         */
        public void setDividerVisible(boolean b) {
            if (b) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }

        public void setActionClickListener(View.OnClickListener listener) {
            actionLayout.setOnClickListener(listener);
        }

        public void setContacts(List<CityPickerState.Contact> items) {
            contactsLayout.setContractList(items);
        }

        public void setTime(String text) {
            timeView.setText(text);
        }

        /**
         * A null contact leaves the labels and their listeners as they were.
         */
        public void bindLinkInfo(CityPickerState.Contact contact) {
            if (contact != null) {
                primaryLabel.setText(contact.getName());
                secondaryLabel.setText(contact.getPhone());
                secondaryLabel.setOnClickListener(contact.getEditListener());
                linkView.setOnClickListener(contact.getCallListener());
            }
        }

        /**
         * Each feature gets a quarter of the content width, so 888 / 4 = 222 px; integer division
         * drops any remainder.
         */
        public void setFeatures(List<CityPickerState.Option> features) {
            featuresLayout.setFeatures(width / 4, features);
        }

        /**
         * Types 0 and 1 show the cover, and types 2 to 4 hide it but keep its space. Any other
         * type leaves visibility unchanged. The URL is set in every case.
         */
        public void setCoverImage(String url) {
            switch (viewType) {
                case 0:
                case 1:
                    coverImage.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                case 4:
                    coverImage.setVisibility(View.INVISIBLE);
                    break;
            }
            coverImage.setImageURI(url);
        }

        /**
         * Only true changes anything: the top margin becomes 0 and the bottom margin 16dp (48 px
         * at density 3). false leaves whatever margins the view already has.
         */
        public void setContainerPadded(boolean expanded) {
            if (expanded) {
                ((LinearLayout.LayoutParams) containerLayout.getLayoutParams()).topMargin = 0;
                ((LinearLayout.LayoutParams) containerLayout.getLayoutParams()).bottomMargin = (int) (containerLayout.getResources().getDisplayMetrics().density * 16.0F);
            }
        }

        public void setAvatar(String url) {
            avatarImage.setImageURI(url);
        }

        public void setCommentClickListener(View.OnClickListener listener) {
            commentLayout.setOnClickListener(listener);
        }

        public void setContent(String content) {
            contentView.setText(content);
        }

        public void setIconClickListener(View.OnClickListener listener) {
            iconView.setOnClickListener(listener);
        }

        /**
         * Types 0 and 1 write to nameView; every other type writes to altNameView.
         */
        public void setName(String name) {
            switch (viewType) {
                case 0:
                case 1:
                    nameView.setText(name);
                    break;
                default:
                    altNameView.setText(name);
                    break;
            }
        }

        /**
         * Uses the same split as setName: types 0 and 1 fill and show the title layout, and other
         * types the subtitle layout. Neither branch hides the other layout.
         */
        public void setTitle2(String hint) {
            switch (viewType) {
                case 0:
                case 1:
                    titleView.setText(hint);
                    titleLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    subtitleView.setText(hint);
                    subtitleLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public void setTagVisible(boolean b) {
            if (b) {
                tagLayout.setVisibility(RelativeLayout.VISIBLE);
            } else {
                tagLayout.setVisibility(RelativeLayout.GONE);
            }
        }

        public void setFeaturesVisible(boolean b) {
            if (b) {
                featuresLayout.setVisibility(MomentsAutoFeaturesLayout.VISIBLE);
            } else {
                featuresLayout.setVisibility(MomentsAutoFeaturesLayout.GONE);
            }
        }

        public void setSeparatorVisible(boolean b) {
            if (b) {
                separator.setVisibility(View.VISIBLE);
            } else {
                separator.setVisibility(View.GONE);
            }
        }

        public void setCommentVisible(boolean b) {
            if (b) {
                commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
        }

        /**
         * A hidden icon is INVISIBLE rather than GONE, so the row keeps its width.
         */
        public void setIconVisible(boolean b) {
            if (b) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.INVISIBLE);
            }
        }

        public void setIconResource(int resource) {
            iconResourceView.setImageResource(resource);
        }

        /**
         * i is a drawable resource id drawn at the title's end; 0 removes the drawable.
         */
        public void setTitleDrawable(int i) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, i, 0);
        }

        public void setArrowVisible(boolean b) {
            if (b) {
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setVisibility(View.GONE);
            }
        }

        /**
         * The grid receives the full content width along with the image URLs and their click
         * listeners.
         */
        public void setGrid(List<String> items, List<View.OnClickListener> listeners) {
            gridLayout.buildGrid(width, items, listeners);
        }
    }

    /**
     * Adds a uniform spacing around the cards of a PagedList adapter.
     */
    public static class SpacingDecoration<T> extends RecyclerView.ItemDecoration {
        public final PagedList.ItemAdapter<T> dataSource;
        public final int spacing;

        public SpacingDecoration(PagedList.ItemAdapter<T> adapter, int gap) {
            dataSource = adapter;
            spacing = gap;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            // While the adapter shows its empty view, all offsets are zero so the placeholder
            // fills the list. Position 0 also gets a top gap, and later items get none. With 16dp
            // spacing, each card therefore sits exactly 16dp below the card above, from that
            // card's bottom gap.
            if (dataSource.hasEmptyView()) {
                rect.top = 0;
                rect.left = 0;
                rect.right = 0;
                rect.bottom = 0;
            } else if (parent.getChildAdapterPosition(view) == 0) {
                rect.top = spacing;
                rect.left = spacing;
                rect.right = spacing;
                rect.bottom = spacing;
            } else {
                rect.left = spacing;
                rect.right = spacing;
                rect.bottom = spacing;
            }
        }
    }
}
