/*
 * Shows one order's detail screen: a header, the ordered goods and a footer in a RecyclerView,
 * plus a status line, a pickup-window row, three bottom action slots and a complain link. initView
 * reads selState and selType from the host activity's intent, builds the adapter and asks the
 * presenter to load. The presenter answers through updateView, which picks labels, styles and
 * click handlers from the order status and the complaint status, then rebuilds the list. Clicks
 * open yes/no dialogs, payment or password popups, or other screens, and send cancel, confirm,
 * withdraw, delete or pay requests back to the presenter. The order is reloaded by the reload
 * button, by an OrderParams event or on return from the comment screen, and onDestroy releases the
 * EventBus registration, presenter work and any running countdown.
 */
package com.hd.kzs.orders.orderdetail.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.Constants;
import com.hd.kzs.mine.mealcard.recharge.RechargeActivity;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.password.view.PayPasswordActivity;
import com.hd.kzs.orders.allorderlist.model.OrderParams;
import com.hd.kzs.orders.comment.view.OrderCommentActivity;
import com.hd.kzs.orders.complain.view.ComplainActivity;
import com.hd.kzs.orders.orderdetail.OrderDetailContract;
import com.hd.kzs.orders.orderdetail.model.OrderDetailMo;
import com.hd.kzs.orders.orderdetail.presenter.OrderDetailAdapter;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.customview.PayPopuWindow;
import com.hd.kzs.util.density.DensityUtil;
import com.hd.kzs.util.dialog.CustomDialog;
import com.hd.kzs.util.popupwindow.CornerPopupWindow;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeSupport;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.timecount.OrderDetailCountDown;
import com.hd.kzs.util.timeutil.DateUtils;
import com.hd.kzs.util.toast.Toast;
import com.hd.kzs.util.wxpay.WeChatCallBackMo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of the order detail contract. Beyond the list that backs the adapter, the latest
 * countdown and the signing data, it keeps no order state of its own. It renders whatever
 * OrderDetailMo the presenter passes to updateView.
 */
public class OrderDetailFragment extends BaseFragment implements OrderDetailContract.IOrderDetailView {
    /**
     * Request code used when opening the comment screen. onActivityResult reloads the order only
     * when a result comes back under this code.
     */
    public static final int COMMENT = 100;
    @BindView(R.id.linearlayout_network_unavailable)
    LinearLayout mNetworkLinearLayout;
    @BindView(R.id.linearlayout_content)
    LinearLayout mContentLinearLayout;
    @BindView(R.id.linearlayout_bottom)
    RelativeLayout mBottomLinearLayout;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * The three operate slots are reused by every status branch in updateView. Views keep their
     * text, colour, background, visibility and listener between renders, so each branch has to set
     * or clear the properties it relies on, or they keep the values from the previous render.
     */
    @BindView(R.id.text_operate1)
    TextView mOperate1Text;
    @BindView(R.id.text_operate2)
    TextView mOperate2Text;
    @BindView(R.id.text_operate3)
    TextView mOperate3Text;
    @BindView(R.id.text_order_status)
    TextView mOrderStatusText;
    @BindView(R.id.text_canteen_address)
    TextView mCanteenAddressText;
    @BindView(R.id.text_order_number)
    TextView mTextOrderNumber;
    /**
     * Complain link. Only the status 3 and status 8 branches make it visible; status 5 hides it
     * explicitly.
     */
    @BindView(R.id.text_complain)
    TextView mComplainText;
    @BindView(R.id.btn_reload)
    TextView mReloadBtn;
    /**
     * Row that initWindow fills with either the payment countdown or the pickup window badges.
     * initView shows it only when selState is 1.
     */
    @BindView(R.id.linearlayout_window)
    LinearLayout mWindowLinearLayout;
    /**
     * Root layout used as the anchor view for the payment channel popup and the pay-password
     * popups.
     */
    @BindView(R.id.relativelayout_main)
    RelativeLayout mMainRelativeLayout;

    private OrderDetailContract.IOrderDetailPresenter presenter;
    /**
     * selState and selType are read from the host intent in initView and passed to the adapter
     * constructor, so they have to be read before initRecycler runs.
     */
    private int selState;
    private int selType;
    /**
     * Backing list handed to mAdapter. updateView refills it as an empty header bean, the order's
     * goods, then an empty footer bean, and getItemViewType depends on exactly that shape.
     */
    private List<OrderDetailMo.OrderADTOBean.OrderGoodsItemADTOsBean>  mData = new ArrayList<>();
    private OrderDetailAdapter mAdapter;
    /**
     * Channel passed to CornerPopupWindow when it opens, together with the amount; nothing in this
     * class assigns it another value.
     */
    private int mPayChannel = 1;

    /**
     * Countdown started by countDownTimer for unpaid orders. It is kept here so that onDestroy can
     * cancel it.
     */
    private OrderDetailCountDown countDown ;
    private SigningMo signingMo;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    /**
     * Takes no arguments because the fragment reads its inputs from the host activity's intent in
     * initView.
     */
    public static OrderDetailFragment newInstance() {
        OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
        return orderDetailFragment;
    }

    @Override
    public void initView(View root) {
        // Both extras default to 0 when the host intent does not carry them, which sends selState
        // into the else branch below.
        selState = getActivity().getIntent().getIntExtra("selState", 0);
        selType = getActivity().getIntent().getIntExtra("selType", 0);
        mTitleText.setText(R.string.order_details);
        // The adapter is created before presenter.start() because updateView fills mData and
        // notifies the adapter only when it is non-null. setPresenter must already have run,
        // otherwise this call throws a NullPointerException.
        initRecycler();
        presenter.start();
        // Registration enables the OrderParams and WeChatCallBackMo subscribers further down;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // With selState 1 the window row replaces the diner count text. Any other value, including
        // the default 0, shows the count and hides the row.
        if (selState == 1){
            mTextOrderNumber.setVisibility(View.GONE);
            mWindowLinearLayout.setVisibility(View.VISIBLE);
        }else {
            mTextOrderNumber.setVisibility(View.VISIBLE);
            mWindowLinearLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Sets up a vertical, non-reversed list. The adapter is created only once, and later calls
     * reattach the existing one.
     */
    private void initRecycler(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        if (mAdapter == null) {
            mAdapter = new OrderDetailAdapter(getActivity(), R.layout.header_order_detail, mData,
                    new MultiItemTypeSupport<OrderDetailMo.OrderADTOBean.OrderGoodsItemADTOsBean>() {
                        @Override
                        public int getLayoutId(int viewType) {
                            int layoutId;
                            // View type 0 maps to the header layout, 2 to the footer layout, and
                            // every other type to the goods item layout.
                            layoutId = viewType == 0 ? R.layout.header_order_detail : viewType == 2 ? R.layout
                                    .footer_order_detail : R.layout.item_order_detail;
                            return layoutId;
                        }

                        @Override
                        public int getItemViewType(int position, OrderDetailMo.OrderADTOBean
                                .OrderGoodsItemADTOsBean orderDetailMo) {

                            // The first position is the header and the last is the footer. For
                            // example, three goods give mData five entries: 0 is the header, 1 to
                            // 3 are items and 4 is the footer. With no goods the list holds two
                            // entries, the header at 0 and the footer at 1.
                            int type = (position == 0 ? 0 : (position == (mData.size() - 1) ? 2 : 1));
                            return type;
                        }
                    },selState,selType);
        }
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void updateView(OrderDetailMo orderDetailMo) {

        // initWindow runs first, so the window row is cleared and rebuilt on every render,
        // including reloads from events or the reload button.
        initWindow(orderDetailMo);
        // Each case sets the status text, the diner count and the action slots. After the switch,
        // the address, the right-pinning of operate2 and the list refresh run for every status.
        switch (orderDetailMo.getOrderADTO().getStatus()) {
            // Status 1 is the branch labelled 未支付. Operate1 pays through showPopupWindow, operate2
            // can offer sign payment, and operate3 cancels the order.
            case 1:
                mOrderStatusText.setText("未支付");
                mOperate1Text.setText("去支付");
                // The diner count comes from the tableware number in brackets; for example, a
                // tableware count of 2 shows (2人用餐).
                mTextOrderNumber.setText("(" + orderDetailMo.getOrderADTO().getTablewareNum() + "人用餐)");
                // In this class, black text on the positive drawable marks the main call to
                // action. Grey text on the negative drawable marks secondary actions or inactive
                // status labels.
                mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_positive);
                mOperate1Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The amount charged is the real amount, shown as 实付: the discount is
                        // already taken off it.
                        double payMoney = orderDetailMo.getOrderADTO().getOrderRealMoney();
                        showPopupWindow(orderDetailMo.getOrderADTO().getOrderNo(),
                                payMoney);
                    }
                });

                // Sign payment is offered only when payModel is 9 and no derate money applies. For
                // example, a derateMoney of 0.5 takes the else branch, which blanks operate2 and
                // hides it.
                if (orderDetailMo.getOrderADTO().getPayModel() == 9  && orderDetailMo.getOrderADTO().getDerateMoney()<=0){
                    // Clicking 签单支付 goes through paySign, which checks the month before it asks
                    // for the pay password.
                    mOperate2Text.setText("签单支付");
                    mOperate2Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                    mOperate2Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_positive);
                    mOperate2Text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paySign(orderDetailMo);
                        }
                    });

                    // Inside this branch both conditions already hold, so operate1 is hidden and
                    // operate2 takes the right-hand position with a fixed size and margin.
                    if (orderDetailMo.getOrderADTO().getDerateMoney() <=0){
                        if (orderDetailMo.getOrderADTO().getPayModel() == 9){
                            mOperate1Text.setVisibility(View.GONE);
                            //按钮靠右、垂直居中
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)
                                    getResources().getDimension(R.dimen.x186),
                                    (int) getResources().getDimension(R.dimen.y62));
                            // The two rules pin the button to the parent's right edge and centre
                            // it vertically. The x186 and y62 dimensions give its width and
                            // height, and x26 gives its right margin.
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.linearlayout_bottom);
                            params.addRule(RelativeLayout.CENTER_VERTICAL, R.id.linearlayout_bottom);
                            params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.x26), 0);
                            mOperate2Text.setLayoutParams(params);
                        }else {
                            mOperate1Text.setVisibility(View.VISIBLE);
                        }
                    }else {
                        mOperate2Text.setVisibility(View.GONE);
                        mOperate1Text.setVisibility(View.VISIBLE);
                    }

                }else {
                    mOperate2Text.setText("");
                    // A resource id of 0 removes the background drawable entirely, so the blank
                    // slot draws nothing.
                    mOperate2Text.setBackgroundResource(0);
                    mOperate2Text.setVisibility(View.GONE);
                }

                // Only this branch gives operate3 an action. Statuses 2, 5, 7, 9 and the default
                // case blank its text and background.
                mOperate3Text.setText("取消订单");
                mOperate3Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_gray));
                mOperate3Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                mOperate3Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In these yes/no dialogs the negative button is labelled 是 and performs
                        // the action, while the positive 否 button does nothing. Every yes/no
                        // confirm dialog in this class uses that pairing.
                        new CustomDialog.Builder(getActivity())
                                .setTitle("取消订单")
                                .setMessage("您确定要取消订单吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.cancelOrderHttp(orderDetailMo.getOrderADTO().getOrderNo());
                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //nothing to do
                                    }
                                })
                                .create()
                                .show();

                    }
                });
                break;

            case 2:
                // Status 2, labelled 已支付, offers only cancellation, in the grey negative style,
                // and blanks the text and background of operate2 and operate3.
                mOrderStatusText.setText("已支付");
                mOperate1Text.setText("取消订单");
                // Visibility is set explicitly because an unpaid render of the same order hides
                // operate1 when sign payment is offered.
                mOperate1Text.setVisibility(View.VISIBLE);
                mTextOrderNumber.setText("(" + orderDetailMo.getOrderADTO().getTablewareNum() + "人用餐)");
                mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_gray));
                mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                mOperate1Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("取消订单")
                                .setMessage("您确定要取消订单吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.cancelOrderHttp(orderDetailMo.getOrderADTO().getOrderNo());
                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //nothing to do
                                    }
                                })
                                .create()
                                .show();
                    }
                });
                mOperate2Text.setText("");
                mOperate2Text.setBackgroundResource(0);
                mOperate3Text.setText("");
                mOperate3Text.setBackgroundResource(0);

                break;

            case 3:
                // Status 3 reads as 已完成 once the complaint status is above 0, otherwise as 已接单.
                if (orderDetailMo.getOrderADTO().getUserCommplaintStatus() > 0) {
                    mOrderStatusText.setText("已完成");
                } else {
                    mOrderStatusText.setText("已接单");
                }
                // Operate1, operate2 and the complain link start hidden here, and only the
                // complaint cases and canCommplaint checks below turn them back on. For example,
                // complaint status 0 with canCommplaint 0 leaves all three hidden.
                mOperate1Text.setVisibility(View.GONE);
                mOperate2Text.setVisibility(View.GONE);
                mComplainText.setVisibility(View.GONE);
                mTextOrderNumber.setText("(" + orderDetailMo.getOrderADTO().getTablewareNum() + "人用餐)");
                // Complaint status 1 offers withdrawal through cancelComplain. Statuses 2, 3 and 4
                // show the grey labels 已关闭, 已退款 and 已撤诉 on operate1. Any other value leaves
                // operate1 hidden.
                switch (orderDetailMo.getOrderADTO().getUserCommplaintStatus()) {
                    case 1:
                        mOrderStatusText.setText("已完成");
                        mOperate1Text.setText("撤诉");
                        mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                        mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                        mOperate1Text.setVisibility(View.VISIBLE);
                        mOperate1Text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("撤诉")
                                        .setMessage("您确定要撤诉吗？")
                                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Withdrawing a complaint needs both the canteen id
                                                // and the order number.
                                                presenter.cancelComplain(orderDetailMo.getOrderADTO()
                                                        .getCanteenId(), orderDetailMo.getOrderADTO().getOrderNo());
                                            }
                                        })
                                        .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //nothing to do
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        });
                        break;

                    case 2:
                        mOrderStatusText.setText("已完成");
                        mOperate1Text.setText("已关闭");
                        mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_gray));
                        mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                        mOperate1Text.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mOrderStatusText.setText("已完成");
                        mOperate1Text.setText("已退款");
                        mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_gray));
                        mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                        mOperate1Text.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        mOrderStatusText.setText("已完成");
                        mOperate1Text.setText("已撤诉");
                        mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_gray));
                        mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                        mOperate1Text.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // A canCommplaint value of exactly 1 is the only one that shows the complain link.
                // Confirming the link's dialog opens ComplainActivity with the canteenId and
                // orderNo extras.
                if (orderDetailMo.getOrderADTO().getCanCommplaint() == 1) {
                    mComplainText.setVisibility(View.VISIBLE);
                    mComplainText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("投诉")
                                    .setMessage("您确定要投诉吗？")
                                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.putExtra("canteenId", orderDetailMo.getOrderADTO().getCanteenId());
                                            intent.putExtra("orderNo", orderDetailMo.getOrderADTO().getOrderNo());
                                            ActivityUtils.push(getActivity(), ComplainActivity.class, intent);
                                        }
                                    })
                                    .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //nothing to do
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    });

                    // userCommplaintStatus = 0 时显示确认取餐按钮
                    if (orderDetailMo.getOrderADTO().getUserCommplaintStatus() == 0) {
                        // This pickup confirmation uses the negative style, while the equivalent
                        // button in status 9 uses the positive style.
                        mOperate2Text.setText("确认取餐");
                        mOperate2Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                        mOperate2Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                        mOperate2Text.setVisibility(View.VISIBLE);
                        mOperate2Text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("我已取餐")
                                        .setMessage("您确定要取餐吗？")
                                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                presenter.confirmOrderHttp(orderDetailMo.getOrderADTO().getOrderNo());
                                            }
                                        })
                                        .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //nothing to do
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        });

                    }
                }

                // 投诉状态不为初始化时展示删除订单按钮
                if (orderDetailMo.getOrderADTO().getUserCommplaintStatus() > 0) {
                    mOperate2Text.setVisibility(View.VISIBLE);
                    mOperate2Text.setText("删除订单");
                    mOperate2Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                    mOperate2Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                    mOperate2Text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("删除订单")
                                    .setMessage("您确定要删除订单吗？")
                                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // deleteOrder takes a list, so the single order number
                                            // is wrapped in a one-element list.
                                            List<String> orderNos = new ArrayList<>();
                                            orderNos.add(orderDetailMo.getOrderADTO().getOrderNo());
                                            presenter.deleteOrder(orderNos);
                                        }
                                    })
                                    .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //nothing to do
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    });

                }
                break;

            case 5:
                // Status 5 always shows 已完成 and a delete button on operate2. It then blanks
                // operate1 and operate3 and hides operate1 and the complain link before the
                // complaint switch may reuse operate1.
                mOrderStatusText.setText("已完成");
                mTextOrderNumber.setText("(" + orderDetailMo.getOrderADTO().getTablewareNum() + "人用餐)");
                mOperate2Text.setVisibility(View.VISIBLE);
                mOperate2Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                mOperate2Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                mOperate2Text.setText("删除订单");
                mOperate2Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("删除订单")
                                .setMessage("您确定要删除订单吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        List<String> orderNos = new ArrayList<>();
                                        orderNos.add(orderDetailMo.getOrderADTO().getOrderNo());
                                        presenter.deleteOrder(orderNos);
                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //nothing to do
                                    }
                                })
                                .create()
                                .show();
                    }
                });
                // Clearing operate1's text matters here: the check after the switch moves operate2
                // to the right only when operate1's text is empty.
                mOperate1Text.setVisibility(View.GONE);
                mOperate1Text.setText("");
                mOperate1Text.setBackgroundResource(0);
                mOperate3Text.setText("");
                mOperate3Text.setBackgroundResource(0);
                mComplainText.setVisibility(View.GONE);
                // In this status the complain link is only enabled or disabled, true for complaint
                // status 1 and false for 2 to 4. Operate1 takes its labels from string resources
                // instead of literals.
                switch (orderDetailMo.getOrderADTO().getUserCommplaintStatus()) {
                    case 1:
                        mComplainText.setEnabled(true);
                        mOperate1Text.setText(R.string.withdrawal);
                        mOperate1Text.setVisibility(View.VISIBLE);
                        mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                        mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                        mOperate1Text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("撤诉")
                                        .setMessage("您确定要撤诉吗？")
                                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                presenter.cancelComplain(orderDetailMo.getOrderADTO()
                                                                .getCanteenId(),
                                                        orderDetailMo.getOrderADTO().getOrderNo());
                                            }
                                        })
                                        .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //nothing to do
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        });
                        break;
                    case 2:
                        mComplainText.setEnabled(false);
                        mOperate1Text.setText(R.string.has_closed);
                        mOperate1Text.setVisibility(View.VISIBLE);
                        mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_gray));
                        mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                        break;
                    case 3:
                        mComplainText.setEnabled(false);
                        mOperate1Text.setText(R.string.has_refund);
                        mOperate1Text.setVisibility(View.VISIBLE);
                        mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_gray));
                        mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                        break;
                    case 4:
                        mComplainText.setEnabled(false);
                        mOperate1Text.setText(R.string.has_withdrawal);
                        mOperate1Text.setVisibility(View.VISIBLE);
                        mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_gray));
                        mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                        break;
                    default:
                        break;
                }
                break;

            case 8:
                // 投诉状态不为未投诉时  订单状态显示为已完成
                if (orderDetailMo.getOrderADTO().getUserCommplaintStatus() > 0) {
                    mOrderStatusText.setText("已完成");
                } else {
                    mOrderStatusText.setText("待评价");
                }
                // As in status 3, operate1, operate2 and the complain link start hidden, and the
                // complaint status and canCommplaint checks below show them again.
                mOperate1Text.setVisibility(View.GONE);
                mOperate2Text.setVisibility(View.GONE);
                mComplainText.setVisibility(View.GONE);
                mTextOrderNumber.setText("(" + orderDetailMo.getOrderADTO().getTablewareNum() + "人用餐)");

                // 投诉状态为未投诉时展示评论按钮，点击跳转到订单评论页面
                if (orderDetailMo.getOrderADTO().getUserCommplaintStatus() == 0) {
                    mOperate1Text.setVisibility(View.VISIBLE);
                    // The same resource id is also sent below as the status extra.
                    mOperate1Text.setText(R.string.orders_comment_canteen);
                    mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                    mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_positive);
                    mOperate1Text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("canteenId", orderDetailMo.getOrderADTO().getCanteenId());
                            // The comment screen receives the order id rather than the order
                            // number, plus the whole order object. The status extra is the int
                            // resource id of the string, not its text.
                            intent.putExtra("orderId", orderDetailMo.getOrderADTO().getId());
                            intent.putExtra("status", R.string.orders_comment_canteen);
                            intent.putExtra("goods", orderDetailMo.getOrderADTO());
                            // Pushed with COMMENT so that onActivityResult reloads this order when
                            // the comment screen returns.
                            ActivityUtils.push(getActivity(), OrderCommentActivity.class, intent, COMMENT);
                        }
                    });
                }

                // When complaints are allowed, only complaint status 0 gets the link, and the else
                // branch shows the complaint outcome on operate1 instead. For example,
                // canCommplaint 1 with complaint status 2 shows neither the link nor the 已关闭
                // label, because operate1 stays hidden from above.
                if (orderDetailMo.getOrderADTO().getCanCommplaint() == 1) {
                    if (orderDetailMo.getOrderADTO().getUserCommplaintStatus() == 0) {
                        mComplainText.setVisibility(View.VISIBLE);
                        mComplainText.setText("投诉");
                        mComplainText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("投诉")
                                        .setMessage("您确定要投诉吗？")
                                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent();
                                                intent.putExtra("canteenId", orderDetailMo.getOrderADTO()
                                                        .getCanteenId());
                                                intent.putExtra("orderNo", orderDetailMo.getOrderADTO().getOrderNo());
                                                ActivityUtils.push(getActivity(), ComplainActivity.class, intent);
                                            }
                                        })
                                        .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //nothing to do
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        });
                    }

                } else {
                    switch (orderDetailMo.getOrderADTO().getUserCommplaintStatus()) {

                        case 1:
                            mOperate1Text.setText("撤诉");
                            mOperate1Text.setVisibility(View.VISIBLE);
                            mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                            mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                            mOperate1Text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new CustomDialog.Builder(getActivity())
                                            .setTitle("撤诉")
                                            .setMessage("您确定要撤诉吗？")
                                            .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    presenter.cancelComplain(orderDetailMo.getOrderADTO()
                                                            .getCanteenId(), orderDetailMo.getOrderADTO().getOrderNo());
                                                }
                                            })
                                            .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //nothing to do
                                                }
                                            })
                                            .create()
                                            .show();
                                }


                            });
                            break;
                        case 2:
                            mOperate1Text.setText("已关闭");
                            mOperate1Text.setVisibility(View.VISIBLE);
                            mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_gray));
                            mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                            // Cases 2 to 4 remove the listener so that a grey status label cannot
                            // re-run a handler from an earlier render, such as the withdrawal
                            // dialog.
                            mOperate1Text.setOnClickListener(null);
                            break;
                        case 3:
                            mOperate1Text.setText("已退款");
                            mOperate1Text.setVisibility(View.VISIBLE);
                            mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_gray));
                            mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                            mOperate1Text.setOnClickListener(null);
                            break;
                        case 4:
                            mOperate1Text.setText("已撤诉");

                            mOperate1Text.setVisibility(View.VISIBLE);

                            mOperate1Text.setOnClickListener(null);
                            mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(),
                                    R.color.base_gray));
                            mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);

                            break;
                        default:
                            break;
                    }

                }
                // Any complaint status above 0 turns operate2 into the delete button, whatever the
                // value of canCommplaint.
                if (orderDetailMo.getOrderADTO().getUserCommplaintStatus() > 0) {
                    mOperate2Text.setText("删除订单");
                    mOperate2Text.setVisibility(View.VISIBLE);
                    mOperate2Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                    mOperate2Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                    mOperate2Text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("删除订单")
                                    .setMessage("您确定要删除订单吗？")
                                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            List<String> orderNos = new ArrayList<>();
                                            orderNos.add(orderDetailMo.getOrderADTO().getOrderNo());
                                            presenter.deleteOrder(orderNos);
                                        }
                                    })
                                    .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //nothing to do
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    });

                    // This check runs before the shared one after the switch and applies the same
                    // right-pinning when operate1 has no text.
                    if (mOperate1Text.getText().toString().length() <= 0) {
                        //按钮靠右、垂直居中
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources()
                                .getDimension(R.dimen.x186), (int) getResources().getDimension(R.dimen.y62));
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.linearlayout_bottom);
                        params.addRule(RelativeLayout.CENTER_VERTICAL, R.id.linearlayout_bottom);
                        params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.x26), 0);
                        mOperate2Text.setLayoutParams(params);
                    }
                }
                break;

            case 9:
                // Status 9, labelled 待取餐, puts pickup confirmation on operate1. While
                // isComplained() is false it also puts a complain button on operate2, in place of
                // the separate complain link.
                mOrderStatusText.setText("待取餐");
                mOperate1Text.setText("我已取餐");
                mOperate1Text.setVisibility(View.VISIBLE);
                mTextOrderNumber.setText("(" + orderDetailMo.getOrderADTO().getTablewareNum() + "人用餐)");
                mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_positive);
                mOperate1Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("我已取餐")
                                .setMessage("您确定要取餐吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This is the same confirmOrderHttp call that the 确认取餐
                                        // button sends in status 3.
                                        presenter.confirmOrderHttp(orderDetailMo.getOrderADTO().getOrderNo());
                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //nothing to do
                                    }
                                })
                                .create()
                                .show();
                    }
                });

                if (!orderDetailMo.getOrderADTO().isComplained()) {
                    mOperate2Text.setText("投诉");
                    mOperate2Text.setVisibility(View.VISIBLE);
                    mOperate2Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                    mOperate2Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                    mOperate2Text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("投诉")
                                    .setMessage("您确定要投诉吗？")
                                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.putExtra("canteenId", orderDetailMo.getOrderADTO().getCanteenId());
                                            intent.putExtra("orderNo", orderDetailMo.getOrderADTO().getOrderNo());
                                            ActivityUtils.push(getActivity(), ComplainActivity.class, intent);
                                        }
                                    })
                                    .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //nothing to do
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    });
                } else {
                    // Once the order has been complained about, operate2 loses its text and
                    // background.
                    mOperate2Text.setText("");
                    mOperate2Text.setBackgroundResource(0);
                }
                mOperate3Text.setText("");
                mOperate3Text.setBackgroundResource(0);
                break;

            case 7:
                // Status 7, labelled 已取消, allows only deletion, placed on operate1, and blanks
                // operate2 and operate3.
                mOrderStatusText.setText("已取消");
                mOperate1Text.setText("删除订单");
                mOperate1Text.setVisibility(View.VISIBLE);
                mTextOrderNumber.setText("(" + orderDetailMo.getOrderADTO().getTablewareNum() + "人用餐)");
                mOperate1Text.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                mOperate1Text.setBackgroundResource(R.drawable.shape_order_detail_bottom_negative);
                mOperate1Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("删除订单")
                                .setMessage("您确定要删除订单吗？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        List<String> orderNos = new ArrayList<>();
                                        orderNos.add(orderDetailMo.getOrderADTO().getOrderNo());
                                        presenter.deleteOrder(orderNos);
                                    }
                                })
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //nothing to do
                                    }
                                })
                                .create()
                                .show();
                    }
                });
                mOperate2Text.setText("");
                mOperate2Text.setBackgroundResource(0);
                mOperate3Text.setText("");
                mOperate3Text.setBackgroundResource(0);
                break;

            default:
                // Any status not listed blanks all three slots. Because operate1's text is then
                // empty, the check below still moves operate2 to the right.
                mOperate1Text.setText("");
                mOperate1Text.setBackgroundResource(0);
                mOperate2Text.setText("");
                mOperate2Text.setBackgroundResource(0);
                mOperate3Text.setText("");
                mOperate3Text.setBackgroundResource(0);
                break;
        }
        // The canteen address is set after the switch, so every status shows it.
        mCanteenAddressText.setText(orderDetailMo.getOrderADTO().getCanteenAddress());

        // This check runs for every status. When operate1 ended up with no text, operate2 gets a
        // fixed size, right alignment and a margin. The new params stay on the view for later
        // renders, because nothing in this class puts the layout's original params back.
        if (mOperate1Text.getText().toString().length() <= 0) {
            //按钮靠右、垂直居中
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getResources().getDimension
                    (R.dimen.x186),
                    (int) getResources().getDimension(R.dimen.y62));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.linearlayout_bottom);
            params.addRule(RelativeLayout.CENTER_VERTICAL, R.id.linearlayout_bottom);
            params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.x26), 0);
            mOperate2Text.setLayoutParams(params);
        }


        // The list is rebuilt in the shape getItemViewType expects: an empty bean at index 0 for
        // the header, then the goods, then an empty bean at the end for the footer. For example,
        // two goods give four entries: header 0, items 1 and 2, footer 3.
        mData.clear();
        mData.add(new OrderDetailMo.OrderADTOBean.OrderGoodsItemADTOsBean());
        mData.addAll(orderDetailMo.getOrderADTO().getOrderGoodsItemADTOs());
        mData.add(new OrderDetailMo.OrderADTOBean.OrderGoodsItemADTOsBean());
        if (mAdapter != null) {
            // Before notifyDataSetChanged redraws every row, the adapter receives the whole order
            // plus its pay model, sort value and canteen phone.
            mAdapter.refresh(orderDetailMo);
            mAdapter.setPayMode(orderDetailMo.getOrderADTO().getPayModel());
            mAdapter.setOrderSortVal(orderDetailMo.getOrderADTO().getOrderSortVal());
            mAdapter.setPhone(orderDetailMo.getOrderADTO().getCanteenContactPhone());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * [签单支付]
     * @param orderDetailMo
     */
    private void paySign(OrderDetailMo orderDetailMo) {
        // A null or empty eat time is passed on as an empty string.
        String eatTime = "";
        if (!TextUtils.isEmpty(orderDetailMo.getOrderADTO().getEatTime())){
            eatTime =  orderDetailMo.getOrderADTO().getEatTime();
        }
        // The eat time is reformatted from the year-month-day hour-minute-second style to the
        // month-only style, and that result is parsed as an int below.
        String eatM = DateUtils.upDateState(eatTime, DateUtils.DateStyleYMD_HMS, DateUtils.DateStyle_M);

        int nowM = DateUtils.month();


        // Sign payment is allowed only when the eat month equals DateUtils.month(). For example, a
        // month string "3" parses to 3, and a current month of 4 shows the toast and stops. A
        // month string that is not numeric makes parseInt throw NumberFormatException.
        if (nowM != Integer.parseInt(eatM)){
            Toast.showToast("签单支付只适用于当月");
        }else {
            // A signing money of exactly 0 falls back to the real order money. For example,
            // signing 0 with real 18.5 charges 18.5, while signing 12 charges 12.
            showSingPopupWindow(orderDetailMo.getOrderADTO().getOrderNo(),
                    orderDetailMo.getOrderADTO().getSigningMoney() == 0 ? orderDetailMo.getOrderADTO().getOrderRealMoney() :orderDetailMo.getOrderADTO().getSigningMoney());
        }
    }

    /**
     * [签单支付-输入密码]
     * @param orderNo
     * @param signingMoney
     */
    public void showSingPopupWindow(String orderNo, double signingMoney){
        // Whether a pay password exists is read from the UserInfoMo stored in SharedInfo. A
        // missing record is treated like having no password and leads to the set-password dialog.
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo != null && userInfoMo.isPayPassword()){
            PayPopuWindow payPopuWindow = new PayPopuWindow(getActivity());
            payPopuWindow.showPopu(getContext(), mMainRelativeLayout, new PayPopuWindow
                    .PayPassInputCompleteListener() {
                @Override
                public void payPassInputComplete(String password) {
                    // Channel 9 is the only commit in this class that carries the entered password
                    // and an amount. The popup is dismissed after the request has been handed to
                    // the presenter.
                    presenter.commitOrderHttp(orderNo, 9, password,signingMoney);
                    payPopuWindow.dissmissPopu();
                }
            });

        }else {
            // Without a pay password the dialog offers only the button that opens
            // PayPasswordActivity, with the sign-payment message.
            new CustomDialog.Builder(getActivity())
                    .setLayout(R.layout.dialog_no_pay_pwd)
                    .setTitle(getString(R.string.not_set_pay_pwd))
                    .setMessage(getString(R.string.must_set_pay_sign_pwd))
                    .setPositiveButton(getString(R.string.go_to_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityUtils.push(getActivity(), PayPasswordActivity.class);
                        }
                    })
                    .create()
                    .show();
        }

    }

    /**
     * Rebuilds the window row from scratch on each render. Status 1 gets a countdown text, any
     * other status with window names gets a bracketed list of name badges, and every other case
     * leaves the row empty.
     */
    private void initWindow(OrderDetailMo orderDetailMo){
        // Cancelled (7) and awaiting-pickup (9) orders show an empty window row, also after a
        // refresh that follows a countdown.
        mWindowLinearLayout.removeAllViews();
        if (orderDetailMo.getOrderADTO().getStatus() == 7 || orderDetailMo.getOrderADTO().getStatus() == 9){
            return;
        }

        if(orderDetailMo.getOrderADTO().getStatus() == 1){
            mWindowLinearLayout.removeAllViews();
             TextView textView = new TextView(getActivity());
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
            // TextView.setTextSize(float) takes scaled pixels, so these sizes follow the user's
            // font scale.
            textView.setTextSize(10);
            mWindowLinearLayout.addView(textView);
            // countDownTimer may leave this text empty when a time is missing or cannot be parsed,
            // or when the difference falls outside the one-hour range.
            countDownTimer(orderDetailMo, textView);

        }else if (orderDetailMo.getOrderADTO().getWindowNames()!= null){

            mWindowLinearLayout.removeAllViews();

            TextView textView1 = new TextView(getActivity());
            textView1.setText("( 取餐窗口 : ");
            textView1.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
            textView1.setTextSize(10);
            mWindowLinearLayout.addView(textView1);
            List<String> windowNames = new ArrayList<>();

            // Duplicate names are dropped while the order of first appearance is kept, using a
            // linear contains check. For example, names [A, B, A] become [A, B].
            for (int i = 0;i < orderDetailMo.getOrderADTO().getWindowNames().size();i++){
                if (!windowNames.contains(orderDetailMo.getOrderADTO().getWindowNames().get(i))){
                    windowNames.add(orderDetailMo.getOrderADTO().getWindowNames().get(i));
                }
            }

            // Each name becomes a centred 12dp square badge, with " - " between neighbours but not
            // after the last one. For example, [A, B] renders as ( 取餐窗口 : A - B ).
            for (int i = 0;i < windowNames.size();i++){
                TextView textView = new TextView(getActivity());
                textView.setText(windowNames.get(i));
                textView.setTextSize(8);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                textView.setBackgroundResource(R.drawable.shape_order_detail_window);

                // dip2px converts 12dp to pixels for the current screen density, so the badge
                // keeps the same physical size across devices.
                textView.setWidth(DensityUtil.dip2px(getActivity(), 12));
                textView.setHeight(DensityUtil.dip2px(getActivity(), 12));
                textView.setGravity(Gravity.CENTER);

                mWindowLinearLayout.addView(textView);
                if (i != (windowNames.size() - 1)){
                    TextView textView2 = new TextView(getActivity());
                    textView2.setText(" - ");
                    textView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                    mWindowLinearLayout.addView(textView2);
                }
            }

            TextView textView2 = new TextView(getActivity());
            textView2.setText(" )");
            textView2.setTextSize(10);
            textView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));

            mWindowLinearLayout.addView(textView2);
        }
    }

    /**
     * Uses the same pay-password gate as showSingPopupWindow, but the entered password goes to
     * presenter.balancePay and the no-password dialog shows the must_set_pay_pwd message.
     */
    @Override
    public void mBalancePay(String orderNo) {
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo != null && userInfoMo.isPayPassword()){
            PayPopuWindow payPopuWindow = new PayPopuWindow(getActivity());
            payPopuWindow.showPopu(getContext(), mMainRelativeLayout, new PayPopuWindow
                    .PayPassInputCompleteListener() {
                @Override
                public void payPassInputComplete(String password) {
                    presenter.balancePay(orderNo, password);
                    payPopuWindow.dissmissPopu();
                }
            });

        }else {
            new CustomDialog.Builder(getActivity())
                    .setLayout(R.layout.dialog_no_pay_pwd)
                    .setTitle(getString(R.string.not_set_pay_pwd))
                    .setMessage(getString(R.string.must_set_pay_pwd))
                    .setPositiveButton(getString(R.string.go_to_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityUtils.push(getActivity(), PayPasswordActivity.class);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Stores the signing data handed over by the presenter.
     */
    @Override
    public void setSingData(SigningMo signingMo) {
        this.signingMo = signingMo;
    }

    @Override
    public void setViewData(OrderDetailMo orderDetail) {

    }



    /**
     * Either pays directly or offers a choice of channel. Each commit here sends an empty password
     * and an amount of 0. The popup's balancePay, alipayPay and mmPay callbacks map to channels 1,
     * 2 and 3.
     */
    private void showPopupWindow(String orderNo, double totalMoney) {
        // This is an exact double comparison with 0: only a total of exactly 0.0 commits with
        // channel 1 and skips the popup, while 0.01, for example, still opens it.
        if (totalMoney == 0) {
            presenter.commitOrderHttp(orderNo, 1, "",0);
        } else {
            // 绑定点击事件 订单支付接口
            CornerPopupWindow popupWindow = new CornerPopupWindow();
            // mMainRelativeLayout anchors the popup, and the current mPayChannel and the total are
            // passed in for it to show.
            popupWindow.showPopupWindow(getActivity(), mMainRelativeLayout, mPayChannel, totalMoney);

            popupWindow.setOnPayChannelListener(new CornerPopupWindow.OnPayChannelListener() {
                @Override
                public void balancePay() {
                    presenter.commitOrderHttp(orderNo, 1, "",0);
                }

                @Override
                public void alipayPay() {
                    presenter.commitOrderHttp(orderNo, 2, "",0);
                }

                @Override
                public void mmPay() {
                    presenter.commitOrderHttp(orderNo, 3, "",0);
                }
            });

        }
    }

    /**
     * Has to be called before initView, because initView calls presenter.start() right away.
     */
    @Override
    public void setPresenter(OrderDetailContract.IOrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the loading dialog inherited from BaseFragment.
     */
    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    /**
     * Only code 300 is handled: it hides the network-unavailable panel and shows the content and
     * the bottom bar. Any other code changes nothing.
     */
    @Override
    public void showLoading(int code) {
        if (code == 300) {
            mNetworkLinearLayout.setVisibility(View.INVISIBLE);
            mBottomLinearLayout.setVisibility(View.VISIBLE);
            mContentLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For code 300, INVISIBLE hides the content while keeping its space in the layout, and the
     * reload button is wired to presenter.start() so that the whole load runs again.
     */
    @Override
    public void hideLoading(int code) {
        if (code == 300) {
            mNetworkLinearLayout.setVisibility(View.VISIBLE);
            mBottomLinearLayout.setVisibility(View.INVISIBLE);
            mContentLinearLayout.setVisibility(View.INVISIBLE);
            mReloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.start();
                }
            });
        }
    }

    /**
     * Closes the host activity, the same action as back() and toOrdersActivity().
     */
    @Override
    public void finishOrderDetailActivity() {
        getActivity().finish();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Undo what initView and the countdown set up: pending requests, presenter polling, the
        // EventBus registration and the running timer.
        presenter.cancelRound();
        presenter.cancelRequests();
        EventBus.getDefault().unregister(this);
        // countDown is null when no unpaid order ever started a countdown during this fragment's
        // life.
        if (countDown != null){
            countDown.cancel();
        }
        super.onDestroy();
    }

    /**
     * Bound to the back view in the title bar; finishes the host activity.
     */
    @OnClick(R.id.text_back)
    public void back() {
        getActivity().finish();
    }

    /**
     * Opens the recharge screen through ActivityUtils without extras.
     */
    @Override
    public void toRechargeActivity() {
        ActivityUtils.push(getActivity(), RechargeActivity.class);
    }

    @Override
    public void toOrdersActivity() {
        getActivity().finish();
    }

    /**
     * Any OrderParams event posted on the default bus reloads the order on the main thread; the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countDown(OrderParams orderParams) {
        presenter.start();
    }

    /**
     * 从别的页面返回时回调接口方法
     * 或者说是从新的页面中关闭的时候回调此接口方法
     *
     * @param requestCode 请求码   用来确定数据是从那个页面回调回来的
     * @param resultCode  结果码  用来判断回调结果是成功失败，一般会利用默认的两个 （ RESULT_CANCELED ）    RESULT_OK
     * @param data        Intent    回调回来的数据都会存放在这里
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the COMMENT request code triggers a reload. The result code and data are ignored,
        // so returning from the comment screen by cancelling also reloads.
        if (requestCode == COMMENT) {
            presenter.start();
        }
    }

    // 微信支付结果回调观察者
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatPaySuccess(WeChatCallBackMo weChatCallBackMo) {
        // 判断来源和响应码后再去更改订单状态，响应码是0 表示成功
        if (weChatCallBackMo.getFrom() == 2) {
            if (weChatCallBackMo.getCode() == 0) {
                // The order number comes from the static Constants.orderNo rather than from the
                // order on screen, so the state update applies to whatever value that field holds
                // when the event arrives. Results with any other from value are ignored.
                presenter.setOrderState(Constants.orderNo);
            }
        }
    }

    /**
     * 倒计时
     */
    private void countDownTimer(OrderDetailMo orderDetailMo, TextView textView){
        String eatTime = orderDetailMo.getOrderADTO().getEatTime();
        String serverCurrentDate = orderDetailMo.getOrderADTO().getServerCurrentDate();

        // Null or empty times leave the newly added text view blank and start no countdown.
        if (eatTime == null || TextUtils.isEmpty(eatTime) || serverCurrentDate == null || TextUtils.isEmpty(serverCurrentDate)){
            return;
        }

        // Both strings are parsed with the same pattern and the device's default time zone, so
        // only the difference between them matters.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date d1=null,d2=null;
        try {
             d1=simpleDateFormat.parse(eatTime);
             d2=simpleDateFormat.parse(serverCurrentDate);
        }catch (ParseException e){
            e.printStackTrace();
        }

        if (d1 == null || d2 == null){
            textView.setText("");
            return;
        }

        long eat = d1.getTime(); //用餐时间
        long current = d2.getTime();//当前服务器时间
        // Milliseconds until the eat time measured against the server's clock, so the device clock
        // does not change the length.
        long result = (eat - current);
        // Only 0 < result < 3,600,000 ms starts a timer. For example, eat 12:30:00 and server
        // 12:10:00 give 1,200,000 ms, a 20-minute countdown, while server 11:30:00 gives exactly
        // 3,600,000 ms and no countdown.
        if (result <= 0 || result >= 1000 * 60 * 60){
            // 已过期或超过1小时的订单不倒计时
            textView.setText("");
            return;
        }

        // The countdown ticks every 1000 ms and writes into textView. The instance replaces the
        // countDown field so onDestroy can cancel it.
        countDown = new OrderDetailCountDown(result,
                1000,textView);
        countDown.start();//开始计时
    }
}
