/*
 * Lets the user pick a province, city and district from three linked wheels filled from the local
 * greenDAO tables, then saves the choice under REGISTER_ keys in Hawk. Each wheel is backed by a
 * pair of parallel lists, one of names and one of ids, so index i in the names matches index i in
 * the ids. Choosing a province reloads the cities by province name and then the districts of the
 * first city; choosing a city reloads the districts by city id. getContent copies the wheels'
 * current positions into the six selection fields. Confirming saves those fields and then either
 * returns result 23 or moves on to the nickname step.
 */
package com.cytarel.pro.activity.moudle.infofill;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.app.BaseApplication;
import com.cytarel.core.app.bean.GreendaoAreaBean;
import com.cytarel.core.app.bean.GreendaoCityBean;
import com.cytarel.core.app.bean.GreendaoProvinceBean;
import com.cytarel.core.app.utils.ActivityUtils;
import com.cytarel.core.greendao.gen.DaoSession;
import com.cytarel.core.greendao.gen.GreendaoAreaBeanDao;
import com.cytarel.core.greendao.gen.GreendaoCityBeanDao;
import com.cytarel.pro.R;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description：选择地址页面 Activity</p>
 */


public class InfoSelectedAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of the JUMP_INTENT_KEY extra; it is null when the extra is absent, and the confirm
     * handler treats that like any value other than "23".
     */
    private String jumpFlag = "";
    private WheelView mActivityInfoSelectedAddressW1;
    private WheelView mActivityInfoSelectedAddressW2;
    private WheelView mActivityInfoSelectedAddressW3;
    private Button mActivityInfoSelectedAddressConfirm;

    /**
     * Parallel lists: mProvinceList.get(i) and mProvinceListId.get(i) describe the same province.
     * The city and area pairs follow the same rule and are always cleared and refilled together.
     */
    private List<String> mProvinceList = new ArrayList<>();
    private List<String> mProvinceListId = new ArrayList<>();
    private List<String> mCityList = new ArrayList<>();
    private List<String> mCityListId = new ArrayList<>();
    private List<String> mAreaList = new ArrayList<>();
    private List<String> mAreaListId = new ArrayList<>();

    /**
     * Current selection, refreshed by getContent and the wheel listeners and written to Hawk by
     * saveInfo.
     */
    private String mProvinceName;
    private String mCityName;
    private String mAdName;

    private String mProvinceNameCode;
    private String mCityNameCode;
    private String mAdNameCode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_info_selected_address;
    }

    @Override
    protected void initData() {
        // initProvince sets adapters on the wheels, so the wheels must already have been found by
        // initView before this runs.
        initProvince();
        // Records the wheels' first entries, so confirming without scrolling saves them too.
        getContent(0);
        jumpFlag = getIntent().getStringExtra("JUMP_INTENT_KEY");
    }

    @Override
    protected void initView() {
        super.initView();
        mActivityInfoSelectedAddressConfirm = findViewById(R.id.activity_info_selected_address_confirm);
        mActivityInfoSelectedAddressConfirm.setOnClickListener(this);
        mActivityInfoSelectedAddressW1 = findViewById(R.id.activity_info_selected_address_w1);
        mActivityInfoSelectedAddressW2 = findViewById(R.id.activity_info_selected_address_w2);
        mActivityInfoSelectedAddressW3 = findViewById(R.id.activity_info_selected_address_w3);
        //初始化三个picker 位置
        mActivityInfoSelectedAddressW1.setCyclic(false);
        mActivityInfoSelectedAddressW2.setCyclic(false);
        mActivityInfoSelectedAddressW3.setCyclic(false);
        // All three wheels start at index 0, which matches the first province, city and district
        // that initCity and initArea load.
        mActivityInfoSelectedAddressW1.setCurrentItem(0);
        mActivityInfoSelectedAddressW2.setCurrentItem(0);
        mActivityInfoSelectedAddressW3.setCurrentItem(0);
        //更新其他picker
        mActivityInfoSelectedAddressW1.setOnItemSelectedListener(new OnItemSelectedListener() {
            // Province change: updateCity reloads the city wheel for the chosen name and moves the
            // city and district wheels to index 0. For example, after picking index 3, getContent
            // reads province 3, its first city and that city's first district.
            @Override
            public void onItemSelected(int index) {
                //点击后滚动其他PICKER滚轮
                updateCity(mProvinceList.get(index));
                //更新缓存内容
                mProvinceName = mProvinceList.get(index);
                mProvinceNameCode = mProvinceListId.get(index);
                getContent(1);
            }
        });
        mActivityInfoSelectedAddressW2.setOnItemSelectedListener(new OnItemSelectedListener() {
            // City change: districts are looked up by the id at the same index in mCityListId, not
            // by the city's name, and the district wheel goes back to index 0.
            @Override
            public void onItemSelected(int index) {
                //点击后滚动其他PICKER滚轮
                updateArea(mCityListId.get(index));
                //更新缓存内容
                mCityName = mCityList.get(index);
                mCityNameCode = mCityListId.get(index);
                getContent(2);
            }
        });
        mActivityInfoSelectedAddressW3.setOnItemSelectedListener(new OnItemSelectedListener() {
            // A district change reloads no list; it only re-reads the current positions.
            @Override
            public void onItemSelected(int index) {
                //更新缓存
                getContent(3);
            }
        });

    }


    /**
     * 获取地址数据
     *
     * @param type 1. 省，2.市 3.区
     */
    private void getContent(int type) {
        // Each list is read at its own wheel's position, so every list must have an entry there,
        // or get throws IndexOutOfBoundsException.
        int currentItemP = mActivityInfoSelectedAddressW1.getCurrentItem();
        int currentItemC = mActivityInfoSelectedAddressW2.getCurrentItem();
        int currentItemA = mActivityInfoSelectedAddressW3.getCurrentItem();
        Log.i("TESTR", currentItemP + "==" + currentItemC + "==" + currentItemA);
        mProvinceName = mProvinceList.get(currentItemP);
        mProvinceNameCode = mProvinceListId.get(currentItemP);
        mCityName = mCityList.get(currentItemC);
        mCityNameCode = mCityListId.get(currentItemC);
        mAdName = mAreaList.get(currentItemA);
        mAdNameCode = mAreaListId.get(currentItemA);
        Log.i("TESTR", mProvinceName + "==" + mCityName + "==" + mAdName);

    }

    /**
     * 保存地址数据
     */
    private void saveInfo() {
        //保存地址数据
        Hawk.put("REGISTER_mProvinceName", mProvinceName);// provinceName 省名称
        // Each code is stored beside its name; the registration request later reads the province
        // and city pairs under exactly these keys.
        Hawk.put("REGISTER_mProvinceNameCode", mProvinceNameCode);// 省编码
        Hawk.put("REGISTER_mCityName", mCityName);// cityName 市名称
        Hawk.put("REGISTER_mCityNameCode", mCityNameCode);// 市编码
        Hawk.put("REGISTER_mAdName", mAdName);// adName 区域名称
        Hawk.put("REGISTER_mAdNameCode", mAdNameCode);// 区域编码

    }

    /**
     * 初始化地址数据
     */
    private void initProvince() {
        // namelist is a separate ArrayList given to the adapter, while mProvinceList is the one
        // the listeners index into.
        List<String> namelist = new ArrayList<>();
        //加载地址数据
        List<GreendaoProvinceBean> mList = searchByConditionProvince();
        mProvinceList.clear();
        mProvinceListId.clear();
        // Cities and districts are loaded only when the province list is non-empty, because
        // initCity reads mProvinceList.get(0). Otherwise the wheels get no data and a toast
        // reports the problem.
        if (mList != null && mList.size() > 0) {
            Log.i("testd", "mList.size():" + mList.size());
            //获得数据
            for (int i = 0; i < mList.size(); i++) {
                String name = mList.get(i).getProvinceName();
                String code = mList.get(i).getProvinceNameId();
                namelist.add(name);
                mProvinceList.add(name);
                mProvinceListId.add(code);
            }
            mActivityInfoSelectedAddressW1.setAdapter(new ArrayWheelAdapter<>(namelist));
            //初始化城市，区域
            initCity();
            initArea();
        } else {
            showToastC("数据异常");
        }
    }

    /**
     * 加载city picker 数据
     */
    private void initCity() {
        // Cities of the first province, matched by province name; the city wheel starts at 0, so
        // this agrees with it. An empty result still sets an empty adapter; only null, meaning the
        // query failed, shows the toast.
        List<GreendaoCityBean> mList = searchByConditionCity(mProvinceList.get(0));
        List<String> namelist = new ArrayList<>();
        mCityList.clear();
        mCityListId.clear();
        if (mList != null) {
            // 有数据
            for (int i = 0; i < mList.size(); i++) {
                String name = mList.get(i).getCityName();
                String nameId = mList.get(i).getCityNameId();
                Log.i("testd", "name:" + name);
                mCityList.add(name);
                mCityListId.add(nameId);
                namelist.add(name);
            }
            mActivityInfoSelectedAddressW2.setAdapter(new ArrayWheelAdapter<>(namelist));
        } else {
            showToastC("城市数据异常1");
        }
    }

    /**
     * 加载area picker 数据
     */
    private void initArea() {
        // Districts of the first city, matched by its id. Unlike initCity, an empty result is
        // handled like a failure and the toast shows that id.
        List<GreendaoAreaBean> mList = searchByConditionArea(mCityListId.get(0));
        List<String> namelist = new ArrayList<>();
        mAreaList.clear();
        mAreaListId.clear();
        if (mList != null && mList.size() > 0) {
            //有数据
            for (int i = 0; i < mList.size(); i++) {
                String name = mList.get(i).getAreaName();
                String nameId = mList.get(i).getAreaNameId();
                Log.i("testd", "name:" + name);
                Log.i("testd", "name:" + name);
                mAreaList.add(name);
                mAreaListId.add(nameId);
                namelist.add(name);
            }
            mActivityInfoSelectedAddressW3.setAdapter(new ArrayWheelAdapter<>(namelist));
        } else {
            showToastC("市区数据异常" + mCityListId.get(0));
        }
    }

    /**
     * 根据provincename更新cityName picker数据
     */
    private void updateCity(String name) {
        List<GreendaoCityBean> mList = searchByConditionCity(name);
        List<String> namelist = new ArrayList<>();
        mCityList.clear();
        mCityListId.clear();
        if (mList != null) {
            //有数据
            for (int i = 0; i < mList.size(); i++) {
                String mname = mList.get(i).getCityName();
                String code = mList.get(i).getCityNameId();
                Log.i("testd", "name:" + mname);
                mCityList.add(mname);
                mCityListId.add(code);
                namelist.add(mname);
            }
            mActivityInfoSelectedAddressW2.setAdapter(new ArrayWheelAdapter<>(namelist));
            // Back to the top, because the old position may not exist in the new city list.
            mActivityInfoSelectedAddressW2.setCurrentItem(0);
            //更新区域PICKER
            updateAreaOfFirstCity();
        } else {
            showToastC("城市数据异常");
        }

    }

    /**
     * 根据第一个城市的id更新adName picker 数据
     */
    private void updateAreaOfFirstCity() {
        // Works like initArea but also moves the district wheel to 0; it uses the first city
        // because updateCity has just put the city wheel at 0.
        List<GreendaoAreaBean> mList = searchByConditionArea(mCityListId.get(0));
        List<String> namelist = new ArrayList<>();
        mAreaList.clear();
        mAreaListId.clear();
        if (mList != null) {
            //有数据
            for (int i = 0; i < mList.size(); i++) {
                String mname = mList.get(i).getAreaName();
                String code = mList.get(i).getAreaNameId();
                Log.i("testd", "name:" + mname);
                mAreaList.add(mname);
                mAreaListId.add(code);
                namelist.add(mname);
            }
            mActivityInfoSelectedAddressW3.setAdapter(new ArrayWheelAdapter<>(namelist));
            mActivityInfoSelectedAddressW3.setCurrentItem(0);
        } else {
            showToastC("市区数据异常" + mCityListId.get(0));
        }
    }

    /**
     * 根据城市id更新adName picker 数据
     */
    private void updateArea(String cityNameId) {
        // cityNameId is the id at the chosen city's index, passed in by the city wheel listener.
        List<GreendaoAreaBean> mList = searchByConditionArea(cityNameId);
        List<String> namelist = new ArrayList<>();
        mAreaList.clear();
        mAreaListId.clear();
        if (mList != null) {
            //有数据
            for (int i = 0; i < mList.size(); i++) {
                String mname = mList.get(i).getAreaName();
                String code = mList.get(i).getAreaNameId();
                Log.i("testd", "name:" + mname);
                mAreaList.add(mname);
                mAreaListId.add(code);
                namelist.add(mname);
            }
            mActivityInfoSelectedAddressW3.setAdapter(new ArrayWheelAdapter<>(namelist));
            mActivityInfoSelectedAddressW3.setCurrentItem(0);
        } else {
            showToastC("市区数据异常" + mCityListId.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_info_selected_address_confirm:
                //保存地址数据
                saveInfo();
                // "23" means this screen was opened for a result: it returns result code 23 with
                // an empty intent and closes. Otherwise it goes on to the nickname step and does
                // not finish itself.
                if (!TextUtils.isEmpty(jumpFlag) && jumpFlag.equals("23")) {
                    setResult(23, new Intent());
                    finish();
                } else {
                    ActivityUtils.startActivity(InfoPullNicknameActivity.class);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 根据provinceName查询城市
     *
     * @param provinceName 省名称
     * @return 查询到的城市，出错时为 null
     */
    public static List searchByConditionCity(String provinceName) {
        // Returns a raw List of GreendaoCityBean whose province name equals the argument exactly.
        // Any exception is printed and turned into null, which the callers check for.
        DaoSession session = BaseApplication.getDaoInstant();
        try {
            //返回查询到的结果
            List<GreendaoCityBean> result = session.queryBuilder(GreendaoCityBean.class).where(GreendaoCityBeanDao.Properties.ProvinceName.eq(provinceName)).list();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 根据城市id查询区域
     *
     * @param cityName 城市id
     * @return 查询到的区域，出错时为 null
     */
    public static List searchByConditionArea(String cityName) {
        // cityName is compared with the CityNameID column, so callers pass ids taken from
        // mCityListId. Errors are printed and return null.
        DaoSession session = BaseApplication.getDaoInstant();
        try {
            //返回查询到的结果
            List<GreendaoAreaBean> result = session.queryBuilder(GreendaoAreaBean.class).where(GreendaoAreaBeanDao.Properties.CityNameID.eq(cityName)).list();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Loads every province row without a filter, in the order the query returns them; returns null
     * on error.
     */
    public static List searchByConditionProvince() {
        DaoSession session = BaseApplication.getDaoInstant();
        try {
            //返回查询到的结果
            List<GreendaoProvinceBean> result = session.queryBuilder(GreendaoProvinceBean.class).list();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


}
