/*
 * Shows a ShoppingListFragment created with empty arguments below a search bar, and passes each
 * text change to the fragment's search as the user types.
 */
package com.evlavik.fangyuanbaili.activity.shop;

import android.os.Bundle;
import android.text.Editable;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.fragments.shop.ShoppingListFragment;
import com.evlavik.fangyuanbaili.view.EditTextWithDel;

public class ShoppingSearchActivity extends BaseActivity {

    private ShoppingListFragment shoppingListFragment;
    private EditTextWithDel searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_search);
        // The fragment is created before initView so the text listener always has a fragment to
        // call.
        shoppingListFragment = ShoppingListFragment.newInstance("", "");
        initView();
        getSupportFragmentManager().beginTransaction().replace(R.id
                .content, shoppingListFragment).commit();
    }

    private void initView() {
        searchBar = (EditTextWithDel) findViewById(R.id.search_bar);
        searchBar.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Passes the whole current text on each change, not only the part that was edited.
                shoppingListFragment.search(s.toString());
            }
        });
    }


}
