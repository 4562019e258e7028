/*
 * Shows and edits one chat group, found by the conversation id passed in the launching intent.
 * init first looks the conversation up through the shared IM client, then fills the mute switch,
 * name field and adapter creator, and then asks the user service for member profiles, which land
 * in mList, the list shared with the grid adapter. Renaming on the keyboard's Done action
 * re-queries the conversation, saves the new name and posts an update event. The activity is
 * registered on EventBus from onCreate until onDestroy, so a kick-out event can close it.
 */
package com.talvevio.vting.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.event.LCIMConversationUpdateEvent;
import cn.leancloud.chatkit.event.LCIMKickedEvent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;
import com.base.library.utils.DeviceUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.leanchat.OnAVIMClientCallback;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.im.adapter.GroupMemberAdapter;
import com.talvevio.vting.utils.MuteUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetailsActivity extends BaseFragmentActivity {

    /**
     * Set once in init from the intent extra and reused by every later query, mute call, invite
     * and the adapter.
     */
    private String mConversationId;
    private GroupMemberAdapter mAdapter;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.group_details_edit_name)
    EditText mEditGroupName;
    @BindView(R.id.group_details_button_invite)
    Button mBtnInvite;
    @BindView(R.id.group_details_check_mute)
    SwitchButton mSwitchButton;
    @BindView(R.id.group_details_linear_show_all)
    LinearLayout mLinearShowAll;
    /**
     * The same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced; the adapter only needs notifyDataSetChanged.
     */
    private List<UserModel> mList;

    /**
     * Puts the id under the "conversationId" key, which init reads back; other launch paths must
     * use the same key.
     */
    public static void startGroupDetailsActivity(Activity context, String conversationId) {
        Intent intent = new Intent();
        intent.putExtra("conversationId", conversationId);
        intent.setClass(context, GroupDetailsActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        // Registered before init so an LCIMKickedEvent arriving while the lookup runs still
        // reaches onEvent; onDestroy undoes this.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.im_group_details_title);
    }

    private void init() {
        // getExtras() returns null when the intent carries no extras, so this line throws unless
        // the activity was started with the id, as startGroupDetailsActivity does.
        mConversationId = getIntent().getExtras().getString("conversationId");
        mList=new ArrayList<>();
        // Members are laid out five per row, which the 5 and 10 thresholds in loadMembers are
        // measured against.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new GroupMemberAdapter(this, mList, mConversationId);
        mRecyclerView.setAdapter(mAdapter);
        mEditGroupName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action renames and hides the keyboard; returning false for other
                // actions lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    renameGroup();
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        VTApplication.getInstance().getIMClient(new OnAVIMClientCallback() {
            @Override
            public void onCallback(AVIMClient client) {
                AVIMConversationQuery query = client.getQuery();
                // The query matches on the server object id and stops at one result, since at most
                // one conversation carries a given id.
                query.whereEqualTo("objectId", mConversationId).setLimit(1);
                query.findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> list, AVIMException e) {
                        if (e != null || list == null || list.isEmpty()) {
                            T.showError(R.string.lean_chat_text_group_query_error);
                            return;
                        }
                        // list.get(0) expects at least one match. An empty result is handled above.
                        AVIMConversation conv = list.get(0);
                        // The stored mute state is applied before the listener exists, so setting
                        // the switch here does not call mute or unmute again.
                        mSwitchButton.setChecked(MuteUtils.isMute(conv));
                        registerMute();
                        mEditGroupName.setText(conv.getName());
                        // The adapter receives the creator's id to tell that member apart from the
                        // others.
                        mAdapter.setCreator(conv.getCreator());
                        loadMembers(conv.getMembers());
                    }
                });
            }
        });
    }

    /**
     * Every toggle after the initial state is written straight through to MuteUtils for this
     * conversation.
     */
    private void registerMute() {
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MuteUtils.mute(mConversationId);
                } else {
                    MuteUtils.unMute(mConversationId);
                }
            }
        });
    }

    @OnClick({R.id.group_details_button_invite,R.id.group_details_button_show_all})
    void onClick(View v){
        switch (v.getId()){
            case R.id.group_details_button_invite:
                invite();
                break;
            case R.id.group_details_button_show_all:
                // Show all lifts the 165dp height cap set in loadMembers by switching to
                // MATCH_PARENT while keeping the same 15dp side margins, then hides its own row so
                // it cannot be pressed again.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin= DeviceUtils.dp2px(15);
                layoutParams.rightMargin=DeviceUtils.dp2px(15);
                mRecyclerView.setLayoutParams(layoutParams);
                mAdapter.showAll(true);
                mLinearShowAll.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void loadMembers(List<String > members){
        // Each remaining member becomes its own {"userId": id} map, sent to the user list call as
        // one batch.
        List<Map<String,String>> params=new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // Skips empty ids and the literal text "null", so such entries never reach the
            // request.
            if(!TextUtils.isEmpty(members.get(i))&&!members.get(i).equals("null")){
                Map<String,String> map=new HashMap<>();
                map.put("userId",members.get(i));
                params.add(map);
            }
        }
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // may touch views. Errors show the query error message.
        APIService.createUserService().list(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<UserModel> userModels) {
                        mList.clear();
                        mList.addAll(userModels);
                        // Under ten profiles, that is fewer than two full rows of five, the
                        // show-all row is hidden; with exactly ten or more it stays as laid out.
                        if(mList.size()<10){
                            mLinearShowAll.setVisibility(View.GONE);
                        }
                        // Six or more profiles need a second row, so the grid height is fixed at
                        // 165dp. For example, 7 members give a capped height with show-all hidden,
                        // while 12 give a capped height with show-all visible.
                        if(mList.size()>5){
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    DeviceUtils.dp2px(165));
                            layoutParams.leftMargin= DeviceUtils.dp2px(15);
                            layoutParams.rightMargin=DeviceUtils.dp2px(15);
                            mRecyclerView.setLayoutParams(layoutParams);
                        }
                        // Refreshes the adapter after mList was refilled in place, since the
                        // adapter holds that same list.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(R.string.lean_chat_text_group_query_error);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 被踢出群，提示并关闭当前界面
     */
    public void onEvent(LCIMKickedEvent event) {
        T.showError(R.string.im_conversation_on_kicked);
        // Closes the screen right after the message because the user can no longer act on this
        // group.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 邀请用户
     */
    private void invite() {
        // Only the conversation id is passed; the invite screen works from that id alone.
        InviteUserListActivity.startInviteUserListActivity(this, mConversationId);
    }

    /**
     * 群重命名
     */
    private void renameGroup() {
        // The conversation is fetched again instead of being kept from init, so the rename always
        // works on a fresh copy.
        VTApplication.getInstance().getIMClient(new OnAVIMClientCallback() {
            @Override
            public void onCallback(AVIMClient client) {
                AVIMConversationQuery query = client.getQuery();
                query.whereEqualTo("objectId", mConversationId).setLimit(1);
                query.findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> list, AVIMException e) {
                        if (e != null || list == null || list.isEmpty()) {
                            T.showError(R.string.lean_chat_text_group_query_error);
                            return;
                        }
                        final AVIMConversation conv = list.get(0);
                        // Appending an empty string turns the Editable into a plain String, and an
                        // empty field gives an empty name.
                        conv.setName(mEditGroupName.getText() + "");
                        conv.updateInfoInBackground(new AVIMConversationCallback() {
                            @Override
                            public void done(AVIMException e) {
                                if (null == e) {
                                    // Posted only after the server accepted the change, so
                                    // EventBus subscribers of LCIMConversationUpdateEvent see the
                                    // new name.
                                    EventBus.getDefault().post(new LCIMConversationUpdateEvent(conv));
                                    // Pulls the conversation's info back after the update; the
                                    // result is not used here.
                                    conv.fetchInfoInBackground(new AVIMConversationCallback() {
                                        @Override
                                        public void done(AVIMException e) {
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void sendMsg(String msg) {
    }

}
