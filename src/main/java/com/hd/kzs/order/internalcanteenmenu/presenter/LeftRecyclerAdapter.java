/*
 * Binds the left-hand category list, marks the entry whose varietie id equals the selected index,
 * and shows a badge with the count of that varietie in the shopping cart. Each bind looks the
 * count up in the ShoppingCartMo singleton, matching cart canteens by canteen id and supply type.
 * It then matches by cook time for supply type 2, or by meal type and date for supply type 1.
 * bindData reads the index, canteen, meal type, date and cook time fields directly, so their
 * setters must run before the list is rebound.
 */
package com.hd.kzs.order.internalcanteenmenu.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuLeft;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.List;

public class LeftRecyclerAdapter extends BaseRecyclerAdapter<CanteenMenuLeft> {

    /**
     * Compared against each item's varietie id, not against its list position.
     */
    private int mIndex;
    private List<ShoppingCartMo.Canteen> mCanteens;
    private ShoppingCartMo mShoppingCartMo;
    private String mDate;

    private OnItemClickListener onItemClickListener;
    /**
     * Starts at -1; setAmount only uses a cart canteen whose id equals this value.
     */
    private long mCanteenId = -1;
    private int mMealTypeId = -1;
    private String str_cool_seltime;
    /**
     * Fixed at construction, it picks the rule setAmount applies: 2 matches by cook time and 1 by
     * meal type and date. With any other value every count ends as 0.
     */
    private int supplyType;

    public LeftRecyclerAdapter(Context context, int layoutId, List<CanteenMenuLeft> data,int supplyType) {
        super(context, layoutId, data);
        this.supplyType = supplyType;
    }

    @Override
    public void bindData(final ViewHolder holder, CanteenMenuLeft data) {
        TextView textView = (TextView) holder.getView(R.id.text);
        if (data.getVarietieName() != null) {
            textView.setText(data.getVarietieName());
        }
        // The holder is passed on so the listener can read the row's current position at click
        // time.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder);
                }
            }
        });

        View view = holder.getView(R.id.view);
        // Both states are set explicitly because recycled rows would otherwise keep the previous
        // item's selection.
        if (mIndex == data.getVarietieId()) {
            textView.setSelected(true);
            view.setSelected(true);
        } else {
            textView.setSelected(false);
            view.setSelected(false);
        }
        //设置描点数字
        setAmount(data);
        TextView amountText = (TextView) holder.getView(R.id.text_right_top_amount);
        // INVISIBLE rather than GONE keeps the badge's space, so row layout does not shift when
        // the count drops to 0.
        if (data.getAmount() > 0) {
            amountText.setVisibility(View.VISIBLE);
            amountText.setText(data.getAmount() + "");
        } else {
            amountText.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 设置描点数字
     */
    private void setAmount(CanteenMenuLeft data) {

        // Re-reads the singleton cart on every bind so badges reflect its current contents; the
        // fields only hold the last values read.
        mShoppingCartMo = ShoppingCartMo.getInstance();
        mCanteens = mShoppingCartMo.getCanteens();

        if (mCanteens != null && mCanteens.size() > 0) {
            for (int i = 0, size = mCanteens.size(); i < size; i++) {
                // Example: with supply type 1, a cart canteen whose id, meal type id and date all
                // match, and which lists this varietie id, supplies the amount. The first such
                // match returns at once.
                if (mCanteenId == mCanteens.get(i).getCanteenId() && mCanteens.get(i).getSupplyType() == supplyType) {
                    if (supplyType == 2) {
                        if (mCanteens.get(i).getStr_cool_seltime().equals(str_cool_seltime)) {
                            for (int k = 0; k < mCanteens.get(i).getVarieties().size(); k++) {
                                if (mCanteens.get(i).getVarieties().get(k).getVarietieId() == data.getVarietieId()) {
                                    data.setAmount(mCanteens.get(i).getVarieties().get(k).getAmount());
                                    return;
                                }
                            }
                        }

                    }else if (supplyType == 1){
                        if (mMealTypeId == mCanteens.get(i).getMealTypeId() && mDate.equals(mCanteens.get(i).getDate())) {
                            for (int k = 0; k < mCanteens.get(i).getVarieties().size(); k++) {
                                if (mCanteens.get(i).getVarieties().get(k).getVarietieId() == data.getVarietieId()) {
                                    data.setAmount(mCanteens.get(i).getVarieties().get(k).getAmount());
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when nothing matched; it resets the count so a value left from an earlier
            // bind is not shown.
            data.setAmount(0);
        } else if (mCanteens != null && mCanteens.size() == 0) {
            data.setAmount(0);
        } else {
            data.setAmount(0);
        }
    }

    public void setSelectedItemIndex(int index) {
        this.mIndex = index;
    }

    public void setCanteenId(long mCanteenId) {
        this.mCanteenId = mCanteenId;
    }

    public void setMealTypeId(int mMealTypeId) {
        this.mMealTypeId = mMealTypeId;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder);
    }

    /**
     * Used only when supply type is 2, where it is compared with each cart canteen's cook time
     * string.
     */
    public void setSelCookTime(String str_cool_seltime) {
        this.str_cool_seltime = str_cool_seltime;
    }
}
