/*
 * Shows the progress timeline of one goods order. onCreate gets the order id, the HTTP helper and
 * the shopType preference. onCreateView binds five state rows and starts the same order-details
 * request the info fragment uses. A progress dialog is shown before the request and dismissed in
 * both callbacks. On success the status list is filtered to flags 0, 1, 2, 3 and 9, and each kept
 * entry becomes a StateInfo in dataList; updateView then reveals the matching row and writes its
 * date.
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseParam;
import com.evlavik.model.response.goodsOrders.OrderStatusResponeParam;

import java.util.LinkedList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShoppingOrderStateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShoppingOrderStateFragment extends Fragment {
    /**
     * Bundle key shared by newInstance and onCreate; it differs from the info fragment's key, so
     * each fragment must be created through its own newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private HttpTool httpTool;
    private String orderId;

    private int shopType;// 1是外卖模块,其他是商城

    /**
     * Created once in onCreate and only appended to by the response handler; updateView reads it
     * in insertion order.
     */
    private List<StateInfo> dataList;

    private RelativeLayout state0Bar;
    private RelativeLayout state1Bar;
    private RelativeLayout state2Bar;
    private RelativeLayout state3Bar;
    /**
     * There is one row and one date view per kept flag value; flags 4 to 8 have none.
     */
    private RelativeLayout state9Bar;

    private TextView date0View;
    private TextView date1View;
    private TextView date2View;
    private TextView date3View;
    private TextView date9View;
    /**
     * Set by showProgressDialog; it is null until the first request starts, which is why
     * dismissProgressDialog checks it.
     */
    private ProgressDialog progressDialog;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param orderId 订单id.
     * @return A new instance of fragment ShoppingOrderStateFragment.
     */
    public static ShoppingOrderStateFragment newInstance(String orderId) {
        // Stores the order id in the arguments, so an instance the system recreates still finds it
        // in onCreate.
        ShoppingOrderStateFragment fragment = new ShoppingOrderStateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    public ShoppingOrderStateFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getString(ARG_PARAM1);
        }
        httpTool = HttpTool.newInstance(getActivity());
        shopType = CustomApplication
                .getAppUserSharedPreferences().getInt("shopType", 0);

        // Initialised here, before onCreateView starts the request, so the list exists before any
        // response can arrive.
        dataList = new LinkedList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shopping_order_state, container, false);
        initView(view);
        // Called after initView because the callback writes into the views it binds.
        loadData();
        return view;
    }

    private void initView(View view) {
        state0Bar = (RelativeLayout) view.findViewById(R.id.state_0_bar);
        state2Bar = (RelativeLayout) view.findViewById(R.id.state_2_bar);
        state3Bar = (RelativeLayout) view.findViewById(R.id.state_3_bar);
        state1Bar = (RelativeLayout) view.findViewById(R.id.state_1_bar);
        state9Bar = (RelativeLayout) view.findViewById(R.id.state_9_bar);

        date0View = (TextView) view.findViewById(R.id.state_date_0);
        date2View = (TextView) view.findViewById(R.id.state_date_2);
        date3View = (TextView) view.findViewById(R.id.state_date_3);
        date1View = (TextView) view.findViewById(R.id.state_date_1);
        date9View = (TextView) view.findViewById(R.id.state_date_9);

    }



    private void loadData() {
        GoodsOrderInfoRequestObject onJsonRequest
                = new GoodsOrderInfoRequestObject();
        GoodsOrderInfoRequestParam param = new GoodsOrderInfoRequestParam();
        param.setOrderid(orderId);
        onJsonRequest.setParam(param);
        // Shown before posting; both the success and the error callback dismiss it.
        showProgressDialog("正在加载..");
        httpTool.post(onJsonRequest, "http://203.0.113.10/fybl_interface/do?c=1065",
                new HttpTool.HttpCallBack<GoodsOrderInfoResponseObject>() {
                    @Override
                    public void onSuccess(GoodsOrderInfoResponseObject response) {
                        dismissProgressDialog();
                        GoodsOrderInfoResponseParam record = response.getRecord();
                        // Each status entry carries a flag string and a happen date, and the
                        // entries are processed in the order the server returns them.
                        List<OrderStatusResponeParam> statusList = record.getStatusList();
                        for (OrderStatusResponeParam stateData : statusList) {
                            String flag = stateData.getFlag();
                            // Only flags "0", "1", "2", "3" and "9" are kept, each mapped to the
                            // equal int, and any other flag, including null, is skipped. Example:
                            // flags "0", "1", "5" add two items, with states 0 and 1.
                            if (TextUtils.equals("0", flag)) {
                                StateInfo stateInfo = new StateInfo();
                                stateInfo.state = 0;
                                stateInfo.date = stateData.getHappenDate();
                                dataList.add(stateInfo);

                            } else if (TextUtils.equals("1", flag)) {
                                StateInfo stateInfo = new StateInfo();
                                stateInfo.state = 1;
                                stateInfo.date = stateData.getHappenDate();
                                dataList.add(stateInfo);

                            } else if (TextUtils.equals("2", flag)) {
                                StateInfo stateInfo = new StateInfo();
                                stateInfo.state = 2;
                                stateInfo.date = stateData.getHappenDate();
                                dataList.add(stateInfo);

                            } else if (TextUtils.equals("3", flag)) {
                                StateInfo stateInfo = new StateInfo();
                                stateInfo.state = 3;
                                stateInfo.date = stateData.getHappenDate();
                                dataList.add(stateInfo);

                            } else if (TextUtils.equals("9", flag)) {
                                StateInfo stateInfo = new StateInfo();
                                stateInfo.state = 9;
                                stateInfo.date = stateData.getHappenDate();
                                dataList.add(stateInfo);

                            }
                        }

                        // The list is built first and the views are updated once at the end.
                        updateView();
                    }



                    @Override
                    public void onError(GoodsOrderInfoResponseObject response) {
                        // The dialog is dismissed on failure too, then the server's error message
                        // is shown in a toast; dataList is left unchanged.
                        dismissProgressDialog();
                        ToastView.show(response.getErrorMsg());
                    }
                });
    }
    protected void showProgressDialog(String msg) {
        // ProgressDialog.show creates and displays a dialog with an empty title and the given
        // message; each call makes a new dialog and replaces the field.
        progressDialog = ProgressDialog.show(getActivity(), "", msg);
        // Being cancelable lets the back key close the dialog, while the request keeps running and
        // its callbacks still update the views.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    /**
     * Walks dataList in order and reveals the row for each state. It never hides a row, so a state
     * missing from the list keeps the visibility its layout gives it. If a flag appears twice, the
     * later entry's date is the one left showing.
     */
    private void updateView() {
        for (int i = 0; i < dataList.size(); i++) {
            StateInfo stateInfo = dataList.get(i);
            switch (stateInfo.state) {
                case 0:
                    state0Bar.setVisibility(View.VISIBLE);
                    date0View.setText(stateInfo.date);
                    break;
                case 1:
                    state1Bar.setVisibility(View.VISIBLE);
                    date1View.setText(stateInfo.date);
                    break;
                case 2:
                    state2Bar.setVisibility(View.VISIBLE);
                    date2View.setText(stateInfo.date);
                    break;
                case 3:
                    state3Bar.setVisibility(View.VISIBLE);
                    date3View.setText(stateInfo.date);
                    break;
                case 9:
                    state9Bar.setVisibility(View.VISIBLE);
                    date9View.setText(stateInfo.date);
                    break;
            }
        }
    }

    /**
     * One timeline step: state is one of 0, 1, 2, 3 or 9, and date is the raw happen-date string,
     * shown as it is.
     */
    private class StateInfo {
        int state;
        String date;
    }
}
