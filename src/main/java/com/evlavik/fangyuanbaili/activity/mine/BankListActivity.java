/*
 * Lists the user's bank cards fetched from the server and lets the user pick one or open the add
 * screen. onCreate builds the adapter over dataList before initView attaches it to the list view,
 * then loadData posts the request; its success handler refills dataList and notifies the adapter.
 * Tapping a row returns that card to the caller through setResult and finishes, while the row
 * button and the title-bar action open BankAddActivity. Any RESULT_OK that comes back in
 * onActivityResult reloads the list.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.bank.BankListResponseObject;
import com.evlavik.model.response.bank.BankResponseParam;

import java.util.ArrayList;
import java.util.List;

public class BankListActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    /**
     * dataList is the list passed to this adapter's constructor; loadData clears and refills that
     * same object rather than assigning a new list.
     */
    private CustomBaseAdapter<CardInfo> adapter;
    private ArrayList<CardInfo> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        // initAdapter must run before initView, because initView passes adapter to setAdapter and
        // would otherwise pass null.
        initAdapter();
        initView();
        loadData();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("银行卡号");
        actionButton.setText("添加");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();

        // bindView runs for each row, and the listeners are set again on every bind, so each one
        // closes over the current row's obj.
        adapter = new CustomBaseAdapter<CardInfo>(dataList, R.layout.activity_bank_list_item) {
            @Override
            public void bindView(ViewHolder holder, final CardInfo obj) {
                ImageView logoView = (ImageView) holder.getView(R.id.logo);
                TextView nameView = (TextView) holder.getView(R.id.name);
                TextView cardView = (TextView) holder.getView(R.id.bank_card);
                Button button = (Button) holder.getView(R.id.button);

                nameView.setText(obj.name);
                cardView.setText(obj.card);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row button passes this card's full response record, whereas the
                        // title-bar button passes null.
                        BankAddActivity.startBankAddActivity(BankListActivity.this, obj.bankResponseParam);
                    }
                });

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns the selection to the activity that started this one for result,
                        // under the extras "id", "name" and "card".
                        Intent intent = new Intent();
                        intent.putExtra("id", obj.id);
                        intent.putExtra("name", obj.name);
                        intent.putExtra("card", obj.card);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar action button registers this activity as its listener, so this always
        // opens the add screen with no card.
        BankAddActivity.startBankAddActivity(this, null);
    }

    private void loadData() {
        RequestBaseObject requestBaseObject = new RequestBaseObject();

        // The dialog shown here is dismissed in both the success and the error callback.
        showProgressDialog("正在加载..");
        httpTool.post(requestBaseObject, "http://203.0.113.10/fybl_interface/do?c=1093", new HttpTool.HttpCallBack<BankListResponseObject>() {
            @Override
            public void onSuccess(BankListResponseObject obj) {
                dismissProgressDialog();
                // Clearing first means a reload after returning from the add screen replaces the
                // rows instead of appending duplicates.
                dataList.clear();
                List<BankResponseParam> recordList = obj.getRecordList();

                for(BankResponseParam data : recordList) {
                    String bankCode = data.getBankno();
                    String bankName = data.getBankname();
                    CardInfo cardInfo = new CardInfo();
                    // Keeps only the last four characters of the number, e.g. bankno "1234567890"
                    // gives "尾号(7890)".
                    cardInfo.card = "尾号(" + bankCode.substring(bankCode.length() - 4) +")";
                    // Shows the bank name and address joined by "|", e.g. "X" and "Y" give "X|Y".
                    cardInfo.name = bankName + "|" + data.getBankaddr();
                    cardInfo.id = data.getBankid();
                    cardInfo.bankResponseParam = data;
                    dataList.add(cardInfo);
                }
                // Notifies once, after the whole list is rebuilt.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(BankListResponseObject obj) {
                dismissProgressDialog();
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so any child activity that returns RESULT_OK triggers a
        // reload.
        if(resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * Holds the display strings, the id returned to the caller and the source record; logo is
     * never set or read here.
     */
    private class CardInfo {
        String logo;
        String name;
        String card;
        String id;
        BankResponseParam bankResponseParam;
    }
}
