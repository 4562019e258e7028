/*
 * Shows a bottom, full-width dialog that lists the installed navigation apps. On a tap it launches
 * the chosen one with a route to the address and coordinates of the LCCAddressModel passed to the
 * constructor. The constructor inflates and binds the layout, then init hides the row of each app
 * whose package is absent and shows a fallback row when all four are missing. Each launcher builds
 * an app-specific URI from mLocation, limits the intent to that app's package, and starts it from
 * mContext.
 */
package com.talvevio.vting.ui.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCCAddressModel;

import com.talvevio.vting.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NavigationDialogView {

    private Dialog mDialog;
    private View mContentView;

    private Context mContext;
    private LCCAddressModel mLocation;

    @BindView(R.id.navigation_dialog_baidu)
    TextView mTextBaidu;
    @BindView(R.id.navigation_dialog_tencent)
    TextView mTextTencent;
    @BindView(R.id.navigation_dialog_amap)
    TextView mTextAmap;
    @BindView(R.id.navigation_dialog_google)
    TextView mTextGoogle;
    @BindView(R.id.linear_none_access)
    LinearLayout mLinerNone;

    public NavigationDialogView(Context context, LCCAddressModel locationModel) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        mContentView = View.inflate(mContext, R.layout.layout_navigation_dialog, null);
        mDialog.setContentView(mContentView);
        mDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mDialog.getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomSlidIn;
        ButterKnife.bind(this, mContentView);
        // init reads only installed-package data, so it can run before mLocation is set. The click
        // handlers, however, need mLocation to be non-null.
        init();
        mLocation = locationModel;
    }

    private void init() {
        boolean isInstalledBaidu = isAppAvilible(mContext, "com.baidu.BaiduMap");
        mTextBaidu.setVisibility(isInstalledBaidu ? View.VISIBLE : View.GONE);

        boolean isInstalledTencent = isAppAvilible(mContext, "com.tencent.map");
        mTextTencent.setVisibility(isInstalledTencent ? View.VISIBLE : View.GONE);

        boolean isInstalledAmap = isAppAvilible(mContext, "com.autonavi.minimap");
        mTextAmap.setVisibility(isInstalledAmap ? View.VISIBLE : View.GONE);

        boolean isInstalledGoogle = isAppAvilible(mContext, "com.google.android.apps.maps");
        mTextGoogle.setVisibility(isInstalledGoogle ? View.VISIBLE : View.GONE);

        if (!isInstalledBaidu&& !isInstalledTencent && !isInstalledAmap
                && !isInstalledGoogle) {
            mLinerNone.setVisibility(View.VISIBLE);
        } else {
            mLinerNone.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.navigation_dialog_baidu, R.id.navigation_dialog_tencent,
            R.id.navigation_dialog_amap, R.id.navigation_dialog_google, R.id.btn_close})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_dialog_baidu:
                baiduNavigation();
                break;
            case R.id.navigation_dialog_tencent:
                tecentNavigation();
                break;
            case R.id.navigation_dialog_amap:
                // The last two arguments fill the dev and style query parameters with 0. The
                // coordinates are turned into strings by concatenation.
                AMapNaigate(mContext, mContext.getResources().getString(R.string.app_name), mLocation.address,
                        mLocation.latLng.lat + "", mLocation.latLng.lng + "", "0", "0");
                break;
            case R.id.navigation_dialog_google:
                googleNavigation();
                break;
            case R.id.btn_close:
                dismiss();
                break;

        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Each call asks PackageManager for every installed package and copies the names, so init's
     * four checks perform four full listings. The match is exact, and a null listing gives false.
     */
    private boolean isAppAvilible(Context context, String packageName) {

        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE

    }

    /**
     * 根据经纬度调起高德APP 进行导航 address
     */
    private void AMapNaigate(Context context, String appName, String address, String latitude, String longitude, String dev, String style) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
                .append(appName);
        if (!TextUtils.isEmpty(address)) {
            stringBuffer.append("&poiname=").append(Uri.encode(address));
        }
        stringBuffer.append("&lat=")
                .append(latitude).append("&lon=").append(longitude)
                .append("&dev=").append(dev)
                .append("&style=").append(style);

        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        // This is reached only through a row that init made visible, that is, when the package is
        // installed. With no matching activity, startActivity throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 百度地图
     */
    private void baiduNavigation() {
        Intent intent = null;
        try {
            intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + mLocation.latLng.lat + "," + mLocation.latLng.lng + "|name:+" + Uri.encode(mLocation.address) +        //终点
                    "&coord_type=gcj02&" +
                    "mode=driving" +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        mContext.startActivity(intent);
    }

    /**
     * google地图
     */
    private void googleNavigation() {
        // Example: lat 30.5, lng 114.3 and the address A B give
        // google.navigation:q=30.5,114.3,A%20B.
        Uri navigationUri = Uri.parse("google.navigation:q=" + mLocation.latLng.lat + "," + mLocation.latLng.lng + "," + Uri.encode(mLocation.address));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        mContext.startActivity(mapIntent);
    }

    /**
     * 腾讯地图
     */
    private void tecentNavigation() {
        Uri mUri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(mLocation.address) + "&tocoord=" + mLocation.latLng.lat + "," + mLocation.latLng.lng);
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        mIntent.setPackage("com.tencent.map");
        mContext.startActivity(mIntent);
    }

    //百度地图转高德地图，返回 {经度, 纬度}
    private double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double gg_lat;
        double gg_lon;
        // Shifts longitude and latitude by fixed offsets and converts them to a radius and an
        // angle. It then nudges the radius by a sine term of y and the angle by a cosine term of
        // x, and converts back. The returned pair puts longitude first.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        gg_lon = z * Math.cos(theta);
        gg_lat = z * Math.sin(theta);
        return new double[]{gg_lon, gg_lat};
    }

}
