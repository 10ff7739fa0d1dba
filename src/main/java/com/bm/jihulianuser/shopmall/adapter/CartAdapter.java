/*
 * Binds shopping-cart rows to CartListBean entries, showing each item's picture, name, property
 * label, unit price and a selected or unselected circle. The adapter keeps the same list it hands
 * to the base class, along with a select-all CheckBox and a total TextView from the hosting
 * screen. Click handlers change beans in that list in place. They then recompute the total with
 * getSum, update the outside widgets and call notifyDataSetChanged so every row redraws. The type
 * field picks the row mode: 0 shows a read-only count, and 1 shows minus and plus controls.
 */
package com.bm.jihulianuser.shopmall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.jihulianuser.R;
import com.bm.jihulianuser.base.XBaseAdapter;
import com.bm.jihulianuser.bean.CartListBean;
import com.bm.jihulianuser.shopmall.activity.CartActivity;
import com.bm.jihulianuser.utils.XTools;

import java.util.List;

public class CartAdapter extends XBaseAdapter<CartListBean> {

    /**
     * Row mode is fixed at construction. Values other than 0 or 1 match no case, so the count text
     * and controls keep their layout or recycled visibility.
     */
    private int type;
    private List<CartListBean> mList;
    /**
     * These widgets belong to the hosting screen and are rewritten after every selection or
     * quantity click.
     */
    private CheckBox cb;
    private TextView sum;

    public CartAdapter(Context context, List<CartListBean> mList, int type, CheckBox pCb, TextView pSum) {
        super(context, mList);
        this.type = type;
        this.mList = mList;
        this.cb = pCb;
        this.sum = pSum;
    }

    @Override
    protected View getConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_product_cart, null);
        }

        ImageButton mSelect = get(convertView, R.id.item_product_cart_ib_select);
        ImageView mPic = get(convertView, R.id.item_product_cart_iv_pic);
        TextView mName = get(convertView, R.id.item_product_cart_tv_name);
        TextView mLabel = get(convertView, R.id.item_product_cart_tv_label);
        TextView mPrice = get(convertView, R.id.item_product_cart_tv_price);
        TextView mSum = get(convertView, R.id.item_product_cart_tv_sum);
        LinearLayout mNum = get(convertView, R.id.item_product_cart_ll_num);
        ImageButton mReduce = get(convertView, R.id.item_product_cart_ib_reduce);
        TextView mTvNum = get(convertView, R.id.item_product_cart_tv_num);
        ImageButton mIncrease = get(convertView, R.id.item_product_cart_ib_increase);

        final CartListBean cart = mList.get(position);
        if (cart.isChoices()) {
            mSelect.setImageResource(R.drawable.xuanzhong_circle);
        } else {
            mSelect.setImageResource(R.drawable.weizhong_circle);
        }

        switch (type) {
            case 0:
                mSum.setVisibility(View.VISIBLE);
                mNum.setVisibility(View.GONE);
                break;
            case 1:
                mSum.setVisibility(View.GONE);
                mNum.setVisibility(View.VISIBLE);
                // In edit mode, items whose category is "6" get no quantity controls, so their
                // count cannot be changed here.
                if ("6".equals(cart.getCategory())) {
                    mNum.setVisibility(View.GONE);
                }
                mTvNum.setText(String.valueOf(cart.getGoods_num()));
                mReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is read from the list at click time and parsed from its string
                        // form. At 1 the click does nothing, so the count never drops below 1 this
                        // way.
                        int mSum = Integer.valueOf(mList.get(position).getGoods_num());
                        if (mSum > 1) {
                            mList.get(position).setGoods_num(String.valueOf(mSum - 1));
                            sum.setText(getSum(mList));
                            notifyDataSetChanged();
                        }
                    }
                });
                mIncrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int mSum = Integer.valueOf(mList.get(position).getGoods_num());
                        // Any non-negative count goes up by one, for example "3" becomes "4", and
                        // then the displayed total is recomputed.
                        if (mSum >= 0) {
                            mList.get(position).setGoods_num(String.valueOf(mSum + 1));
                            sum.setText(getSum(mList));
                            notifyDataSetChanged();
                        }

                    }
                });
                break;
        }

        ImageDisplay(cart.getImage_default(), mPic, R.drawable.moren);
        mName.setText(cart.getName());
        mLabel.setText(cart.getProperty());
        mPrice.setText("￥" + cart.getGoods_fee());
        // This is set in both modes, even when the count text is hidden in edit mode.
        mSum.setText("x" + cart.getGoods_num());

        mSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).isChoices()) {
                    mList.get(position).setChoices(false);
                } else {
                    mList.get(position).setChoices(true);
                }

                // The select-all box and CartActivity.isChoice are set true only when every bean
                // is chosen after this toggle, and false otherwise.
                if (isChecked(mList)) {
                    CartActivity.isChoice = true;
                    cb.setChecked(true);
                } else {
                    CartActivity.isChoice = false;
                    cb.setChecked(false);
                }
                sum.setText(getSum(mList));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    //判断是否全选
    private boolean isChecked(List<CartListBean> mList) {
        // This returns false at the first bean that is not chosen and true otherwise, so an empty
        // list counts as all selected.
        boolean isChang = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChoices() == isChang) {
                return false;
            }
        }
        return true;
    }

    //计算选中商品总价
    public static String getSum(List<CartListBean> mList) {
        // The total adds fee times count for each chosen bean, both parsed from strings. For
        // example, fee "12.5" with count "2" adds 25.0. Unchosen beans are skipped even when their
        // values are missing, but a chosen bean with a null fee or count makes the whole result
        // "0.00". The sum is formatted by XTools.formatMoney.
        Double sum = 0d;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChoices()) {
                if (mList.get(i).getGoods_fee()!=null&&mList.get(i).getGoods_num()!=null) {
                    sum += Double.valueOf(mList.get(i).getGoods_fee()) * Double.valueOf(mList.get(i).getGoods_num());
                }else {
                    return "0.00";
                }
            }
        }
        return XTools.formatMoney(sum);
    }

}
