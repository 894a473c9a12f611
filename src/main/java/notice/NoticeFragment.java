package notice;

import android.os.Bundle;

import app.feed.list.FeedFragment;

/**
 * System notices: the account's notifications of type 1, the ones the messages tab counts beside
 * its notice entry, shown and opened as the notification list shows them.
 */
public class NoticeFragment extends FeedFragment {

    public static NoticeFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putBoolean("gson", false);
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
