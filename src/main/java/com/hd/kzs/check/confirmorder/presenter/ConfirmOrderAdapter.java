/*
 * Binds each order in a confirm-order list to its row and keeps per-row state that survives view
 * recycling. Remark text and diner count live in maps keyed by adapter position, while signing
 * selection, order total and signed amount live in parallel arrays sized from the initial list. On
 * each bind the goods rows are rebuilt and summed into the order total before that total is shown.
 * The edit fields are then restored from the maps and given fresh text watchers that report to the
 * registered listeners. Toggling signing on a row runs setSignAdd or setSignRemove, which move the
 * row's signed amount into or out of the shared total singAddMoney, report it through
 * OptionMoneyListener and rebind every row.
 */
package com.hd.kzs.check.confirmorder.presenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.check.confirmorder.model.ConfirmOrder;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.CheckUtils;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.timeutil.DateUtils;
import com.hd.kzs.util.toast.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each piece of row state is indexed by adapter position, so it stays correct only while the list
 * keeps its order and size, or while the arrays are resized through the chained setters.
 */
public class ConfirmOrderAdapter extends BaseRecyclerAdapter<ConfirmOrder> {
    GetRemarksListener getRemarksListener;
    GetEatNumberListener getEatNumberListener;
    private Context mContext;
    private SigningMo signingMo;
    /**
     * Remark text per adapter position; an entry exists only while the remark field is non-empty.
     */
    Map<Integer, String> optionRemarks = new HashMap<>();
    /**
     * Diner count per adapter position, parsed from the number field; an empty field has no entry.
     */
    Map<Integer, Integer> eatNumbers = new HashMap<>();
    private View currentFocus;
    /**
     * Running sum of every amount currently placed on signing across all rows; the remaining
     * balance shown and checked is the signing limit minus this value.
     */
    private double singAddMoney = 0.0;
    private OptionMoneyListener myOptionListener;
    /**
     * Parallel arrays indexed by adapter position: signing selected, formatted order total, and
     * the part of that total paid by signing.
     */
    boolean[] isSingingList;
    String[] orderPrices;
    String[] reductionPrices;

    public ConfirmOrderAdapter(Context context, int layoutId, List<ConfirmOrder> data, OptionMoneyListener myOptionListener) {
        super(context, layoutId, data);
        this.mContext = context;
        this.optionRemarks.clear();
        this.eatNumbers.clear();
        signingMo = SharedInfo.getInstance().getValue(SigningMo.class);
        this.myOptionListener = myOptionListener;
        // Sized from the list given here; positions beyond this size read as "0" or unselected and
        // are ignored on write.
        isSingingList = new boolean[data.size()];
        orderPrices = new String[data.size()];
        reductionPrices = new String[data.size()];
    }

    @Override
    public void bindData(final ViewHolder holder, final ConfirmOrder data) {
        signingMo = SharedInfo.getInstance().getValue(SigningMo.class); // 确认页打开后才取回额度
        ImageView canteenLogoImage = holder.getView(R.id.image_logo);
        TextView canteenNameText = holder.getView(R.id.text_canteen_name);
        TextView canteenSignText1 = holder.getView(R.id.text_sign1);
        TextView canteenSignText2 = holder.getView(R.id.text_sign2);
        final EditText edt_number = holder.getView(R.id.edt_number);
        LinearLayout linearlayout_number = holder.getView(R.id.linearlayout_number);
        LinearLayout llGoods = holder.getView(R.id.ll_goods);
        final ImageView iv_selsignbill = holder.getView(R.id.iv_selsignbill);
        final TextView tv_sing_balance = holder.getView(R.id.tv_sing_balance);
        LinearLayout ll_singbill = holder.getView(R.id.ll_singbill);
        View line = holder.getView(R.id.line);
        final TextView view = holder.getView(R.id.tv_money_statistics);
        // Captured at bind time; the signing click passes this captured value to setSignAdd but
        // reads the live position for the selected check and for removal.
        final int position = holder.getAdapterPosition();
        // The divider under the last row is hidden.
        line.setVisibility(holder.getAdapterPosition() == (mData.size() - 1) ? View.GONE : View.VISIBLE);

        ImageLoader.loadImageFromUrl(mContext, data.getLogo(), canteenLogoImage, R.drawable.place_holder);
        canteenNameText.setText(data.getCanteenName());
        // Takes characters 5 to 9 of the date string, which needs at least ten characters or
        // substring throws.
        String time = data.getDate().substring(5, 10);
        String mealType = data.getMealType();
        if (data.getSupplyType() == 1) {
            canteenSignText2.setVisibility(View.VISIBLE);canteenSignText2.setText(time + mealType);
        } else {
            canteenSignText2.setVisibility(View.VISIBLE);canteenSignText2.setText(data.getStr_cook_seltime());
        }

        // When goods is null the total is not recomputed and the value last stored for this
        // position is shown.
        if (data.getGoodses() != null) {
            initGoodsLayout(llGoods, data.getGoodses(), position);
        }
        if (data.getSupplyType() == 1) {
            if (data.getCanteenType() == 1){
                canteenSignText1.setText("食堂用餐");
            }else {
                canteenSignText1.setText("外出就餐");
            }
            linearlayout_number.setVisibility(View.GONE);
        } else {
            linearlayout_number.setVisibility(View.VISIBLE);
            canteenSignText1.setText("现点炒菜");
        }

        TextView totalMoneyText = holder.getView(R.id.text_total_money);
        // Must run after initGoodsLayout, which is what writes this position's total into
        // orderPrices.
        totalMoneyText.setText("¥ " + getOrderPrice(position));

        TextView adressText = holder.getView(R.id.tv_adress);
        adressText.setText(data.getAddress());

        final EditText remarkEdt = holder.getView(R.id.edt_remark);

        // Rows are recycled, so the field is reset from the map or cleared; otherwise text from
        // another order would remain.
        if (optionRemarks.containsKey(holder.getAdapterPosition())) {
            remarkEdt.setText(optionRemarks.get(holder.getAdapterPosition()));
        } else remarkEdt.setText("");

        if (eatNumbers.containsKey(holder.getAdapterPosition())) {
            edt_number.setText("" + String.valueOf(eatNumbers.get(holder.getAdapterPosition())));
        } else edt_number.setText("");

        // The active watcher is kept in the view's tag so it can be removed here; without this
        // each rebind would stack another watcher on a recycled field.
        if (remarkEdt.getTag() instanceof TextWatcher) {
            remarkEdt.removeTextChangedListener((TextWatcher) remarkEdt.getTag());
        }
        TextWatcher t = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the character just before the cursor is checked; deleting it from the
                // Editable inside afterTextChanged fires this watcher again with the shortened
                // text.
                int index = remarkEdt.getSelectionStart() - 1;
                if (index > 0) {
                    if (CheckUtils.isEmojiCharacter(editable.charAt(index))) {
                        Editable edit = remarkEdt.getText();//获取edittext内容
                        edit.delete(index, index + 1);//删除光标前的表情字符
                    }
                }
                // Empty text removes the entry, so a cleared remark is not restored for this
                // position.
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Keyed by the holder's position at edit time, not at bind time, so a moved
                    // row stores under its current index.
                    optionRemarks.put(holder.getAdapterPosition(), editable.toString());
                } else {
                    optionRemarks.remove(holder.getAdapterPosition());
                }
                if (getRemarksListener != null) {
                    getRemarksListener.getRemark(editable.toString(), holder.getAdapterPosition());
                    Log.e("getTag position = ", "" + holder.getAdapterPosition());
                }
            }
        };
        remarkEdt.addTextChangedListener(t);
        remarkEdt.setTag(t);

        if (edt_number.getTag() instanceof TextWatcher) {
            edt_number.removeTextChangedListener((TextWatcher) edt_number.getTag());
        }
        TextWatcher t1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int index = edt_number.getSelectionStart() - 1;
                if (index > 0) {
                    if (CheckUtils.isEmojiCharacter(editable.charAt(index))) {
                        Editable edit = edt_number.getText();//获取edittext内容
                        edit.delete(index, index + 1);//删除光标前的表情字符
                    }
                }
                if (!TextUtils.isEmpty(editable.toString())) {
                    // The text is parsed as an int; an empty field instead drops the entry and is
                    // reported to the listener as 0.
                    eatNumbers.put(holder.getAdapterPosition(), Integer.parseInt(editable.toString()));
                } else {
                    eatNumbers.remove(holder.getAdapterPosition());
                }
                if (getEatNumberListener != null) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        getEatNumberListener.getPeoNum(0, holder.getAdapterPosition());
                    } else
                        getEatNumberListener.getPeoNum(Integer.parseInt(editable.toString()), holder.getAdapterPosition());
                    Log.e("getTag position = ", "" + holder.getAdapterPosition());
                }
            }
        };
        edt_number.addTextChangedListener(t1);
        edt_number.setTag(t1);

        // Installs taps on the header, goods and address areas that close the soft keyboard.
        hideSoftInput(holder);

        //获取签单信息,判断是否有签单,有的话显示签单View,没有的话隐藏签单View
        int signAuthor = data.getSigningAuthorization();
        //签单授权为3时始终显示,否则签单授权与订单类型相同或为0时隐藏
        if (signAuthor !=3&&(signAuthor==data.getSupplyType()||signAuthor==0||signAuthor==0)){
            ll_singbill.setVisibility(View.GONE);
        }else {
            // setSignView may leave the panel untouched, for example when the signing type is
            // "-1", so visibility is forced on after it.
            setSignView(ll_singbill, tv_sing_balance);
            ll_singbill.setVisibility(View.VISIBLE);
        }
        //设置签单按钮选中状态
        if (getIsSingingList()[holder.getAdapterPosition()]) {
            iv_selsignbill.setSelected(true);
        } else {
            iv_selsignbill.setSelected(false);
        }
        //签单选择
        iv_selsignbill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: a selected row cancels its signing, an unselected one tries to
                // apply it.
                if (getIsSingingList()[holder.getAdapterPosition()]) {
                    setSignRemove(iv_selsignbill, holder.getAdapterPosition());
                } else {//设置为是否签单
                    setSignAdd(iv_selsignbill, position, data);
                }
            }
        });

    }

    /**
     * Shows "不限额" for type "1", otherwise the limit minus singAddMoney; e.g. limit "200" with 50
     * already signed shows 150.0. A null or empty type, or "-1", leaves the text unchanged.
     */
    private void setSignView(LinearLayout  ll_singbill, TextView tv_sing_balance) {
        if (signingMo != null && !TextUtils.isEmpty(signingMo.getSigningType())) {
            String singType = signingMo.getSigningType();
            if (!singType.equals("-1")) {
                String singngMoney = "0";
                // A missing limit counts as "0", so the balance becomes the negative of what is
                // already signed.
                if (!TextUtils.isEmpty(signingMo.getSigningMoney())) {
                    singngMoney = signingMo.getSigningMoney();
                }
                ll_singbill.setVisibility(View.VISIBLE);
                if (singType.equals("1")) {//不限额
                    tv_sing_balance.setText("不限额");
                } else {
                    tv_sing_balance.setText(Arith.sub(DoubleFormatter.forDouble(singngMoney), singAddMoney)+"");
                }
            }
        }
    }

    /**
     * 取消签单
     */
    private void setSignRemove(final ImageView iv_selsignbill, int adapterPosition) {
        iv_selsignbill.setSelected(false);
        // The row's stored signed amount is taken back out of the shared total and reported
        // through onAddMoney before the flag is cleared.
        singAddMoney = Arith.sub(singAddMoney, DoubleFormatter.forDouble(getReductionPrices(adapterPosition)));
        if (myOptionListener != null)
            myOptionListener.onAddMoney(DoubleFormatter.forDouble(getReductionPrices(adapterPosition)));
        getIsSingingList()[adapterPosition] = false;
        // Rebinding every row refreshes each balance view, since all of them read singAddMoney.
        notifyDataSetChanged();
    }

    /**
     * 同意签单
     */
    public void setSignAdd(final ImageView iv_selsignbill, int position, ConfirmOrder data) {
        // Reads the month from the order date, or from the selected cook time for non-1 supply
        // types, each with its own input pattern.
        String selM = "";
        if (data.getSupplyType() == 1) {
            selM = DateUtils.upDateState(data.getDate(), DateUtils.DateStyleYMD,
                    DateUtils.DateStyle_M);//获取月份
        } else {//现点炒菜

            selM = DateUtils.upDateState(data.getStr_cook_seltime(), DateUtils.DateStyleYMD_HMZ,
                    DateUtils.DateStyle_M);
        }
        int nowM = DateUtils.month();
        // Signing is allowed only when that month equals DateUtils.month(); parseInt needs the
        // formatted month to be numeric.
        if (nowM != Integer.parseInt(selM)) {
            Toast.showToast("签单支付只适用于当月");
        } else {
            String myAllPrice = getOrderPrice(position);//该订单总金额
            String str_singType = signingMo.getSigningType();//判断是否限额
            Double d_allMoney = DoubleFormatter.forDouble(signingMo.getSigningMoney());//用户签单限额总额度
            Double d_onceMoney = DoubleFormatter.forDouble(signingMo.getSigningSubQuota());//用户签单单次最高限额
            // Remaining balance; e.g. limit 100 with 70 already signed leaves 30.
            Double d_surplusBalance = Arith.sub(d_allMoney, singAddMoney);//可用签单余额
            // A type other than "1" needs a positive balance; a balance of 0 or below shows the
            // used-up toast and changes nothing.
            if (d_surplusBalance > 0 || str_singType.equals("1")) {//可用签单余额为0且不是不限额的情况就不允许使用签单支付
                if (str_singType.equals("1")) {//不限额
                    singAddMoney = Arith.add(singAddMoney, DoubleFormatter.forDouble(myAllPrice));
                    setReductionPrice(position, myAllPrice);
                } else if (str_singType.equals("2")) {//总额度有限
                    //算出余额减掉订单金额后还能不能大于等于0?
                    if (Arith.sub(d_surplusBalance, DoubleFormatter.forDouble(myAllPrice)) >= 0) {//余额减掉订单总金额后还是大于等于零的话,就不打折了,订单金额全部用签单支付
                        // Whole order fits: with 30 left, a 25 order signs all 25.
                        singAddMoney = Arith.add(singAddMoney, DoubleFormatter.forDouble(myAllPrice));
                        setReductionPrice(position, myAllPrice);
                    } else {//余额减掉订单金额后小于零的情况,就算一下,它能折多少钱
                        // Order exceeds the balance: with 30 left, a 50 order signs only 30 and
                        // the total reaches the limit.
                        singAddMoney = Arith.add(singAddMoney, DoubleFormatter.forDouble(d_surplusBalance.toString()));
                        setReductionPrice(position, d_surplusBalance + "");
                    }
                } else if (str_singType.equals("3")) {//单次有限额
                    // Cap is the smaller of the per-use limit and the balance; e.g. per-use 20
                    // with 30 left caps at 20, so a 50 order signs 20 and a 15 order signs 15.
                    Double reductionMoney = (d_onceMoney > d_surplusBalance ? d_surplusBalance : d_onceMoney);
                    if (reductionMoney >= DoubleFormatter.forDouble(myAllPrice)) {
                        singAddMoney = Arith.add(singAddMoney, DoubleFormatter.forDouble(myAllPrice));
                        setReductionPrice(position, myAllPrice);
                        //减订单总金额
                    } else {
                        singAddMoney = Arith.add(singAddMoney, reductionMoney);
                        setReductionPrice(position, String.valueOf(reductionMoney));
                        //减reductionMoney金额
                    }
                }
                //减去对应的金额
                if (myOptionListener != null)
                    myOptionListener.onRemoveMoney(DoubleFormatter.forDouble(getReductionPrices(position)));
                iv_selsignbill.setSelected(true);
                getIsSingingList()[position] = true;
                // Rebinding refreshes the selected image and every row's remaining balance.
                notifyDataSetChanged();
            } else {
                Toast.showToast("您当月签单限额已经使用完");
            }
        }
    }

    /**
     * Rebuilds the goods rows from scratch on each bind and sums price times amount through
     * Arith.add; e.g. two items at 12.5 and one at 8 give 33.0 before DoubleFormatter.format.
     */
    private void initGoodsLayout(final LinearLayout llGoods, List<ConfirmOrder.Goods> goods, int postion) {
        llGoods.removeAllViews();
        double allMoney = 0.0;
        for (int i = 0; i < goods.size(); i++) {
            // Inflated with no parent, so the item layout's own root layout parameters are not
            // applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail, null);
            ImageView imageLogo = (ImageView) view.findViewById(R.id.image_logo);
            ImageLoader.loadImageFromUrl(mContext, goods.get(i).getGoodsImg(), imageLogo, R.drawable.place_holder);
            TextView goodsNameText = (TextView) view.findViewById(R.id.text_goods_name);
            goodsNameText.setText(goods.get(i).getGoodsName());
            TextView priceText = (TextView) view.findViewById(R.id.text_price);
            TextView amountText = (TextView) view.findViewById(R.id.text_amount);
            TextView windowText = (TextView) view.findViewById(R.id.tv_windows);
            priceText.setText("¥ " + DoubleFormatter.format(goods.get(i).getPrice()));
            priceText.setTextColor(ContextCompat.getColor(mContext, R.color.orders_orange));
            amountText.setText("x" + goods.get(i).getGoodsAmount());
            windowText.setVisibility(View.INVISIBLE);
            View line = view.findViewById(R.id.line);
            // Hides the divider only under the last goods row.
            if (i == goods.size() - 1)
                line.setVisibility(View.INVISIBLE);
            else line.setVisibility(View.VISIBLE);
            double d = goods.get(i).getGoodsAmount();
            allMoney = Arith.add(allMoney, goods.get(i).getPrice() * d);
            llGoods.addView(view);
        }
        // Stores the formatted total for this row; getOrderPrice and setSignAdd read it from here.
        setOrderPrice(postion, DoubleFormatter.format(allMoney));
    }

    //隐藏软键盘
    private void hideSoftInput(final ViewHolder holder) {
        holder.getView(R.id.relativelayout_canteen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        holder.getView(R.id.ll_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        holder.getView(R.id.linearlayout_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    public void setGetRemarkListener(GetRemarksListener getRemarksListener) {
        this.getRemarksListener = getRemarksListener;
    }

    public void setGetEatNumberListener(GetEatNumberListener getEatNumberListener) {
        this.getEatNumberListener = getEatNumberListener;
    }

    public void setCurrentFocus(View view) {
        this.currentFocus = view;
    }

    public interface GetRemarksListener {
        void getRemark(String remarks, int position);
    }

    public interface GetEatNumberListener {
        void getPeoNum(int peoNum, int position);
    }

    public boolean[] getIsSingingList() {
        // With no array set, returns a new all-false array sized to the item count, and writes
        // into that array are not kept.
        return isSingingList == null ? new boolean[getItemCount()] : isSingingList;
    }

    /**
     * Replaces every selection with false; it does not adjust singAddMoney or reductionPrices.
     */
    public ConfirmOrderAdapter setIsSingingList(int newNum) {
        isSingingList = new boolean[newNum];
        return this;
    }

    private String getOrderPrice(int position) {
        // Returns "0" when the array is null or empty, or the position is out of range; an
        // in-range slot never written returns null.
        return orderPrices == null || orderPrices.length < 1 || orderPrices.length <= position ? "0" : orderPrices[position];
    }

    public ConfirmOrderAdapter setOrderPrices(int size) {
        orderPrices = new String[size];
        return this;
    }

    public void setOrderPrice(int position, String money) {
        // Out-of-range positions are ignored.
        if (orderPrices != null && orderPrices.length >= 1 && orderPrices.length > position)
            orderPrices[position] = money;
    }

    public ConfirmOrderAdapter setReductionPrices(int size) {
        reductionPrices = new String[size];
        return this;
    }

    private String getReductionPrices(int position) {
        // Same bounds rule as getOrderPrice: "0" outside the array, null for a slot never written.
        return reductionPrices == null || reductionPrices.length < 1 || reductionPrices.length <= position ? "0" : reductionPrices[position];
    }

    public void setReductionPrice(int position, String money) {
        if (reductionPrices != null && reductionPrices.length >= 1 && reductionPrices.length > position)
            reductionPrices[position] = money;
    }

    public String[] getReductionPrice() {
        // Tests isSingingList rather than reductionPrices; when it is null a new array of nulls
        // sized to the item count is returned.
        return isSingingList == null ? new String[getItemCount()] : reductionPrices;
    }


    /**
     * onRemoveMoney receives a row's signed amount when signing is applied, onAddMoney the same
     * amount when it is cancelled.
     */
    public interface OptionMoneyListener {

        void onAddMoney(double money);

        void onRemoveMoney(double money);
    }
}
