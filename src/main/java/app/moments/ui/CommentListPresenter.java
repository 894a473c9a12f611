/*
 * Loads pages of feed posts for one of several list modes chosen by viewType (0 to 4) and turns
 * each post into a CityPickerState row with its own click handlers. loadMoments must run first to
 * set viewType and enabled, because loadData and buildItemModel both read them. loadData keeps the
 * raw page in items, maps it through mapToModels and buildItemModel, and passes the result to the
 * base list presenter. postOf ties each row model to its source post so that sendComment can find
 * and rebuild a row later. Like, unlike and moderation handlers call the repository; on success
 * they either update a row in place and notify the view by position, or remove the row.
 */
package app.moments.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ResourceIds;
import app.StringRes;
import app.data.model.CityPickerState;
import app.data.model.CityPickerState.Contact;
import app.data.model.CityPickerState.Option;
import app.data.model.FeedPost;
import app.data.model.LikedItem;
import app.data.model.PagedResult;
import app.data.model.ProjectInfo;
import app.data.model.UserFeedPost;
import app.nearby.service.EmptyHolder;
import app.nearby.service.PageApi;
import app.net.convert.ApiStatusResult;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * page, getPageSize, dataList, view, onLoadSuccess, onLoadError and reload are not declared here,
 * so they come from BaseListPresenter.
 */
public class CommentListPresenter extends BaseListPresenter<CityPickerState> implements MomentsPresenter {

    public final PageApi repository;
    public final Context context;
    /**
     * Holds the last raw page response as set by loadData; sendComment passes it to buildItemModel
     * when it rebuilds a row.
     */
    public PagedResult<?> items;
    /**
     * Selects the branch in buildItemModel, decides whether publish opens anything, and decides
     * whether onLikeClick calls likeItem or unlikeItem.
     */
    public int viewType;
    public boolean enabled;
    /**
     * Keyed by object identity, so a post is found only with the exact row instance held in
     * dataList, even if two rows would compare equal.
     */
    private final Map<CityPickerState, FeedPost> postOf = new IdentityHashMap<>();

    public CommentListPresenter(MomentsView view, PageApi repository) {
        super(view);
        this.repository = repository;
        // The view must be a Fragment; any other MomentsView makes this cast throw
        // ClassCastException in the constructor.
        this.context = ((Fragment) this.view).getContext();
    }

    public MomentsView getView() {
        return (MomentsView) view;
    }

    @Override
    public void loadMoments(int viewType, boolean enabled) {
        this.viewType = viewType;
        this.enabled = enabled;
    }

    @Override
    public void publish() {
        // The publish screen opens only in mode 1; every other mode ignores the call.
        if (1 == viewType) getView().openPublish();
    }

    @Override
    public void loadData() {
        // The raw response is stored in items before mapping, so sendComment can rebuild a row
        // with it.
        repository.fetchNearbyPage(viewType, page, getPageSize())
                .doOnNext(this::setItems)
                .map(this::mapToModels)
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<CityPickerState>>(view) {
                    // The base consumer runs first, then the base presenter receives the mapped
                    // page, then an EmptyHolder event is posted on the default EventBus for any
                    // subscriber.
                    @Override public void accept(PagedResult<CityPickerState> response) throws Exception {
                        super.accept(response);
                        CommentListPresenter.this.onLoadSuccess(response);
                        EventBus.getDefault().post(new EmptyHolder());
                    }
                }, new ErrorConsumer(view) {
                    // After the base error handling, onLoadError lets the list presenter react to
                    // the failed page.
                    @Override public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        CommentListPresenter.this.onLoadError();
                    }
                });
    }

    @Override
    public void saveState() {
        // The tip is refreshed from the current flags before reload fetches the list again.
        super.saveState();
        getView().updateTip(enabled, viewType);
        reload();
    }

    /**
     * Used as a doOnNext step, so the raw response is stored before mapping and before the view
     * sees anything.
     */
    private void setItems(PagedResult<?> response) throws Exception {
        items = response;
    }

    /**
     * Keeps the server total and maps the rows in order, so 10 rows with total 25 give 10 states
     * with total 25. Every row must be a FeedPost, or buildItemModel throws ClassCastException.
     */
    public final PagedResult<CityPickerState> mapToModels(PagedResult<?> response) {
        List<CityPickerState> models = new ArrayList<>();
        for (Object item : response.getRows()) {
            models.add(buildItemModel(response, item));
        }
        PagedResult<CityPickerState> result = new PagedResult<>();
        result.setTotal(response.getTotal());
        result.setRows(models);
        return result;
    }

    public final CityPickerState buildItemModel(final PagedResult<?> response, final Object item) {
        CityPickerState state = new CityPickerState();
        final FeedPost post = (FeedPost) item;
        // The row is registered before it is filled, so sendComment can find it even when a later
        // step of this method throws.
        postOf.put(state, post);
        state.setLabel(post.getCreateDate());
        state.setTag(post.getContent());

        // The pipe is escaped because split takes a regex. For "a.jpg||b.jpg|", split drops the
        // trailing empty part and the filter below drops the middle one, which leaves [a.jpg,
        // b.jpg].
        final String[] split = post.getImgUrl().split("\\|");
        final List<String> tags = new ArrayList<>();
        for (String s : split) if (!TextUtils.isEmpty(s)) tags.add(s);

        state.setTags(tags);
        List<View.OnClickListener> listeners = new ArrayList<>();
        // The index is copied into i1 because the lambda needs an effectively final value; each
        // listener opens the preview at its own image within the shared tags list.
        for (int i = 0; i < tags.size(); i++) {
            final int i1 = i;
            listeners.add(v -> onTagClick(i1, tags, v));
        }
        state.setActions(listeners);

        Option like = new Option();
        // With a null isLike the option stays blank, with no icon, label or listener, yet modes 0
        // and 1 still add it first in the options list.
        if (post.getIsLike() != null) {
            like.setId(post.getIsLike().equals("1") ? ResourceIds.ic_like_active : ResourceIds.ic_like);
            like.setLabel(String.valueOf(post.getLikeNum()));
            like.setClickListener(v -> onLikeClick(post, response, item, state, v));
        }

        Option share = new Option();
        share.setId(ResourceIds.ic_share);
        share.setLabel(context.getString(StringRes.share));
        share.setClickListener(v -> onShareClick(post, v));

        Option profile = new Option();
        profile.setId(ResourceIds.ic_profile);
        profile.setLabel(context.getString(StringRes.profile));
        profile.setClickListener(v -> onProfileClick(post, v));

        Option showLiker = new Option();
        showLiker.setId(ResourceIds.ic_person);
        showLiker.setLabel(context.getString(StringRes.show_likers));
        showLiker.setClickListener(v -> onShowLikers(post, v));

        // A viewType outside 0 to 4 leaves the row with only the label, tag, images and image
        // listeners set above.
        switch (viewType) {
            case 0: {
                state.setConfirmListener(v -> onCommentClick(post, v));
                state.setChecked(true);
                state.setClickListener(v -> onTopClick(post, state, v));
                state.setTitle(post.getCreateBy().getPhoto());
                state.setHint(post.getCreateBy().getName());

                // Only "1" (top) and "2" (hot) set an index icon; a null type throws
                // NullPointerException, as any switch on a null String does.
                switch (post.getType()) {
                    case "1": {
                        state.setIndex(ResourceIds.ic_top);
                        break;
                    }
                    case "2": {
                        state.setIndex(ResourceIds.ic_hot);
                        break;
                    }
                }

                // "1" makes the row unselectable and "2" makes it selectable; other values leave
                // the default.
                switch (post.getCompanyGroupName()) {
                    case "1": {
                        state.setSelectable(false);
                        break;
                    }
                    case "2": {
                        state.setSelectable(true);
                        break;
                    }
                }
                state.setLoading(true);

                // Mode 0 requires the post to be a ProjectInfo; onLinkClick makes the same cast.
                ProjectInfo info = (ProjectInfo) post;
                state.setDescription(info.getProject().getDescription());
                state.setActionText(info.getProject().getTitle());
                state.setCancelListener(v -> onLinkClick(post, v));

                List<Option> options = new ArrayList<>();
                options.add(like);
                options.add(share);
                options.add(profile);
                options.add(showLiker);

                // The same attaches list feeds onShowLikers, so the contacts and the liker picker
                // show the same people in the same order.
                state.setContacts(post.getAttaches());
                state.setCancelable(true);
                state.setVisible(true);
                state.setItems(options);
                state.setShowDivider(false);
                break;
            }
            // Mode 1 sets no checked flag and no row click listener, and offers three options
            // without the show-likers entry.
            case 1: {
                state.setConfirmListener(v -> onReplyClick(post, v));
                state.setTitle(post.getCreateByPhoto());
                state.setHint(post.getCreateByName());

                List<Option> options = new ArrayList<>();
                options.add(like);
                options.add(share);
                options.add(profile);

                state.setCancelable(false);
                state.setVisible(true);
                state.setItems(options);
                state.setShowDivider(false);
                break;
            }
            // Modes 2 and 3 build the same row and differ only in the click action: 2 sends code
            // 30 and 3 sends code 20.
            case 2:
            case 3: {
                state.setChecked(true);
                if (viewType == 2) state.setClickListener(v -> onMoreClick(post, state, v));
                else if (viewType == 3) state.setClickListener(v -> onRemoveClick(post, state, v));

                // type2 values "1" to "8" each pick a count resource; any other non-null value
                // leaves the count unset.
                switch (post.getType2()) {
                    case "1": {
                        state.setCount(ResourceIds.nearby_me_like);
                        break;
                    }
                    case "2": {
                        state.setCount(ResourceIds.nearby_me_comment);
                        break;
                    }
                    case "3": {
                        state.setCount(ResourceIds.nearby_me_share);
                        break;
                    }
                    case "4": {
                        state.setCount(ResourceIds.nearby_me_hide);
                        break;
                    }
                    case "5": {
                        state.setCount(ResourceIds.nearby_me_delete);
                        break;
                    }
                    case "6": {
                        state.setCount(ResourceIds.nearby_me_delete_tip);
                        break;
                    }
                    case "7": {
                        state.setCount(ResourceIds.nearby_me_draft);
                        break;
                    }
                    case "8": {
                        state.setCount(ResourceIds.nearby_me_top);
                        break;
                    }
                }

                state.setHint(post.getCreateByName());
                state.setCancelable(true);
                state.setShowDivider(true);

                Contact contact = new Contact();
                // Modes 2 and 3 require a UserFeedPost. A null or empty user name shows the
                // default name, because TextUtils.isEmpty is true for both.
                UserFeedPost entry = (UserFeedPost) post;
                String userName = entry.getUserName();
                contact.setName(TextUtils.isEmpty(userName) ? context.getString(StringRes.default_user_name) : userName);
                contact.setPhone(entry.getPhone());
                contact.setEditListener(v -> onDetailClick(post, v));
                contact.setCallListener(v -> onUserClick(post, v));

                state.setContact(contact);
                break;
            }
            // Mode 4 has no break, which is harmless because it is the last case.
            case 4: {
                state.setChecked(true);
                state.setClickListener(v -> onOptionClick(post, state, v));

                // Only projectType values "1" to "3" set a tip resource.
                switch (post.getProjectType()) {
                    case "1": {
                        state.setCount(ResourceIds.nearby_tip1);
                        break;
                    }
                    case "2": {
                        state.setCount(ResourceIds.nearby_tip2);
                        break;
                    }
                    case "3": {
                        state.setCount(ResourceIds.nearby_tip3);
                        break;
                    }
                }

                state.setHint(post.getCreateByName());
                state.setExpanded(true);

                String tag = post.getContent();
                StringBuilder builder = new StringBuilder();
                builder.append(tag);
                // a backslash and the character after it are replaced by a line break
                for (int i = 0; i < builder.length(); i++) {
                    // Each match shortens the text by one character and the loop goes on after the
                    // inserted break, so "a\nb" (a backslash followed by n) becomes "a", a line
                    // break, "b". A trailing backslash also becomes a break because replace clamps
                    // its end to the length.
                    String substring = builder.substring(i, i + 1);
                    if (substring.equals("\\"))
                        builder.replace(i, i + 2, "\n");
                }
                // The creation date set as the label earlier is cleared in this mode, and the
                // converted content replaces the plain tag.
                state.setLabel("");
                state.setEnabled(true);
                state.setTag(builder.toString());
                state.setCancelable(false);
                state.setShowDivider(false);
            }
        }

        return state;
    }

    /**
     * Hands the post text and its raw pipe-joined image string to the view, as onProfileClick
     * does.
     */
    private void onUserClick(FeedPost post, View v) {
        getView().copyText(post.getContent(), post.getImgUrl());
    }

    /**
     * Action codes sent through sendAction are 10 for top, 20 for remove, 30 for more and 40 for
     * option; each removes the row when it succeeds.
     */
    private void onOptionClick(FeedPost post, CityPickerState state, View v) {
        sendAction(40, post, state);
    }

    private void onLikeClick(final FeedPost post, final PagedResult<?> response, final Object item, CityPickerState state, View v) {
        // The index is the row's position in the loaded list, or -1 if it is not found.
        if (viewType == 0) likeItem(post.getId(), dataList.indexOf(state), state);
        else unlikeItem(post.getId(), dataList.indexOf(state), state);
    }

    private void onShareClick(FeedPost post, View v) {
        getView().openComment(post.getId());
    }

    private void onProfileClick(FeedPost post, View v) {
        getView().copyText(post.getContent(), post.getImgUrl());
    }

    private void onShowLikers(FeedPost post, View v) {
        // Phones and names are built in parallel from attaches, so index i in both lists refers to
        // the same person.
        List<String> phones = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < post.getAttaches().size(); i++) {
            phones.add(post.getAttaches().get(i).getPhone());
            names.add(post.getAttaches().get(i).getName());
        }
        getView().showPicker(phones, names);
    }

    private void onCommentClick(FeedPost post, View v) {
        getView().openComment(post.getId());
    }

    private void onTopClick(FeedPost post, CityPickerState state, View v) {
        sendAction(10, post, state);
    }

    private void onLinkClick(FeedPost post, View v) {
        ProjectInfo info = (ProjectInfo) post;
        getView().openProjectDetails(info.getProject().getId());
    }

    private void onReplyClick(FeedPost post, View v) {
        getView().openComment(post.getId());
    }

    private void onTagClick(final int index, final List<String> tags, View v) {
        // The cast holds because buildItemModel always creates tags as an ArrayList.
        getView().openPreview(index, (ArrayList<String>) tags);
    }

    private void onMoreClick(FeedPost post, CityPickerState state, View v) {
        sendAction(30, post, state);
    }

    private void onRemoveClick(FeedPost post, CityPickerState state, View v) {
        sendAction(20, post, state);
    }

    private void onDetailClick(FeedPost post, View v) {
        // The post must be a UserFeedPost, which holds only for rows built in modes 2 and 3.
        getView().showToast(((UserFeedPost) post).getPhone());
    }

    public final void likeItem(String id, final int i, final CityPickerState state) {
        repository.fetchSearchTips(id)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<LikedItem>(view) {
                    @Override public void accept(LikedItem response) throws Exception {
                        super.accept(response);
                        // The first option is the like option, since modes 0 and 1 add it first.
                        // Status 0 shows the active icon and any other status shows the plain one.
                        // The model is changed directly, so the row holds the new values even if
                        // position i is stale.
                        state.getItems().get(0).setId(response.getLikeStatus() == 0 ? ResourceIds.ic_like_active : ResourceIds.ic_like);
                        state.getItems().get(0).setLabel(String.valueOf(response.getLikeCount()));
                        CommentListPresenter.this.view.notifyItemChanged(i, "like");
                    }
                }, new ErrorConsumer(view));
    }

    /**
     * content is parsed as the new like count, so non-numeric text throws NumberFormatException.
     * The post must be in a row of the loaded list. Only the first post with a matching id is rebuilt.
     */
    @Override public void sendComment(String id, String content, String isLike) {
        // Rows with no postOf entry are skipped. For id "7", content "12" and isLike "1", the
        // matching post gets a like count of 12 and the active icon.
        for (int i = 0; i < dataList.size(); i++) {
            FeedPost post = postOf.get(dataList.get(i));
            if (post != null && id.equals(post.getId())) {
                post.setLikeNum(Integer.parseInt(content));
                post.setIsLike(isLike);
                // The old row's mapping is dropped and buildItemModel registers the new row, so
                // postOf keeps one entry for this position; the rebuild uses the current viewType.
                postOf.remove(dataList.get(i));
                dataList.set(i, buildItemModel(items, post));
                view.notifyItemChanged(i, "like");
                break;
            }
        }
    }

    /**
     * Works like likeItem with the same status-to-icon rule, but requests fetchSuggestions.
     */
    public final void unlikeItem(String id, final int i, final CityPickerState state) {
        repository.fetchSuggestions(id)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<LikedItem>(view) {
                    @Override public void accept(LikedItem response) throws Exception {
                        super.accept(response);
                        state.getItems().get(0).setId(response.getLikeStatus() == 0 ? ResourceIds.ic_like_active : ResourceIds.ic_like);
                        state.getItems().get(0).setLabel(String.valueOf(response.getLikeCount()));
                        CommentListPresenter.this.view.notifyItemChanged(i, "like");
                    }
                }, new ErrorConsumer(view));
    }

    public final void sendAction(int type, FeedPost post, CityPickerState state) {
        // Sends the action code with the post id and project id. On success the row is removed by
        // its model instance, not by position, so earlier removals do not shift the target; on
        // failure the row stays.
        repository.fetchNearby(type, post.getId(), post.getProjectId())
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<ApiStatusResult>(view) {
                    @Override public void accept(ApiStatusResult response) throws Exception {
                        super.accept(response);
                        CommentListPresenter.this.view.removeItem(state);
                    }
                }, new ErrorConsumer(view));
    }
}
