/*
 * Binds each sales-outlet code to a row in the layout passed to the superclass: codeNameCH goes
 * into the company field, and attr1, attr2 and attr3 go into the time, phone and address fields.
 */
package com.ls.runao.ui.business_hall;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ls.runao.R;
import com.ls.runao.bean.GetStandardCodeList;

public class SaleStateAdapter extends BaseQuickAdapter<GetStandardCodeList.Response.Data.Code, BaseViewHolder> {

    private Context context;

    public SaleStateAdapter(Context context){
        super(R.layout.adapter_sale_state);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetStandardCodeList.Response.Data.Code item) {
        helper.setText(R.id.tvCompany,item.getCodeNameCH());
        helper.setText(R.id.time,item.getAttr1());
        helper.setText(R.id.tvMobile,item.getAttr2());
        helper.setText(R.id.tvAddr,item.getAttr3());

    }
}
