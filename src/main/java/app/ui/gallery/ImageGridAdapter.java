/*
 * Shows local image file paths as square grid tiles, followed by a footer "add" tile whose click
 * goes to the listener the caller supplies. The footer is added when the adapter is built.
 * addImage drops it once the list reaches maxCount, and removeAt puts it back when the list falls
 * below that limit. Tapping an image opens the /preview route with the full path list and the
 * tapped position. Tapping its delete icon removes that entry.
 */
package app.ui.gallery;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import router.request.PostcardRequest;

public class ImageGridAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final int itemSize;
    public final int maxCount;
    public final View.OnClickListener clickListener;
    public final Fragment fragment;

    /**
     * The add tile is created here, so a new, empty grid already offers it.
     */
    public ImageGridAdapter(Fragment fragment, int itemSize, View.OnClickListener clickListener, int maxCount) {
        super(LayoutRes.item_image);
        this.fragment = fragment;
        this.itemSize = itemSize;
        this.clickListener = clickListener;
        this.maxCount = maxCount;

        addAddButton();


        // Only these two child views report clicks, and onItemChildClick tells them apart by view
        // id.
        addChildClickViewIds(IdRes.iv_image, IdRes.iv_delete);
        setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(fragment, adapter, view, position));
    }

    private void onItemChildClick(Fragment fragment, BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == IdRes.iv_delete) {
            removeAt(position);
        } else if (view.getId() == IdRes.iv_image) {
            DefaultUriRequest builder = new PostcardRequest(fragment, "/preview");
            builder.putExtra("position", position);
            // The route gets a new list copied from the current data, with isLocal marking the
            // entries as file paths.
            builder.putStringArrayListExtra("list", new ArrayList<>(getData()));
            builder.putExtra("isLocal", true);

            Router.startUri(builder);
        }
    }

    @Override
    public void removeAt(int position) {
        super.removeAt(position);

        // The hasFooterLayout check stops a second add tile from being stacked when the footer is
        // already there.
        if (getData().size() < maxCount) {
            if (!hasFooterLayout()) {
                addAddButton();
            }
        }
    }

    public void addImage(String data) {
        super.addData(data);

        // With maxCount 9, adding the ninth image hides the add tile. The equality test only fires
        // at exactly maxCount.
        if (getData().size() == maxCount) {
            removeAllFooterView();
        }
    }

    public final void addAddButton() {
        View item = LayoutInflater.from(fragment.getContext()).inflate(LayoutRes.item_add_image, null);
        // Square tile sized like the image cells, which createBaseViewHolder() also forces to itemSize.
        item.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        item.setOnClickListener(clickListener);
        // Lets the footer stay visible while the data list is empty, so the add tile appears
        // before any image is picked.
        setFooterWithEmptyEnable(true);
        addFooterView(item);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        SimpleDraweeView draweeView = (SimpleDraweeView) holder.findView(IdRes.iv_image);
        draweeView.setImageURI("file://" + item);
    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view) {
        // Overrides the inflated layout size so every image cell is an itemSize by itemSize
        // square, matching the add tile.
        view.getLayoutParams().width = itemSize;
        view.getLayoutParams().height = itemSize;

        return super.createBaseViewHolder(view);
    }
}
