/*
 * Hosts the four main tabs in one container and shows one fragment at a time, hiding the others
 * rather than removing them so each keeps its state. Every tab change goes through select, which
 * is reached from bottom-bar clicks, from the "index" extra in onCreate and onNewIntent, and from
 * SwitchNavigationEvent on EventBus. select also marks the matching tab view as selected. On
 * creation the activity asks the platform service for the newest version and hands it to
 * UpdateUtils.
 */
package com.talvevio.vting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.utils.CommonMethods;
import com.talvevio.update.UpdateUtils;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.event.SwitchNavigationEvent;
import com.talvevio.vting.model.platform.VersionModel;
import com.talvevio.vting.ui.im.MessageFragment;
import com.talvevio.vting.ui.posts.view.PostEntranceActivity;
import com.talvevio.vting.ui.posts.view.PostsFragment;
import com.talvevio.vting.ui.talvevio.view.TalvevioFragment;
import com.talvevio.vting.ui.users.me.view.ProfileFragment;
import com.talvevio.vting.utils.RoleUtils;

import java.util.List;

import de.greenrobot.event.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页: the four tabs with their bottom navigation, and the posting button for users who aren't
 * guests. The "index" extra picks the page: 0 posts, 1 messages, 2 vting, 3 mine.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * A tab's position in this array is its index in select, in mFragments and in the "tab" +
     * index fragment tags, so the order must match the cases in newFragment.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_posts, R.id.main_tab_message,
            R.id.main_tab_vting, R.id.main_tab_mine};

    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first select call is never skipped as a repeat.
     */
    private int mIndex = -1;

    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Clears the task, so Back from home leaves the app.
     */
    public static void startAndClear(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSwipeBackEnable(false);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        View post = findViewById(R.id.main_post);
        // The role is read only here in onCreate, so the button's visibility does not follow later
        // role changes while the activity lives.
        post.setVisibility(RoleUtils.isGuest() ? View.GONE : View.VISIBLE);
        post.setOnClickListener(this);
        EventBus.getDefault().register(this);
        select(getIntent().getIntExtra("index", 0));
        checkUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default is the current index, so an intent without the extra leaves the shown tab
        // alone, because select ignores the index already shown.
        select(intent.getIntExtra("index", mIndex));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by EventBus for each SwitchNavigationEvent. It maps the event's value to a tab
     * position, and a value with no case leaves the tab unchanged.
     */
    public void onEvent(SwitchNavigationEvent event) {
        switch (event.index) {
            case POST:
                select(0);
                break;
            case IM:
                select(1);
                break;
            case VTING:
                select(2);
                break;
            case MINE:
                select(3);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_post) {
            PostEntranceActivity.start(this);
            return;
        }
        // Comparing ids maps a clicked view back to its tab position.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                select(i);
            }
        }
    }

    private void select(int index) {
        // Out-of-range indexes, such as a bad "index" extra, are ignored, and so is the tab
        // already shown.
        if (index == mIndex || index < 0 || index >= TAB_IDS.length) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (mFragments[i] == null) {
                // After the activity is recreated, the fragment manager restores the tab fragments
                // but this array starts empty. Finding them again by tag keeps a second copy from
                // being added.
                mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (mFragments[i] != null && i != index) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = newFragment(index);
            transaction.add(R.id.main_container, mFragments[index], "tab" + index);
        } else {
            transaction.show(mFragments[index]);
        }
        // Committing now keeps mFragments and the selected views in step at once. Allowing state
        // loss lets a switch from onNewIntent or from an event that arrives after state is saved
        // go through instead of throwing.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        mIndex = index;
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return new MessageFragment();
            case 2:
                return new TalvevioFragment();
            case 3:
                // The profile tab gets whatever user VTApplication holds when the tab is first
                // created.
                return ProfileFragment.getInstance(VTApplication.getInstance().getUser_2());
            default:
                return PostsFragment.newInstance();
        }
    }

    /**
     * 检查更新: the newest version the platform lists is offered through UpdateUtils.
     */
    private void checkUpdate() {
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Without its own package info the app has no version code to send, so the check is
            // dropped.
            return;
        }
        // The request runs on the io scheduler and the result is handled on the main thread, since
        // dealUpdate receives this activity. Errors are only printed, so a failed check shows the
        // user nothing.
        mSubscription = APIService.createPlatformService()
                .getVersion(CommonMethods.getAppMetaData(this, "ALIYUN_MAN"), versionCode, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<VersionModel> versions) -> {
                    // Only the first list entry is considered. An empty list or a missing
                    // versionCode means there is nothing to offer.
                    if (versions == null || versions.isEmpty() || versions.get(0).versionCode == null) {
                        return;
                    }
                    VersionModel version = versions.get(0);
                    new UpdateUtils().dealUpdate(this, version.downloadUrl, version.changelog,
                            version.appVersion, version.versionCode, false);
                }, Throwable::printStackTrace);
    }
}
