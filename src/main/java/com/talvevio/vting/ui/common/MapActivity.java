/*
 * Lets the user view a place or pick a location on a map, drawing it with an AMap TextureMapView
 * when the point falls inside the rectangle tested by isInCN and with a Google MapView otherwise.
 * onCreate asks for fine location permission and only then runs init, which sets up the screen for
 * the mode passed in the "model" extra. In Post and Chat modes, locate gets a fix, fills mAddress,
 * shows the matching map and runs a nearby search. Search results from AMap or the Google places
 * service replace the shared mList shown by PoiSearchAdapter. The chosen place goes back to the
 * caller through setResult under the "location" extra.
 */
package com.talvevio.vting.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCCAddressModel;
import cn.leancloud.chatkit.LCCLatLng;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.library.ui.activity.MultiStateActivity;
import com.base.library.ui.view.T;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talvevio.vting.R;
import com.talvevio.vting.api.GoogleAPIService;
import com.talvevio.vting.model.common.GooglePlaceModel;
import com.talvevio.vting.model.common.GooglePlaceResults;
import com.talvevio.vting.ui.common.adapter.PoiSearchAdapter;
import com.talvevio.vting.ui.common.view.NavigationDialogView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends MultiStateActivity implements OnMapReadyCallback {
    private PoiSearchAdapter mAdapter;
    @BindView(R.id.map_edit_content)
    EditText mEditContent;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.map_container_root)
    FrameLayout mMapContainerRoot;
    @BindView(R.id.linear_location_container)
    LinearLayout mLinearContainer;
    @BindView(R.id.map_linear_poi_container)
    LinearLayout mLinearPoiResult;
    @BindView(R.id.map_linear_search)
    LinearLayout mLinearSearch;
    @BindView(R.id.text_location)
    TextView mTextLocation;
    @BindView(R.id.text_location_details)
    TextView mTextDetails;
    @BindView(R.id.map_linear_marker_center)
    ImageView mImageCenterMarker;
    @BindView(R.id.map_action_bar_right)
    TextView mActionRight;
    @BindView(R.id.map_linear_post_address_default)
    LinearLayout mLinearDefault;
    @BindView(R.id.map_linear_state)
    LinearLayout mLinearState;
    @BindView(R.id.map_text_none_address)
    TextView mTextNone;
    @BindView(R.id.map_text_state)
    TextView mTextState;
    //帖子事件的默认地址
    @BindView(R.id.map_linear_post_default_address_name)
    TextView mTextDefaultName;
    @BindView(R.id.map_linear_post_default_address_description)
    TextView mTextDefaultDescription;

    @BindView(R.id.map_linear_container)
    FrameLayout mMapContainer;

    /**
     * Built only in Details mode, where the address comes from the intent; the navigation button
     * click shows it.
     */
    private NavigationDialogView mNaviDialog;
    /**
     * Backing list handed to PoiSearchAdapter. Every search clears and refills this same instance,
     * then calls notifyDataSetChanged, so the adapter never needs a new list.
     */
    private List<PoiItem> mList;
    /**
     * Set by the first successful fix or by the Details coordinates; it stays null until then, and
     * the search key handler returns early while it is null.
     */
    private LatLng mMapCenter;
    /**
     * Centre of the empty-query AMap nearby search. It starts at the fix and then follows the
     * camera target after each AMap camera move.
     */
    private LatLng mPoiCenter;
    /**
     * Shared match_parent layout params used when either map view is added to mMapContainer.
     */
    private LinearLayout.LayoutParams mParams;
    private TextureMapView mAmapView;
    private MapView mGoogleMapView;
    private GoogleMap mGoogleMap;
    /**
     * Chosen in init from the "model" extra, defaulting to Chat; it decides which widgets show and
     * whether tapping a result returns at once.
     */
    public LCIMConversationFragment.MapModel mMapMode;
    /**
     * Address handed back to the caller. It is filled in turn by the location fix, the first hit
     * of an AMap search and a tapped result.
     */
    private LCCAddressModel mAddress;
    private final int ZOOM = 16;
    /**
     * Set when an AMap camera move starts a nearby search, so the map update caused by that
     * search's result does not pull the camera back to the first hit.
     */
    private boolean triggerByMove = false;

    /**
     * Puts "lat", "lng" and "model" extras and starts the activity for a result, so the picked
     * place arrives in the caller's onActivityResult under requestCode.
     */
    public static void startMapActivity(Activity activity, double latitude, double longitude,
                                        LCIMConversationFragment.MapModel mode, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MapActivity.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        intent.putExtra("model", mode);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // If permission is refused the activity finishes with no result. Because init runs only
        // after the grant, the map views may not exist yet in the lifecycle callbacks below.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (!granted) {
                finish();
            } else {
                init();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map views need the host lifecycle forwarded to them; both are created lazily, hence the
        // null checks. Exceptions from the Google view are ignored so teardown carries on.
        if (null != mAmapView)
            mAmapView.onDestroy();
        if (null != mGoogleMapView) {
            try {
                mGoogleMapView.onDestroy();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mAmapView)
            mAmapView.onResume();
        if (null != mGoogleMapView) {
            try {
                mGoogleMapView.onResume();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mAmapView)
            mAmapView.onPause();
        if (null != mGoogleMapView) {
            try {
                mGoogleMapView.onPause();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.common_map_title);
    }

    private void init() {
        // A missing "model" extra falls back to Chat mode.
        mMapMode = getIntent().getExtras().get("model") == null ? LCIMConversationFragment.MapModel.Chat : (LCIMConversationFragment.MapModel) getIntent().getExtras().get("model");
        mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mList = new ArrayList<>();
        mAddress = new LCCAddressModel();

        switch (mMapMode) {
            // Post mode hides the right action, the "no address" entry, the city row and the place
            // info panel, so a place is picked only through a result or the default row.
            case Post:
                mActionRight.setVisibility(View.INVISIBLE);
                mTextNone.setVisibility(View.GONE);
                mLinearState.setVisibility(View.GONE);
                locate();
                mLinearContainer.setVisibility(View.GONE);
                break;
            // Chat keeps the right action, which returns whatever mAddress holds when tapped.
            case Chat:
                locate();
                mLinearContainer.setVisibility(View.GONE);
                break;
            // Details mode only shows a given place: searching, results and the centre marker are
            // hidden, and the place is pinned with addMarker instead.
            case Details:
                mLinearSearch.setVisibility(View.GONE);
                mLinearPoiResult.setVisibility(View.GONE);
                mActionRight.setVisibility(View.INVISIBLE);
                mImageCenterMarker.setVisibility(View.GONE);
                // A missing coordinate falls back to -1.
                double latitude = getIntent().getExtras().getDouble("lat", -1);
                double longitude = getIntent().getExtras().getDouble("lng", -1);
                String address = getIntent().getExtras().getString("location", "");
                // The "location" extra holds a name and optional details split on the first "|",
                // e.g. "Park|North gate" gives "Park" and "North gate"; with no "|" the details
                // line is hidden.
                final String[] strings = address.split("\\|", 2);
                mMapCenter = new LatLng(latitude, longitude);
                final LCCAddressModel addressModel = new LCCAddressModel();

                mTextLocation.setText(strings[0]);
                if (strings.length > 1) {
                    mTextDetails.setText(strings[1]);
                    addressModel.details = strings[1];
                } else
                    mTextDetails.setVisibility(View.GONE);
                addressModel.address = strings[0];
                addressModel.latLng = new LCCLatLng();
                addressModel.latLng.lat = latitude;
                addressModel.latLng.lng = longitude;
                // The map view must be created before addMarker, which draws on whichever view
                // matches the same coordinates.
                if (isInCN(mMapCenter.latitude, mMapCenter.longitude))
                    changeToAmapView(mMapCenter);
                else changeToGoogleMapView(mMapCenter);
                addMarker(mMapCenter);
                mLinearContainer.setVisibility(View.VISIBLE);
                mNaviDialog = new NavigationDialogView(this, addressModel);
                break;
        }

        // A tapped result becomes mAddress. In Post mode it is returned at once; in the other
        // modes the camera just moves to it.
        mAdapter = new PoiSearchAdapter(mList, item -> {
            LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            LCCLatLng temp = new LCCLatLng();
            temp.lng = latLng.longitude;
            temp.lat = latLng.latitude;
            mAddress.latLng = temp;
            mAddress.address = item.getTitle();
            mAddress.details = item.getSnippet();
            if (mMapMode.equals(LCIMConversationFragment.MapModel.Post)) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                intent.putExtra("location", mAddress);
                finish();
            } else {
                updateCenter(latLng);
            }
        });

        // Runs a search on the IME send action or on an Enter key event; returning true consumes
        // the event.
        mEditContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // No fix yet, so there is no way to pick a backend; the key is consumed and
                // nothing happens.
                if (mMapCenter == null)
                    return true;
                // The backend follows mMapCenter, the fix, not where the camera now is.
                if (isInCN(mMapCenter.latitude, mMapCenter.longitude))
                    searchCN("" + mEditContent.getText());
                else searchOversea("" + mEditContent.getText());

                // In Post mode the typed text is echoed into the default row, so the user can
                // return it as a plain address through that row.
                switch (mMapMode) {
                    case Post:
                        mTextDefaultName.setText("" + mEditContent.getText());
                        mTextDefaultDescription.setText(getResources().getString(R.string.location_use_as_default, "" + mEditContent.getText()));
                        break;
                }
                // Hides the keyboard after a search; any failure here is ignored so the search
                // still counts as handled.
                try {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(mEditContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {

                }
                return true;
            }
            return false;
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    //设置poi查询监听
    private PoiSearch.OnPoiSearchListener mPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int resultCode) {
            // Only result code 1000 with at least one place counts as a hit; anything else empties
            // the list and shows an error toast.
            if (resultCode == 1000 && poiResult.getPois().size() > 0) {
                mList.clear();
                mList.addAll(poiResult.getPois());
                mAdapter.notifyDataSetChanged();
                // The first hit becomes the current address and the map recentres on it. In Chat
                // mode the right action then returns this hit.
                if (mList.size() > 0) {
                    LatLng latLng = new LatLng(mList.get(0).getLatLonPoint().getLatitude(), mList.get(0).getLatLonPoint().getLongitude());
                    LCCLatLng temp = new LCCLatLng();
                    temp.lng = latLng.longitude;
                    temp.lat = latLng.latitude;
                    mAddress.latLng = temp;
                    mAddress.address = mList.get(0).getTitle();
                    mAddress.details = mList.get(0).getSnippet();
                    // changeToAmapView on an existing view moves the camera unless triggerByMove
                    // is set, so results of a camera-move search leave the camera where the user
                    // put it.
                    if (isInCN(latLng.latitude, latLng.longitude))
                        changeToAmapView(latLng);
                    else changeToGoogleMapView(latLng);
                }
                showContent();
            } else {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                T.showError(R.string.lean_chat_location_search_error);
            }
        }
    };

    /**
     * @param query 传入null或者""实现周边搜索
     */
    private void searchCN(String query) {
        // Keyword query with empty type and city strings, first page only, limited to the city,
        // with sub-places included.
        PoiSearch.Query compat = new PoiSearch.Query(query, "", "");
        compat.setPageNum(0);
        //限制在当前城市
        compat.setCityLimit(true);
        compat.requireSubPois(true);
        //创建PoiSearch对象,将对象和回调监听绑定
        PoiSearch poiSearch = new PoiSearch(this, compat);
        //构建 PoiSearch 的 SearchBound 对象，设置圆形周边搜索的中心点和半径
        if (TextUtils.isEmpty(query))
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mPoiCenter.latitude, mPoiCenter.longitude), 5000));
        poiSearch.setOnPoiSearchListener(mPoiSearchListener);
        //异步搜索
        poiSearch.searchPOIAsyn();
    }

    /**
     * Empty text runs the nearby search around mMapCenter; otherwise it runs a text search.
     */
    private void searchOversea(String query) {
        if (TextUtils.isEmpty(query))
            nearBy();
        else searchText(query);
    }

    private void nearBy() {
        // Location is sent as "lat,lng", e.g. "48.85,2.35".
        String loc = mMapCenter.latitude + "," + mMapCenter.longitude;
        GoogleAPIService.createGoogleService().nearBy(loc, 5000, "YOUR_GOOGLE_API_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GooglePlaceResults<List<GooglePlaceModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GooglePlaceResults<List<GooglePlaceModel>> results) {
                        // Each place becomes a PoiItem with id "a", its name as title and its
                        // formatted address, or the vicinity when that is empty, as snippet. The
                        // adapter then shows AMap and Google results the same way.
                        mLinearState.setVisibility(View.GONE);
                        mList.clear();
                        for (GooglePlaceModel model :
                                results.results) {
                            GooglePlaceModel.Location location = model.geometry.location;
                            LatLonPoint point = new LatLonPoint(location.lat, location.lng);
                            PoiItem item = new PoiItem("a", point,
                                    model.name, TextUtils.isEmpty(model.formattedAddress) ? model.vicinity : model.formattedAddress);
                            mList.add(item);
                        }
                        mAdapter.notifyDataSetChanged();
                        showContent();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void searchText(String query) {
        GoogleAPIService.createGoogleService().searchText(query,
                "YOUR_GOOGLE_API_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GooglePlaceResults<List<GooglePlaceModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GooglePlaceResults<List<GooglePlaceModel>> results) {
                        // Same conversion as the nearby search, keyed on the typed text instead of
                        // a position.
                        mLinearState.setVisibility(View.GONE);
                        mList.clear();
                        for (GooglePlaceModel model :
                                results.results) {
                            GooglePlaceModel.Location location = model.geometry.location;
                            LatLonPoint point = new LatLonPoint(location.lat, location.lng);
                            PoiItem item = new PoiItem("a", point,
                                    model.name, TextUtils.isEmpty(model.formattedAddress) ? model.vicinity : model.formattedAddress);
                            mList.add(item);
                        }
                        mAdapter.notifyDataSetChanged();
                        showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed text search empties the list and shows the same error toast as
                        // a failed AMap search.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        T.showError(R.string.lean_chat_location_search_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The first call builds the AMap view with its camera at latLng, zoom 16. The view is made
     * after the activity's own onCreate, so its lifecycle is started here by hand.
     */
    private void changeToAmapView(LatLng latLng) {
        if (null == mAmapView) {
            mAmapView = new TextureMapView(this, new AMapOptions()
                    .camera(new CameraPosition(
                            latLng,
                            ZOOM, 0, 0)));
            mAmapView.onCreate(null);
            mAmapView.onResume();
            mAmapView.getMap().getUiSettings().setZoomControlsEnabled(false);
            mMapContainer.addView(mAmapView, mParams);
            // When the user stops moving the map, the new target becomes mPoiCenter and a nearby
            // search runs there. E.g. dragging to a new street searches within 5000 of it, and the
            // first hit replaces mAddress.
            mAmapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    mPoiCenter = cameraPosition.target;
                    triggerByMove = true;
                    searchCN("");
                }
            });
        } else {
            // With an existing view, a call caused by a move-triggered search only clears the
            // flag; any other call moves the camera to latLng.
            if (triggerByMove)
                triggerByMove = false;
            else
                updateCenter(latLng);
        }

        // Only one of the two map views is visible at a time.
        if (null != mAmapView)
            mAmapView.setVisibility(View.VISIBLE);
        if (null != mGoogleMapView)
            mGoogleMapView.setVisibility(View.GONE);
    }

    /**
     * The Google view is built once with its camera at latLng. removeAllViews takes any AMap view
     * out of the container, and getMapAsync hands the map to onMapReady. Later calls only switch
     * visibility and do not move the camera.
     */
    private void changeToGoogleMapView(LatLng latLng) {
        if (null == mGoogleMapView) {
            mGoogleMapView = new MapView(this, new GoogleMapOptions()
                    .camera(new com.google.android.gms.maps.model.CameraPosition(
                            new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude),
                            ZOOM, 0, 0)));
            mGoogleMapView.onCreate(null);
            mGoogleMapView.onResume();
            mMapContainer.removeAllViews();
            mMapContainer.addView(mGoogleMapView, mParams);
            mGoogleMapView.getMapAsync(this);
        }
        if (null != mAmapView)
            mAmapView.setVisibility(View.GONE);
        if (null != mGoogleMapView)
            mGoogleMapView.setVisibility(View.VISIBLE);
    }

    //定位
    private void locate() {
        // Each call makes a new client asking for the latest single fix, with a 5000 interval.
        AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationListener listener = location -> {
            // On a good fix the listener is removed, so later updates from this client are
            // ignored.
            if (null != location && location.getErrorCode() == 0) {
                locationClient.setLocationListener(null);
                mMapCenter = new LatLng(location.getLatitude(), location.getLongitude());
                LCCLatLng temp = new LCCLatLng();
                temp.lng = mMapCenter.longitude;
                temp.lat = mMapCenter.latitude;
                mAddress.latLng = temp;
                mAddress.address = location.getAoiName();
                // Looks up the fix's city to fill the city row, which the user can tap to return
                // the city as the address.
                getCityCenter(location.getCity());
                mAddress.details = location.getAddress();
                mPoiCenter = new LatLng(location.getLatitude(), location.getLongitude());
                // The fix decides the backend: inside the isInCN rectangle an AMap bounded nearby
                // search runs, otherwise a Google nearby search.
                if (isInCN(location.getLatitude(), location.getLongitude())) {
                    changeToAmapView(mMapCenter);
                    searchCN("");
                } else {
                    changeToGoogleMapView(mMapCenter);
                    searchOversea("");
                }
            } else {
                // On a null fix or a non-zero error code the client is stopped and locate starts
                // again with a new client, repeating until a fix arrives.
                locationClient.stopLocation();
                locate();
            }
        };
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(5000);
        option.setOnceLocationLatest(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(listener);
        locationClient.startLocation();
    }

    /**
     * The close button finishes with no result. The other actions, apart from navigation, finish
     * with RESULT_OK and a "location" extra.
     */
    @OnClick({R.id.action_bar_image_left, R.id.map_action_bar_right, R.id.map_image_navigation,
            R.id.map_linear_state, R.id.map_text_none_address, R.id.map_linear_post_address_default})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_image_left:
                finish();
                break;
            case R.id.map_action_bar_right:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                intent.putExtra("location", mAddress);
                finish();
                break;
            case R.id.map_image_navigation:
                mNaviDialog.show();
                break;
            // Returns the city found by getCityCenter, with its name and centre replacing
            // mAddress's address and coordinates.
            case R.id.map_linear_state:
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                mAddress.address = districtItem.getName();
                mAddress.latLng = new LCCLatLng();
                mAddress.latLng.lat = districtItem.getCenter().getLatitude();
                mAddress.latLng.lng = districtItem.getCenter().getLongitude();
                i.putExtra("location", mAddress);
                finish();
                break;
            // Returns an empty string instead of an address model.
            case R.id.map_text_none_address:
                Intent j = new Intent();
                setResult(RESULT_OK, j);
                j.putExtra("location", "");
                finish();
                break;
            // Returns the typed text as the address name while keeping mAddress's current
            // coordinates and details.
            case R.id.map_linear_post_address_default:
                mAddress.address = mEditContent.getText() + "";
                Intent k = new Intent();
                setResult(RESULT_OK, k);
                k.putExtra("location", mAddress);
                finish();
                break;
        }
    }

    /**
     * AMap jumps at once, while Google animates to zoom 16. The view for the matching side must
     * already exist, so mAmapView or mGoogleMap must be set first.
     */
    private void updateCenter(@NonNull LatLng latLng) {
        if (isInCN(latLng.latitude, latLng.longitude))
            mAmapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
        else
            mGoogleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude), ZOOM));
    }

    /**
     * The AMap side uses the pin drawable; the Google side adds its marker through getMapAsync, so
     * it works even before onMapReady has stored mGoogleMap.
     */
    private void addMarker(@NonNull LatLng latLng) {
        if (isInCN(latLng.latitude, latLng.longitude)) {
            MarkerOptions option = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pin));
            mAmapView.getMap()
                    .addMarker(option);
        } else {
            com.google.android.gms.maps.model.MarkerOptions option = new com.google.android.gms.maps.model.MarkerOptions()
                    .position(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude))
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ic_launcher));
            mGoogleMapView.getMapAsync(map -> map.addMarker(option));
        }
        showContent();
    }

    /**
     * Stores the Google map so updateCenter can animate it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;
        if (null != mGoogleMap)
            mGoogleMap.setOnCameraMoveListener(() -> {
                mGoogleMap.getCameraPosition();
            });
    }

    /**
     * Retry runs init again, rebuilding the adapter and, in Post and Chat modes, starting a new
     * location request.
     */
    @Override
    public void retry() {
        init();
    }

    @Override
    public String getEmptyMsg() {
        return getResources().getString(R.string.common_map_title);
    }

    /**
     * District search for the city name, without boundary data. A result is used only on code 1000
     * and only for a district whose name equals city exactly; that item fills the city row and is
     * kept for its click. In every other case the city row is hidden.
     */
    private void getCityCenter(String city) {
        DistrictSearch districtSearch = new DistrictSearch(this);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(city);
        query.setShowBoundary(false);
        districtSearch.setQuery(query);
        districtSearch.searchDistrictAnsy();
        districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                if (districtResult.getAMapException().getErrorCode() == 1000)
                    for (DistrictItem item :
                            districtResult.getDistrict()) {
                        if (item.getName().equals(city)) {
                            mTextState.setText(item.getName());
                            districtItem = item;
                            return;
                        }
                    }
                mLinearState.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Set only by getCityCenter on a matching district; read when the city row is tapped.
     */
    private DistrictItem districtItem;

    /**
     * Box test on both coordinates with strict bounds. E.g. (31, 121) is inside, so AMap is used;
     * (48.85, 2.35) has longitude below 73.502355, so Google is used.
     */
    private boolean isInCN(double latitude, double longitude) {
        return (latitude > 3.837031 && latitude < 53.563624) && (longitude < 135.09567 && longitude > 73.502355);
    }
}
