/*
 * Shows the inbox as two segments, member and public, and loads the selected one's messages into a
 * list. onCreate picks the starting segment from the intent, builds both tabs and the adapter,
 * then calls load; tapping a tab or pulling to refresh calls load again. load recolors the tabs
 * and requests the matching inbox, and show turns the response into rows whose read state comes
 * from MessageReadStore. A row tap sends the read request first; only on success does it store the
 * read time and open the link block.
 */
package com.ixvovo.mmrmmessage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.message.MessageItemBinding;
import app.binding.message.MessageListBinding;
import app.message.list.MessageListAdapter;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.LinkBlockHelper;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MessageInboxBean;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxBody;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmmessage.model.local.MessageListData;
import com.ixvovo.mmrmmessage.model.local.backend.ReadMessageBody;
import com.ixvovo.mmrmmessage.model.local.backend.ReadMessageResponse;
import com.ixvovo.mmrmmessage.network.MessageAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.MessageReadStore;

/**
 * The message inbox (routes route_message_inbox and router_message_messagehome; deep links private_message,
 * public_message and notification): the member's messages and the public ones, one segment each. Tapping a
 * message marks it read (MessageReadStore and inbox/read_message) and opens its links.
 * Extra message_inbox_type: 20 public, 21 member, 22 notification (shown with the member's messages).
 */
public class MessageInboxActivity extends BaseActivity {

    /**
     * Segment ids; each is also stored as its tab view's tag and compared with type to find the
     * selected tab.
     */
    private static final int TYPE_PUBLIC = 20;
    private static final int TYPE_MEMBER = 21;

    private MessageListBinding binding;
    private MessageListAdapter adapter;
    private final List<MessageItemBinding> segments = new ArrayList<>();
    /**
     * The selected segment, always TYPE_PUBLIC or TYPE_MEMBER after onCreate; every load reads it.
     */
    private int type;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        // Inflated only on the first call and then cached, so repeated calls return the same root
        // view.
        if (binding == null) {
            binding = MessageListBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 20, including a missing extra, falls back to the member segment.
        // Example: extra 22 is not equal to 20, so type becomes TYPE_MEMBER.
        type = getIntent().getIntExtra("message_inbox_type", TYPE_MEMBER) == TYPE_PUBLIC ? TYPE_PUBLIC : TYPE_MEMBER;
        setNavTitleText(getString(AppConfig.getInstance().getStringId("messageinbox_title")));
        setEmptyViewContent(getString(AppConfig.getInstance().getStringId("messageinbox_empty")));
        // The order of these calls fixes the tab order: member first, public second.
        addSegment(TYPE_MEMBER, "messageinbox_b_member");
        addSegment(TYPE_PUBLIC, "messageinbox_b_public");

        adapter = new MessageListAdapter(mContext);
        adapter.setOnItemClickListener(this::onMessageClick);
        binding.messageList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.messageList.setAdapter(adapter);
        // Pull to refresh reloads whichever segment is selected; InboxCallback.onRequestDone stops
        // the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener(this::load);
        load();
    }

    private void addSegment(int segmentType, String titleKey) {
        // Inflated with attachToRoot true, so the tab is added to messageSegment right away.
        MessageItemBinding segment = MessageItemBinding.inflate(getLayoutInflater(), binding.messageSegment, true);
        segment.text.setText(AppConfig.getInstance().getStringId(titleKey));
        // The red dot starts hidden; only show changes it, and only for the segment being loaded.
        segment.redDot.setVisibility(View.GONE);
        // The tag holds the segment type boxed as an Integer; load and show unbox it to compare
        // with type.
        segment.getRoot().setTag(segmentType);
        segment.getRoot().setOnClickListener(v -> {
            // Tapping the segment that is already selected reloads it too.
            type = segmentType;
            load();
        });
        segments.add(segment);
    }

    private void load() {
        for (MessageItemBinding segment : segments) {
            // Only the tab whose tag equals type gets the emphasized color; all others get the
            // secondary text color.
            boolean selected = (int) segment.getRoot().getTag() == type;
            segment.text.setTextColor(AppConfig.getInstance().getColor(selected ? "common_list_emphasize_text" : "common_list_second_text"));
        }
        // The dialog is dismissed in InboxCallback.onRequestDone.
        showProgressDialog();
        if (type == TYPE_PUBLIC) {
            // Both inbox requests send freshly constructed, unmodified Params.
            getCMSSearchProvider().publicMessageInbox(new PublicMessageInboxBody.Params(), new InboxCallback<PublicMessageInboxResponse>() {
                @Override
                public void onRequestSuccess(PublicMessageInboxResponse response) {
                    show(response.getData());
                }
            });
        } else {
            getCMSSearchProvider().memberMessageInbox(new MemberMessageInboxBody.Params(), new InboxCallback<MemberMessageInboxResponse>() {
                @Override
                public void onRequestSuccess(MemberMessageInboxResponse response) {
                    show(response.getData());
                }
            });
        }
    }

    private void show(List<MessageInboxBean> messages) {
        // Clears any error state left by an earlier failed load before the new rows are shown.
        setErrorStatus(false);
        List<MessageListData> rows = new ArrayList<>();
        boolean unread = false;
        for (MessageInboxBean message : messages) {
            // Read state comes only from the local store: a stored read time above 0 marks the
            // message as read.
            boolean read = MessageReadStore.getReadTime(mContext, String.valueOf(message.getId())) > 0;
            // Once any message is unread this stays true; an empty list leaves it false, which
            // hides the dot.
            unread |= !read;
            rows.add(new MessageListData(message, read));
        }
        for (MessageItemBinding segment : segments) {
            // Only the segment being shown gets its dot updated; the other segment's dot keeps its
            // last state.
            if ((int) segment.getRoot().getTag() == type) {
                segment.redDot.setVisibility(unread ? View.VISIBLE : View.GONE);
            }
        }
        // Replaces the whole list instead of appending, so a refresh never duplicates rows.
        adapter.clear();
        adapter.addAll(rows);
        if (rows.isEmpty()) {
            setEmptyStatus(true);
        } else {
            setEmptyStatus(false);
        }
    }

    private void onMessageClick(MessageListData data) {
        MessageInboxBean message = data.getMessage();
        ReadMessageBody body = new ReadMessageBody();
        // The message id is sent under the key message_id as a single-entry map.
        body.setRequestParameter(Collections.singletonMap("message_id", message.getId()));
        showProgressDialog();
        MessageAPI.getInstance().readMessage(body, new ApiObserver<ReadMessageResponse>(mContext, new RequestCallback<ReadMessageResponse>() {
            @Override
            public void onRequestSuccess(ReadMessageResponse response) {
                // The read time is stored locally only after the server accepts the read, so on
                // failure the row stays unread.
                MessageReadStore.saveReadTime(mContext, String.valueOf(message.getId()), System.currentTimeMillis());
                data.setRead(true);
                // Redraws every row so the changed read flag shows.
                adapter.notifyDataSetChanged();
                // Only rows whose link block has links open anything; other rows are just marked
                // read.
                if (data.isIndicatorVisible()) {
                    LinkBlockHelper.linkBlock(mContext, message.getLink_block(), AppConfig.getInstance().getFeatureConfig().getNewsStyle(),
                            new LinkBlockHelper.LinkBlockLoadListener() {
                                @Override
                                public void onStartLoad() {
                                    // Link loading shows and hides its own progress dialog,
                                    // separate from the read request's dialog.
                                    showProgressDialog();
                                }

                                @Override
                                public void onFinishLoad() {
                                    dismissProgressDialog();
                                }
                            });
                }
            }

            @Override
            public void onRequestFailure(boolean isApiError, String errCode, String errMessage) {
                // A failure here only shows a dialog; unlike InboxCallback, it does not set the
                // list's error state.
                Utility.showRequestFailureDialog(mContext, isApiError, errMessage);
            }

            @Override
            public void onRequestDone(String tag) {
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Shared failure and completion handling for both inbox requests; subclasses supply only
     * onRequestSuccess.
     */
    private abstract class InboxCallback<T> implements RequestCallback<T> {

        @Override
        public void onRequestFailure(boolean isApiError, String errCode, String errMessage) {
            Utility.showRequestFailureDialog(mContext, isApiError, errMessage);
            // Marks the list as failed; the next successful show clears this.
            setErrorStatus(true);
        }

        @Override
        public void onRequestDone(String tag) {
            dismissProgressDialog();
            // Also runs for loads not started by a pull, where the spinner is not showing.
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
