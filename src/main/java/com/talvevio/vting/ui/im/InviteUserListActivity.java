/*
 * Lets the user pick people from their followings or from a keyword search, keeps the picks in a
 * horizontal strip of avatars, and then either returns them to the caller or turns them into
 * conversation membership. Both lists are paged through one getData method, whose offset comes
 * from the size of the list already held for the current Mode. Both adapters share mCheckedList as
 * the single set of picks. When the screen was started for a result (mReqCode not -1) the picks go
 * back as an extra; otherwise addMembers creates a single or group conversation, widens an
 * existing single chat into a group, or adds members to an existing group.
 */
package com.talvevio.vting.ui.im;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.activity.LCIMConversationActivity;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.base.library.controller.AppManager;
import com.base.library.controller.adpter.CommonRecyclerAdapter;
import com.base.library.controller.adpter.RecyclerViewHolder;
import com.base.library.ui.view.T;
import com.base.library.utils.CommonMethods;
import com.base.library.utils.DeviceUtils;
import com.base.library.utils.StatusBarUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.leanchat.ConversationType;
import com.talvevio.vting.leanchat.ConversationUtils;
import com.talvevio.vting.leanchat.OnAVIMClientCallback;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.im.adapter.MemberAddAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InviteUserListActivity extends AVBaseActivity {

    /**
     * Which list the main recycler shows and which list getData pages into: followings, or results
     * for the text in the search box.
     */
    enum Mode {
        Search,
        Follower
    }

    /**
     * Adapter for the strip of chosen avatars; it is backed directly by mCheckedList, so changes
     * to that list need only a notify call.
     */
    private CommonRecyclerAdapter<UserModel> mCheckedAdapter;
    /**
     * Adapter for the main list; its data list is swapped between mFollowsList and mSearchResult
     * as the mode changes.
     */
    private MemberAddAdapter                 mAdapter;
    private LinearLayoutManager              layoutManager;
    /**
     * Followings loaded so far; kept while searching so that clearing the search box can show them
     * again without a reload.
     */
    private List<UserModel>                  mFollowsList;
    private List<UserModel>                  mSearchResult;
    private Mode                             mInviteModel;
    private List<AVIMConversation>           mConversations;
    /**
     * Existing conversation named by the launch intent, or null when none was given, in which case
     * addMembers creates a new one.
     */
    private AVIMConversation                 conversation;
    /**
     * Users chosen so far, at most one per id.
     */
    private List<UserModel>                  mCheckedList;
    /**
     * Menu item id that onOptionsItemSelected treats as confirm.
     */
    public static final int OK = 0;
    /**
     * Request code from the launching intent; -1 means the screen was started without a result
     * request.
     */
    private int                              mReqCode;

    @BindView(R.id.invite_user_edit_search)
    EditText mEditSearch;

    @BindView(R.id.fake_status_bar)
    View mStatusBar;

    @BindView(R.id.invite_user_text_group)
    TextView mTextGroup;

    @BindView(R.id.member_add_rv_list)
    protected LRecyclerView mRecyclerUser;

    @BindView(R.id.invite_user_recycler_selected)
    RecyclerView mRecyclerSelected;

    /**
     * Starts the screen for inviting into a conversation; a null or empty id makes addMembers
     * create a new conversation instead.
     */
    public static void startInviteUserListActivity(Activity activity, @Nullable String conversationId) {
        Intent intent = new Intent();
        intent.putExtra(LCIMConstants.CONVERSATION_ID, conversationId);
        intent.setClass(activity, InviteUserListActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * Starts the screen to return picked users; the request code is also passed as an extra so
     * init can tell this launch mode apart and hide the group entry.
     */
    public static void startInviteUserListActivityForResult(Activity activity, Integer reqCode) {
        Intent intent = new Intent();
        intent.setClass(activity, InviteUserListActivity.class);
        intent.putExtra("reqCode", reqCode);
        ActivityCompat.startActivityForResult(activity, intent, reqCode, null);
    }

    /**
     * 初始化变量
     */
    {
        // Defaults applied at construction, before onCreate: no result request, and the followings
        // list shown first.
        mReqCode = -1;
        mInviteModel = Mode.Follower;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after the layout is set, so binding has to be complete by
        // the time setContentView returns.
        setContentView(R.layout.conversation_add_members_layout);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        init();
    }

    private void init() {
        mConversations = new ArrayList<>();
        String conversationId = getIntent().getStringExtra(LCIMConstants.CONVERSATION_ID);
        // A real request code means picks are returned to the caller, so the group entry is
        // hidden.
        mReqCode = getIntent().getIntExtra("reqCode", -1);
        if (mReqCode != -1) {
            mTextGroup.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(conversationId)) {
            // Looks up the conversation through the chat client held by LCChatKit; stays null when
            // no id was passed.
            conversation = LCChatKit.getInstance().getClient().getConversation(conversationId);
        }

        mFollowsList = new ArrayList<>();
        mSearchResult = new ArrayList<>();
        mCheckedList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerUser.setLayoutManager(layoutManager);

        // Ticking adds the user unless one with the same id is already chosen; unticking removes
        // by id, so the matching entry is found even when it is a different object from the one in
        // the shown list.
        mAdapter = new MemberAddAdapter(new MemberAddAdapter.OnUserChecked() {
            @Override
            public void onCheckChanged(boolean isChecked, UserModel userModel) {
                if (isChecked) {
                    if (!isExits(userModel)) {
                        mCheckedList.add(userModel);
                    }
                } else {
                    remove(userModel);
                }
                mCheckedAdapter.notifyDataSetChanged();
                relayoutChecked();
            }
        });

        // Each avatar in the strip, when tapped, unticks its user in the main list and drops it
        // from the picks.
        mCheckedAdapter = new CommonRecyclerAdapter<UserModel>(mCheckedList, this, R.layout.item_invite_checked) {
            @Override
            public void convert(RecyclerViewHolder holder, UserModel userModel, int position) {
                CommonMethods.loadProgressive((SimpleDraweeView) holder.getView(R.id.item_invite_checked_avatar), userModel.avatarPreview);
                holder.setOnClickListener(R.id.item_invite_checked_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAdapter.unCheck(userModel);
                        // Removes by reference, which works because the tapped model is the
                        // element held in mCheckedList.
                        mCheckedList.remove(userModel);
                        mCheckedAdapter.notifyDataSetChanged();
                        relayoutChecked();
                    }
                });
            }
        };
        // The main adapter is wrapped so the LRecyclerView can add its refresh and load-more
        // handling.
        mRecyclerUser.setAdapter(new LRecyclerViewAdapter(mAdapter));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerSelected.setLayoutManager(linearLayoutManager);
        mRecyclerSelected.setAdapter(mCheckedAdapter);

        // First page for the starting mode; pull-to-refresh reloads from offset 0, and load-more
        // appends the next page.
        getData(true);
        mRecyclerUser.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });

        mRecyclerUser.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(false);
            }
        });

        mEditSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Delete on an already empty box goes back to the cached followings without a
                // network call.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(mEditSearch.getText())) {
                        mInviteModel = Mode.Follower;
                        mAdapter.setDataList(mFollowsList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (TextUtils.isEmpty(mEditSearch.getText())) {
                        T.showError(R.string.im_conversation_toast_key_empty);
                        return false;
                    }
                    mInviteModel = Mode.Search;
                    getData(true);
                }
                // Returning false lets the EditText still handle every key itself, including the
                // delete and enter just acted on.
                return false;
            }
        });
        StatusBarUtil.initStatus(getWindow());
        StatusBarUtil.initBarHeight(this, mStatusBar);
    }

    /**
     * Sizes the avatar strip to 45dp per chosen user, capped at six: three picks give 135dp, and
     * eight give 270dp with the rest scrolling. It then scrolls to the newest pick.
     */
    private void relayoutChecked() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtils.dp2px(45) * Math.min(6, mCheckedList.size()), ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerSelected.setLayoutParams(layoutParams);
        mRecyclerSelected.scrollToPosition(mCheckedList.size() - 1);
    }

    @OnClick({R.id.action_bar_image_left, R.id.action_bar_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_image_left:
                finish();
                break;
            case R.id.action_bar_right:
                if (mReqCode != -1) {
                    Intent intent = new Intent();
                    // mCheckedList is an ArrayList, which is Serializable, so the cast succeeds
                    // and the caller reads the picks under "users".
                    intent.putExtra("users", (Serializable) mCheckedList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    addMembers();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirm from the options menu always runs the add flow, without the result-return branch
        // used by the bar button.
        if (item.getItemId() == OK) {
            addMembers();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * 添加一组用户
     */
    private void addMembers() {
        final ProgressDialog dialog = showSpinnerDialog();
        final List<String> ids = this.toIds(this.mCheckedList);

        // With nothing chosen the screen just closes.
        if (ids.size() == 0) {
            dialog.dismiss();
            this.finish();

        } else {
            if (conversation == null) {
                // 新建对话
                VTApplication.getInstance().getIMClient(new OnAVIMClientCallback() {
                    @Override
                    public void onCallback(AVIMClient avimClient) {
                        if (ids.size() == 1) {
                            ConversationUtils.createSingleConversation(ids.get(0), new AVIMConversationCreatedCallback() {
                                @Override
                                public void done(AVIMConversation avimConversation, AVIMException e) {
                                    dialog.dismiss();
                                    // filterException decides whether the callback counts as
                                    // success; on failure the dialog is already gone and the
                                    // screen stays open.
                                    if (filterException(e)) {
                                        Intent intent = new Intent();
                                        intent.setPackage(getPackageName());
                                        intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putExtra(LCIMConstants.CONVERSATION_ID, avimConversation.getConversationId());
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                        } else {
                            ConversationUtils.createGroupConversation(ids, false, new AVIMConversationCreatedCallback() {
                                @Override
                                public void done(AVIMConversation avimConversation, AVIMException e) {
                                    dialog.dismiss();
                                    if (filterException(e)) {
                                        Intent intent = new Intent();
                                        intent.setPackage(getPackageName());
                                        intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putExtra(LCIMConstants.CONVERSATION_ID, avimConversation.getConversationId());
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                        }

                    }


                });

            } else {

                // Adding people to a single chat creates a new group of the picks plus the
                // existing members, then closes the single-chat screens and opens the group room
                // in their place.
                if (ConversationUtils.typeOfConversation(conversation) == ConversationType.Single) {
                    List<String> members = new ArrayList<>();
                    members.addAll(ids);
                    members.addAll(conversation.getMembers());
                    ConversationUtils.createGroupConversation(members, false, new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation avimConversation, AVIMException e) {
                            dialog.dismiss();
                            if (filterException(e)) {
                                Intent intent = new Intent(InviteUserListActivity.this, ChatRoomActivity.class);
                                intent.putExtra(LCIMConstants.CONVERSATION_ID, avimConversation.getConversationId());
                                AppManager.newInstance().finishActivity(SingleChatDetails.class);
                                AppManager.newInstance().finishActivity(LCIMConversationActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });

                } else {
                    // Existing group: members are added in place, the group details screen is
                    // closed, and the caller gets RESULT_OK.
                    conversation.addMembers(ids, new AVIMConversationCallback() {
                        @Override
                        public void done(AVIMException e) {
                            dialog.dismiss();
                            if (filterException(e)) {
                                AppManager.newInstance().finishActivity(GroupDetailsActivity.class);
                                InviteUserListActivity.this.setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Converts each id to a string by concatenation, so any id type becomes its text form.
     */
    private List<String> toIds(List<UserModel> users) {
        List<String> ids = new ArrayList<>();
        for (UserModel t : users) {
            ids.add(t.id + "");
        }
        return ids;
    }

    /**
     * 获取数据
     */
    private void getData(boolean refresh) {
        Observable<List<UserModel>> observable = null;

        // The load-more offset is the count already held for the mode: with 20 followings loaded,
        // the next call asks for followings(20, 10), while a refresh always starts at 0.
        switch (mInviteModel) {
            case Follower:
                int follow = refresh ? 0 : mFollowsList.size();
                observable = APIService.createUserService()
                        .followings(follow, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                break;
            case Search:
                int skip = refresh ? 0 : mSearchResult.size();
                observable = APIService.createUserService()
                        .search(mEditSearch.getText() + "", skip, 10)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                break;
        }

        // The request is built first but not subscribed when searching with an empty box; the
        // refresh indicator is just stopped.
        if (mInviteModel == Mode.Search && TextUtils.isEmpty(mEditSearch.getText())) {
            mRecyclerUser.refreshComplete(10);
            return;
        }

        // Copied into a final local because the anonymous Observer needs it and mInviteModel may
        // change before the reply arrives.
        final Mode mode = mInviteModel;
        observable.subscribe(new Observer<List<UserModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<UserModel> userModels) {
                // Stops the refresh or load-more indicator; 10 matches the page size requested.
                mRecyclerUser.refreshComplete(10);
                // Results are filed under the mode in force when they were requested, and are shown
                // only if that mode is still current.
                switch (mode) {
                    case Follower:
                        // A refresh replaces the cached list; a load-more appends to it.
                        if (refresh) {
                            mFollowsList.clear();
                        }
                        mFollowsList.addAll(userModels);
                        if (mInviteModel == Mode.Follower) mAdapter.setDataList(mFollowsList);
                        break;
                    case Search:
                        if (refresh) {
                            mSearchResult.clear();
                        }
                        mSearchResult.addAll(userModels);
                        if (mInviteModel == Mode.Search) mAdapter.setDataList(mSearchResult);
                        break;
                }
                // Notified in every case, even when the reply went to the list not on screen.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the indicator is stopped; the held lists and the shown list are
                // unchanged.
                mRecyclerUser.refreshComplete(10);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Linear scan comparing ids with equals, so an id on a stored user must not be null.
     */
    private boolean isExits(UserModel model) {
        for (UserModel m : mCheckedList) {
            if (m.id.equals(model.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first user with the same id and returns at once, since continuing the
     * for-each after removal could make the iterator throw ConcurrentModificationException.
     */
    private void remove(UserModel model) {
        for (UserModel m : mCheckedList) {
            if (m.id.equals(model.id)) {
                mCheckedList.remove(m);
                return;
            }
        }
    }


}
