/*
 * Three-column province/city/district picker that hands its choice back through setResult.
 * loadCityData fetches the whole tree once into lstProvince and fills the province column; the
 * city and district columns start with one placeholder row. Moving the province column swaps
 * lstCity and redraws the city column, and moving the city column loads lstArea into the district
 * column. indexTab1 to indexTab3 remember the chosen rows, and the confirm button resolves them
 * against lstProvince.
 */
package com.evlavik.fangyuanbaili.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.userInfo.ProvinceRequestObject;
import com.evlavik.model.response.userinfo.AreaResponseParam;
import com.evlavik.model.response.userinfo.CityResponseParam;
import com.evlavik.model.response.userinfo.ProvinceResponseObject;
import com.evlavik.model.response.userinfo.ProvinceResponseParam;

import java.util.List;

/**
 * 
 * 区域选择
 * 
 */
public class Area2Activity extends BaseActivity implements NumberPickerView.OnValueChangeListener,View.OnClickListener{

	/**
	 * Province, city and district columns, in that order; each column's value is an index into
	 * lstProvince, lstCity or lstArea.
	 */
	private NumberPickerView tab1;
	private NumberPickerView tab2;
	private NumberPickerView tab3;

	private Button	cancelButton;
	private Button	yesButton;

	/**
	 * Stays null until the load succeeds; onValueChange and the confirm button both check it
	 * before indexing.
	 */
	private List<ProvinceResponseParam> lstProvince;
	private List<CityResponseParam> lstCity;
	List<AreaResponseParam>lstArea;

	/**
	 * Last chosen row in each column; confirm reads these indexes rather than the pickers.
	 */
	private int indexTab1;
	private int indexTab2;
	private int indexTab3;
	/**
	 * Ends up holding the district id when the chosen city has districts, otherwise the city id.
	 */
	private String areaId;
	private String areaName;
	private String cityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area2);
		tab1 = (NumberPickerView) findViewById(R.id.tab1);
		tab2 = (NumberPickerView) findViewById(R.id.tab2);
		tab3 = (NumberPickerView) findViewById(R.id.tab3);
		cancelButton=(Button) findViewById(R.id.close_button);
		yesButton=(Button) findViewById(R.id.yes_action);
		tab1.setOnValueChangedListener(this);
		tab2.setOnValueChangedListener(this);
		tab3.setOnValueChangedListener(this);
		cancelButton.setOnClickListener(this);
		yesButton.setOnClickListener(this);
		loadCityData();
	}

	@Override
	public void onValueChange(NumberPickerView view, int oldValue, int newValue) {
		switch (view.getId()) {
		case R.id.tab1:
			// Scrolling before the data has arrived is ignored.
			if (lstProvince!=null) {
				indexTab1=newValue;
				// Changing the province replaces the city list and returns the city picker and the
				// stored city index to the first entry.
				lstCity=lstProvince.get(newValue).getLstCity();
				initCityItemView();
				tab2.setValue(0);
				indexTab2=0;
			}
			break;
		case R.id.tab2:
			if (lstProvince!=null) {
				indexTab2=newValue;
				// The city list is read again from the remembered province, which is the same list
				// lstCity was set to.
				List<CityResponseParam>lst=lstProvince.get(indexTab1).getLstCity();
				// An index outside the list falls back to 0; for example, with 3 cities a value of
				// 5 loads the first city's districts.
				if (newValue>lst.size()-1||newValue<0) {
					newValue=0;
				}
				lstArea=lst.get(newValue).getLstArea();
				initAreaItemView();
			}
			break;
		case R.id.tab3:
				// No list lookup is needed here; the index is only used on confirm.
				indexTab3=newValue;
			break;

		default:
			break;
		}
	}


	/**
	 * Rebuilds the city column's labels and range from lstCity.
	 */
	private void initCityItemView() {
		String[] cityList = new String[lstCity.size()];
		for (int i = 0; i < lstCity.size(); i++) {
			cityList[i] = lstCity.get(i).getCityName();
		}
		int minValue = tab2.getMinValue();
		int lastMaxValue = tab2.getMaxValue();
		// Rows currently in range; for example, min 0 and max 4 give 5.
		int lastCount = lastMaxValue - minValue + 1;

		int maxValue = cityList.length - 1;
		int currentCount = maxValue - minValue + 1;

		// Growing sets the labels before widening the range, and shrinking narrows the range
		// before setting the labels. For example, going from 3 to 5 rows sets 5 labels then max 4,
		// and going from 5 to 3 sets max 2 then 3 labels, so the label array is never shorter than
		// the range.
		if (currentCount > lastCount) {
			tab2.setDisplayedValues(cityList);
			tab2.setMaxValue(maxValue);
		} else {
			tab2.setMaxValue(maxValue);
			tab2.setDisplayedValues(cityList);
		}
		// With a single row the city column cannot change value, so its districts would never load
		// through onValueChange; they are loaded here instead.
		if (lstCity.size()==1) {
			lstArea=lstCity.get(0).getLstArea();
			initAreaItemView();
		}else {
			// Otherwise the district column shrinks to one row until a city is chosen.
			tab3.setMinValue(0);
			tab3.setMaxValue(0);
			tab3.setValue(0);
		}

	}

	private void initAreaItemView() {
		// lstArea must be non-null here; only emptiness is handled.
		if (!lstArea.isEmpty()) {
			String[] cityList = new String[lstArea.size()];
			for (int i = 0; i < lstArea.size(); i++) {
				cityList[i] = lstArea.get(i).getAreaName();
			}
			int minValue = tab3.getMinValue();
			int lastMaxValue = tab3.getMaxValue();
			int lastCount = lastMaxValue - minValue + 1;

			int maxValue = cityList.length - 1;
			int currentCount = maxValue - minValue + 1;

			if (currentCount > lastCount) {
				tab3.setDisplayedValues(cityList);
				tab3.setMaxValue(maxValue);
			} else {
				tab3.setMaxValue(maxValue);
				tab3.setDisplayedValues(cityList);
			}
		}else {
			// An empty district list shows one placeholder row, resized with the same ordering as
			// above.
			String[] cityList=new String[1];
			cityList[0]="无";
			int minValue = tab3.getMinValue();
			int lastMaxValue = tab3.getMaxValue();
			int lastCount = lastMaxValue - minValue + 1;

			int maxValue = cityList.length - 1;
			int currentCount = maxValue - minValue + 1;

			if (currentCount > lastCount) {
				tab3.setDisplayedValues(cityList);
				tab3.setMaxValue(maxValue);
			} else {
				tab3.setMaxValue(maxValue);
				tab3.setDisplayedValues(cityList);
			}
		}
	}

	@Override
	public void onClick(View v) {
	  	switch (v.getId()) {
			case R.id.close_button:
				finish();
				break;
			case R.id.yes_action:
				// Confirming before the data loads shows a toast and keeps the screen open.
				if (lstProvince==null) {
					ToastView.show("区域不存在");
					return;
				}
				// Name is built as province/city and, when districts exist, gains /district,
				// giving three parts in that case.
				cityCode=lstProvince.get(indexTab1).getLstCity().get(indexTab2).getCityCode();
				areaId=lstProvince.get(indexTab1).getLstCity().get(indexTab2).getCityId();
				areaName=lstProvince.get(indexTab1).getName();
				areaName+="/"+lstProvince.get(indexTab1).getLstCity().get(indexTab2).getCityName();
				List<AreaResponseParam> lstArea=lstProvince.get(indexTab1).getLstCity().get(indexTab2).getLstArea();
				if (lstArea!=null&&!lstArea.isEmpty()) {
					// A district index left over from a city with more districts falls back to 0;
					// for example, index 4 with 2 districts uses the first one.
					if (indexTab3<0||indexTab3>lstArea.size()-1) {
						indexTab3=0;
					}
					areaName+="/"+lstArea.get(indexTab3).getAreaName();
					// The district id replaces the city id set above.
					areaId=lstArea.get(indexTab3).getAreaId();
				}
				Intent data = new Intent();
				data.putExtra("areaId", areaId);
				data.putExtra("areaName", areaName);
				data.putExtra("cityCode",cityCode);
				// The caller reads the extras areaId, areaName and cityCode.
				setResult(RESULT_OK,data);
				finish();
				break;
			default:
				break;
		}
	 }


	/**
	 * 获取省市区数据
	 */
	private void loadCityData() {
		showProgressDialog("正在加载..");
		ProvinceRequestObject requestObject=new ProvinceRequestObject();
		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1035", new HttpTool.HttpCallBack<ProvinceResponseObject>() {
			@Override
			public void onSuccess(ProvinceResponseObject o) {

				lstProvince=o.getLstProvince();

				String[] cityList = new String[lstProvince.size()];
				for (int i = 0; i < lstProvince.size(); i++) {
					cityList[i] = lstProvince.get(i).getName();
				}
				//设置省
				tab1.setDisplayedValues(cityList);
				// The range matches the label count, one row per province.
				tab1.setMinValue(0);
				tab1.setMaxValue(lstProvince.size()-1);
				tab1.setValue(0);
				//设置城市
				cityList=new String[1];
				cityList[0]="请选择";
				tab2.setDisplayedValues(cityList);
				tab2.setMinValue(0);
				tab2.setMaxValue(0);
				tab2.setValue(0);
				// The district column shares the same one-row placeholder array.
				tab3.setDisplayedValues(cityList);
				tab3.setMinValue(0);
				tab3.setMaxValue(0);
				tab3.setValue(0);
				dismissProgressDialog();
			}
			@Override
			public void onError(ProvinceResponseObject o) {
				// On failure lstProvince stays null, so confirm only shows the toast.
				dismissProgressDialog();
				ToastView.show(o.getErrorMsg());
			}
		});
	}


}
