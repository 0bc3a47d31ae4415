/*
 * Shows three linked spinners for province, city and district, plus a free-text address field.
 * loadAddress stores the wanted names as placeholder beans and fetches the provinces. When a level
 * loads, it fills its adapter and selects the entry whose name matches the wanted one. Each
 * selection fires that spinner's listener, which clears the lower lists and fetches the next level
 * using the selected item's id. mProvince, mCity and mDistrict hold the current choice for the
 * getters, and loadAddress must run after onCreateView because it uses the injected views and
 * adapters.
 */
package telvifen.rrs.common.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import telvifen.rrs.R;
import telvifen.rrs.common.adapter.AddressAdapter;
import telvifen.rrs.common.beans.AddressBean;
import telvifen.rrs.common.network.GetAreasWSI;
import telvifen.rrs.common.network.GetCityWSI;
import telvifen.rrs.common.network.GetProvincesWSI;

import hz.toollib.interfaces.WebAPIListener;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class AddressSelectorFragment extends Fragment {
    @ViewInject(id = R.id.las_spn_province)
    Spinner spnProvince;
    @ViewInject(id = R.id.las_spn_city)
    Spinner spnCity;
    @ViewInject(id = R.id.las_spn_district)
    Spinner spnDistrict;
    @ViewInject(id = R.id.las_tv_address)
    EditText etAddress;
    /**
     * Cached copy of the field's text, refreshed on every getAddress call.
     */
    String address;
    AddressAdapter provinceAdapter, cityAdapter, districtAdapter;

    /**
     * These begin as name-only placeholders from loadAddress, used only for name matching. The
     * spinner listeners then replace them with adapter items, whose ids drive the next fetch.
     */
    AddressBean mProvince;
    AddressBean mCity;
    AddressBean mDistrict;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_address_selector, container, false);
        // Injection has to come before initAdapters and initListener, because both use the
        // injected spinners.
        FinalActivity.initInjectedView(this, v);
        initAdapters();
        initListener();
        return v;
    }

    /**
     * 加载数据
     */
    public void loadAddress(String province, String city, String district, String address) {
        // Only the names are set here, so that findPosition can match them after each level loads.
        // For example, the province named here is selected as soon as the province list arrives.
        mProvince = new AddressBean();
        mProvince.setName(province);
        mCity = new AddressBean();
        mCity.setName(city);
        mDistrict = new AddressBean();
        mDistrict.setName(district);
        // Only provinces are fetched here. Cities and districts follow through the listener chain
        // once a province is selected.
        loadProvince();
        this.address = address;
        etAddress.setText(address);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapters() {
        provinceAdapter = new AddressAdapter();
        cityAdapter = new AddressAdapter();
        districtAdapter = new AddressAdapter();

        spnProvince.setAdapter(provinceAdapter);
        spnCity.setAdapter(cityAdapter);
        spnDistrict.setAdapter(districtAdapter);
    }

    /**
     * 初始化事件监听器
     */
    private void initListener() {
        spnProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Taking the adapter item gives loadCity a real province id. Clearing both lower
                // lists first stops cities or districts from the previous province from staying
                // visible while the new fetch runs.
                mProvince = (AddressBean) parent.getItemAtPosition(position);
                cityAdapter.getList().clear();
                cityAdapter.notifyDataSetChanged();
                districtAdapter.getList().clear();
                districtAdapter.notifyDataSetChanged();
                loadCity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same pattern one level down: it records the chosen city, drops the old
                // districts and fetches the districts for this city.
                mCity = (AddressBean) parent.getItemAtPosition(position);
                districtAdapter.getList().clear();
                districtAdapter.notifyDataSetChanged();
                loadDistrict();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mDistrict = (AddressBean) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 加载省份
     */
    private void loadProvince() {
        final GetProvincesWSI getProvincesWSI = new GetProvincesWSI(getActivity());
        getProvincesWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                provinceAdapter.getList().clear();
                provinceAdapter.getList().addAll(getProvincesWSI.getList());
                provinceAdapter.notifyDataSetChanged();
                // A match at index 0, or no match at all (findPosition returns 0), is not set
                // explicitly because the spinner already shows its first item. A result of -1
                // means the list is empty. Setting a selection fires the listener, which goes on
                // to loadCity.
                int position = findPosition(provinceAdapter, mProvince.getName());
                if (position > 0) {
                    spnProvince.setSelection(position);
                }
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {

            }
        });
        getProvincesWSI.doConnectInBackground();
    }

    /**
     * 加载城市
     */
    private void loadCity() {
        final GetCityWSI getCityWSI = new GetCityWSI(getActivity());
        // The id comes from the province most recently selected in the spinner.
        getCityWSI.setProvinceid(mProvince.getAddId());
        getCityWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                cityAdapter.getList().clear();
                cityAdapter.getList().addAll(getCityWSI.getList());
                cityAdapter.notifyDataSetChanged();
                // mCity still holds the name from loadAddress or from the previous pick, so a city
                // with the same name is reselected when the province changes.
                int position = findPosition(cityAdapter, mCity.getName());
                if (position > 0) {
                    spnCity.setSelection(position);
                }
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {

            }
        });
        getCityWSI.doConnectInBackground();
    }

    /**
     * 加载地区
     */
    private void loadDistrict() {
        final GetAreasWSI getAreasWSI = new GetAreasWSI(getActivity());
        // The id comes from the city most recently selected in the spinner.
        getAreasWSI.setCityid(mCity.getAddId());
        getAreasWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                districtAdapter.getList().clear();
                districtAdapter.getList().addAll(getAreasWSI.getList());
                districtAdapter.notifyDataSetChanged();
                // mDistrict keeps the wanted or previous name, so a same-named district is
                // reselected after each city change.
                int position = findPosition(districtAdapter, mDistrict.getName());
                if (position > 0) {
                    spnDistrict.setSelection(position);
                }
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {

            }
        });
        getAreasWSI.doConnectInBackground();
    }

    /**
     * Spinner的Position
     */
    private int findPosition(AddressAdapter adapter, String text) {
        // Returns the index of the first item whose name equals text. If nothing matches it
        // returns 0, or -1 when the adapter is empty. For example, names [A, B, C] with "B" give
        // 1, with "Z" give 0, and an empty list gives -1.
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i ++) {
            AddressBean ab = adapter.getList().get(i);
            if (ab.getName().equals(text)) {
                position = i;
                break;
            }
        }
        if (adapter.getCount() > 0 && position == -1) {
            position = 0;
        }
        return position;
    }

    public AddressBean getProvince() {
        return mProvince;
    }

    public AddressBean getCity() {
        return mCity;
    }

    public AddressBean getDistrict() {
        return mDistrict;
    }

    public String getAddress() {
        // Reads the field live, so edits made after loadAddress are returned.
        address = etAddress.getText().toString();
        return address;
    }
}
