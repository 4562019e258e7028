package com.talvevio.vting.ui.im;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.base.library.ui.view.T;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.im.adapter.GroupMemberAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members of the conversation named by the LCIMConstants.CONVERSATION_ID extra, five to a row.
 */
public class ConversationDetailActivity extends AVBaseActivity {

    @BindView(R.id.activity_conv_detail_rv_list)
    RecyclerView recyclerView;

    private GroupMemberAdapter mAdapter;
    private List<UserModel> mList;
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_detail);

        String conversationId = getIntent().getStringExtra(LCIMConstants.CONVERSATION_ID);
        mList = new ArrayList<>();
        mAdapter = new GroupMemberAdapter(this, mList, conversationId);
        mAdapter.showAll(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(mAdapter);

        VTApplication.getInstance().getIMClient(client -> {
            AVIMConversationQuery query = client.getQuery();
            query.whereEqualTo("objectId", conversationId).setLimit(1);
            query.findInBackground(new AVIMConversationQueryCallback() {
                @Override
                public void done(List<AVIMConversation> list, AVIMException e) {
                    if (filterException(e) && list != null && !list.isEmpty()) {
                        mAdapter.setCreator(list.get(0).getCreator());
                        loadMembers(list.get(0).getMembers());
                    }
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Member ids are sent as {"userId": id}; empty ids and "null" are left out.
     */
    private void loadMembers(List<String> members) {
        List<Map<String, String>> params = new ArrayList<>();
        for (String member : members) {
            if (!TextUtils.isEmpty(member) && !member.equals("null")) {
                Map<String, String> map = new HashMap<>();
                map.put("userId", member);
                params.add(map);
            }
        }
        APIService.createUserService().list(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(List<UserModel> userModels) {
                        mList.clear();
                        mList.addAll(userModels);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
