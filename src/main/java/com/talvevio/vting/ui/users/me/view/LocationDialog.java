/*
 * Shows a dialog anchored at the bottom of the screen with three cascading wheels for country,
 * state and city, filled from CityDao, and reports the chosen place through a callback on confirm.
 * The constructor inflates the layout, sizes the window to the screen width, reads the app
 * language and binds the views before loading data, because initData sets adapters on the bound
 * wheels. The three lists are shared state. A country change reloads the states and the first
 * state's cities, and a state change reloads the cities. The confirm handler reads the current
 * wheel positions against those same lists to build its result.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.BaseApplication;
import com.base.library.ui.view.wheelview.WheelAdapter;
import com.base.library.ui.view.wheelview.WheelView;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.db.CityDao;
import com.talvevio.vting.model.platform.CityModel;

import java.util.List;

public class LocationDialog {
    Context mContext;
    Dialog  mDialog;
    /**
     * Compared with "en" when a wheel item is drawn; "en" shows the English names and any other
     * value shows the Chinese ones.
     */
    public String language = "";

    @BindView(R.id.mine_location_wheel_country)
    WheelView mWheelCountry;
    @BindView(R.id.mine_location_wheel_state)
    WheelView mWheelState;
    @BindView(R.id.mine_location_wheel_city)
    WheelView mWheelCity;

    private CityDao mCityDao;

    /**
     * Backing lists for the wheels; mStates and mCities are replaced whenever a wheel above them
     * changes, and mCities is null when the selected country has no states.
     */
    private List<CityModel> mCountries;
    private List<CityModel> mStates;
    private List<CityModel> mCities;

    // 回调定义
    public interface OnCityChangedListener {
        public void onCityChangedListener(CityModel city);
    }

    // 响应回调
    private OnCityChangedListener mListener;

    public LocationDialog(Context context, OnCityChangedListener listener) {
        mContext = context;
        mCityDao = new CityDao(VTApplication.getInstance());
        mDialog  = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        final View view = View.inflate(mContext, R.layout.layout_dialog_location, null);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 显示在底部
        // Full screen width so the dialog spans the bottom edge.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.windowAnimations = R.style.DialogBottomSlidIn;

        language = BaseApplication.getAppContext().getLanguage();

        // Must run before initData, which uses the wheel fields this call fills.
        ButterKnife.bind(this, view);
        mListener = listener;
        initData();
    }

    private void initData() {
        // Requires getCountries to return at least one country, since the first one seeds the
        // initial state and city lists.
        mCountries = mCityDao.getCountries();
        mStates = mCityDao.getState(mCountries.get(0).country);
        if (mStates != null && mStates.size() > 0) {
            mCities = mCityDao.getCity(mStates.get(0).state);
        }
        // The first adapters show the first country's states and cities; the loop below may then
        // switch to another country.
        mWheelCountry.setAdapter(new CityWheelAdapter(mCountries, Mode.Country));
        mWheelState.setAdapter(new CityWheelAdapter(mStates, Mode.State));
        mWheelCity.setAdapter(new CityWheelAdapter(mCities, Mode.City));

        mWheelCountry.setVisibleItems(9);
        mWheelState.setVisibleItems(9);
        mWheelCity.setVisibleItems(9);

        // Preselects the first country whose countryZh is 中国 and reloads that country's states and
        // first-state cities; if none matches, the first country stays selected.
        for(int i=0; i<mCountries.size(); i++){
            if(mCountries.get(i).countryZh.equals("中国")){
                mWheelCountry.setCurrentItem(i);

                mStates = mCityDao.getState(mCountries.get(i).country);
                mWheelState.setAdapter(new CityWheelAdapter(mStates, Mode.State));
                // Reset so that a country without states leaves no stale city list; the City
                // adapter then reports zero items.
                mCities = null;
                if (mStates != null && mStates.size() > 0) {
                    mCities = mCityDao.getCity(mStates.get(0).state);
                    mWheelState.setCurrentItem(0);
                }
                mWheelCity.setAdapter(new CityWheelAdapter(mCities, Mode.City));
                break;
            }
        }

        // On a country change, reload its states, reset to the first state and load that state's
        // cities, then move the city wheel to the top so its index stays within the new list.
        mWheelCountry.addChangingListener((wheel, oldValue, newValue) -> {
            mStates = mCityDao.getState(mCountries.get(newValue).country);
            mWheelState.setAdapter(new CityWheelAdapter(mStates, Mode.State));
            mCities = null;
            if (mStates != null && mStates.size() > 0) {
                mCities = mCityDao.getCity(mStates.get(0).state);
                mWheelState.setCurrentItem(0);
            }
            mWheelCity.setAdapter(new CityWheelAdapter(mCities, Mode.City));
            mWheelCity.setCurrentItem(0);
        });

        // On a state change, reload the cities of the newly chosen state; this works because the
        // country listener always replaces mStates together with the state wheel's adapter, so
        // newValue indexes the shown list.
        mWheelState.addChangingListener((wheel, oldValue, newValue) -> {
            mCities = mCityDao.getCity(mStates.get(newValue).state);
            mWheelCity.setAdapter(new CityWheelAdapter(mCities, Mode.City));
            mWheelCity.setCurrentItem(0);
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Chooses which pair of name fields CityWheelAdapter reads.
     */
    enum Mode {
        Country,
        State,
        City
    }
    /**
     * Adapts a CityModel list, possibly null, to a WheelView and returns the English or Chinese
     * name that matches its mode.
     */
    class CityWheelAdapter implements WheelAdapter {
        private List<CityModel> mList;
        private Mode mMode;

        public CityWheelAdapter(List<CityModel> list, Mode mode) {
            mList = list;
            mMode = mode;
        }

        @Override
        public int getItemsCount() {
            // A null list counts as empty, so a wheel with nothing loaded shows no items instead
            // of failing.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public String getItem(int index) {
            // Stays an empty string when the list is null or empty. Otherwise "en" selects
            // country, state or city, and any other language selects countryZh, stateZh or cityZh.
            String city = "";

            switch (mMode) {
                case Country:
                    city = mList == null || mList.size() <= 0
                            ? ""
                            : language.equals("en") ? mList.get(index).country : mList.get(index).countryZh;
                    break;
                case State:
                    city = mList == null || mList.size()  <= 0
                            ? ""
                            : language.equals("en") ? mList.get(index).state : mList.get(index).stateZh;
                    break;
                case City:
                    city = mList == null || mList.size()  <= 0
                            ? ""
                            : language.equals("en") ? mList.get(index).city : mList.get(index).cityZh;
                    break;
                default:
                    break;
            }

            return city;
        }

        @Override
        public int getMaximumLength() {
            return 5;
        }
    }

    /**
     * Builds a new CityModel from the wheel positions. The country fields always come from
     * mCountries, while the state and city fields are null when their list is null or empty. The
     * dialog closes before the listener runs; with no listener, nothing happens and the dialog
     * stays open.
     */
    @OnClick(R.id.btn_confirm)
    void onClick(View view){
        switch (view.getId()){
            case R.id.btn_confirm:
                if (mListener != null) {
                    CityModel city = new CityModel();
                    city.country = mCountries.get(mWheelCountry.getCurrentItem()).country;
                    city.countryZh = mCountries.get(mWheelCountry.getCurrentItem()).countryZh;
                    city.countryCode = mCountries.get(mWheelCountry.getCurrentItem()).countryCode;
                    city.state = mStates != null && mStates.size() > 0
                            ? mStates.get(mWheelState.getCurrentItem()).state
                            : null;
                    city.stateZh = mStates != null && mStates.size() > 0
                            ? mStates.get(mWheelState.getCurrentItem()).stateZh
                            : null;
                    city.city = mCities != null && mCities.size() > 0
                            ? mCities.get(mWheelCity.getCurrentItem()).city
                            : null;
                    city.cityZh = mCities != null && mCities.size() > 0
                            ? mCities.get(mWheelCity.getCurrentItem()).cityZh
                            : null;
                    mDialog.dismiss();
                    mListener.onCityChangedListener(city);
                }
                break;
            default:
                break;
        }
    }
}
