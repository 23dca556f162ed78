/*
 * Retrofit service declaration for the app's server calls. Each method binds a relative POST path
 * to a request model and returns an RxJava 1 Observable. Most responses are wrapped in HttpResult,
 * which carries a status code, message and payload. getRedPackage, setStatusManager, balancePay,
 * getDerateType and setPaySigning instead map the whole response body straight onto their model
 * type, so no HttpResult envelope is read for them. JSON methods send their single argument as the
 * request body through the Retrofit instance's converter. uploadImage and complain are multipart,
 * with each map entry becoming one named part.
 */
package com.hd.kzs.util.retrofitnetwork;

import com.hd.kzs.check.confirmorder.model.BalancePayMo;
import com.hd.kzs.check.confirmorder.model.BalancePayParms;
import com.hd.kzs.check.confirmorder.model.CommitOrderMo;
import com.hd.kzs.check.confirmorder.model.CommitOrderParms;
import com.hd.kzs.check.confirmorder.model.CommitSignParms;
import com.hd.kzs.check.confirmorder.model.DerateTypeMo;
import com.hd.kzs.check.confirmorder.model.DerateTypeParmars;
import com.hd.kzs.check.confirmorder.model.OrderStatusMo;
import com.hd.kzs.check.confirmorder.model.OrderStatusParms;
import com.hd.kzs.check.confirmorder.model.StatusManagerParms;
import com.hd.kzs.common.model.AddExcepInfoParams;
import com.hd.kzs.common.model.BalanceMo;
import com.hd.kzs.common.model.BalanceParams;
import com.hd.kzs.common.model.CanTakeFoodMo;
import com.hd.kzs.common.model.CanTakeFoodParams;
import com.hd.kzs.common.model.VersionCheckParams;
import com.hd.kzs.common.model.VersionMo;
import com.hd.kzs.enter.canteen.model.MerchantsSettledParams;
import com.hd.kzs.enter.unit.model.EnterprisesSettledParams;
import com.hd.kzs.login.login.model.LoginParms;
import com.hd.kzs.login.login.model.SmsCodeParms;
import com.hd.kzs.login.settingpassword.model.SettingPasswordParams;
import com.hd.kzs.mine.authentication.model.AuthenticateMsgMo;
import com.hd.kzs.mine.authentication.model.CancelAuthenticateParams;
import com.hd.kzs.mine.company.model.CompanyMo;
import com.hd.kzs.mine.company.model.SearchCompanyParams;
import com.hd.kzs.mine.duty.model.CertificateMo;
import com.hd.kzs.mine.duty.model.DutyMo;
import com.hd.kzs.mine.duty.model.DutyParams;
import com.hd.kzs.mine.interest.model.GetHabitParams;
import com.hd.kzs.mine.interest.model.HabitMo;
import com.hd.kzs.mine.interest.model.UpdateHabitParams;
import com.hd.kzs.mine.mealcard.model.RechargeMo;
import com.hd.kzs.mine.mealcard.model.RechargeParams;
import com.hd.kzs.mine.mealcard.model.TransactionRecordMo;
import com.hd.kzs.mine.mealcard.model.TransactionRecordParams;
import com.hd.kzs.mine.mealcard.model.UploadRechargeNoMo;
import com.hd.kzs.mine.mealcard.model.UploadRechargeNoParms;
import com.hd.kzs.mine.messagedetail.MessageDetailMo;
import com.hd.kzs.mine.messagedetail.MessageDetailParms;
import com.hd.kzs.mine.messageprompt.model.MessageMo;
import com.hd.kzs.mine.messageprompt.model.MessageParams;
import com.hd.kzs.mine.mine.model.AvatarMo;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.mine.mine.model.UpdateAvatarParams;
import com.hd.kzs.mine.mine.model.UpdateImgMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.mine.model.UserInfoParams;
import com.hd.kzs.mine.mine.model.UserSignParams;
import com.hd.kzs.mine.password.model.AddPasswordParams;
import com.hd.kzs.order.aroundcanteenlist.model.ExternalCanteenList;
import com.hd.kzs.order.aroundcanteenlist.model.ExternalCanteenListParms;
import com.hd.kzs.order.canteeninfo.model.CanteenInfo;
import com.hd.kzs.order.canteeninfo.model.CanteenInfoParms;
import com.hd.kzs.order.goodsdetail.model.GoodsCommentsParms;
import com.hd.kzs.order.goodsdetail.model.GoodsDetail;
import com.hd.kzs.order.goodsdetail.model.GoodsDetailParms;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenList;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenListParms;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuList;
import com.hd.kzs.order.internalcanteenmenu.model.CanteenMenuParms;
import com.hd.kzs.order.internalcanteenmenu.model.Date;
import com.hd.kzs.order.internalcanteenmenu.model.RedPackageMo;
import com.hd.kzs.order.internalcanteenmenu.model.RedPackageParmars;
import com.hd.kzs.order.internalcanteenmenu.model.SupplyTime;
import com.hd.kzs.order.internalcanteenmenu.model.SupplyTimeParms;
import com.hd.kzs.orders.allorderlist.model.DeleteOrdersParams;
import com.hd.kzs.orders.allorderlist.model.OrderParams;
import com.hd.kzs.orders.allorderlist.model.OrdersDueMo;
import com.hd.kzs.orders.comment.model.CommentTagMo;
import com.hd.kzs.orders.comment.model.CommentTagParams;
import com.hd.kzs.orders.comment.model.GoodsCommentParams;
import com.hd.kzs.orders.comment.model.ShopCommentParams;
import com.hd.kzs.orders.complain.model.CancelComplainParams;
import com.hd.kzs.orders.complain.model.ComplainParams;
import com.hd.kzs.orders.hasordernow.model.ConfirmOrderParams;
import com.hd.kzs.orders.orderdetail.model.OrderDetailMo;
import com.hd.kzs.orders.orderdetail.model.OrderDetailParms;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations, so each method needs its POST path
 * and either a Body or a PartMap parameter. Each Observable is cold: nothing is sent until it is
 * subscribed, and every new subscription sends a new request. Two paths are shared by more than
 * one method. userCtrl/updateUserInfo is used by updateUserAvatar and updateHabit with different
 * bodies and result types. CancelAuthenticateParams is the body for both cancelAuthenticate and
 * getAuthenticateMsg. Several methods, such as enterprisesSettled and settingPassword, decode the
 * payload into the same type they send.
 */
public interface Api {

    //1.上传异常信息
    @POST("appExcepInfoCtrl/addExcepInfo")
    Observable<HttpResult<AddExcepInfoParams>> addExcepInfo(@Body AddExcepInfoParams comple);

    //2.版本检测
    @POST("softwareVersionCtrl/getSoftwareVersionInfo")
    Observable<HttpResult<VersionMo>> versionCheck(@Body VersionCheckParams versionCheckParams);

    //3.登录界面
    //3.1.获取验证码
    @POST("userCtrl/verificationCode")
    Observable<HttpResult<UserInfoMo>> getSmsCode(@Body SmsCodeParms smsCodeParms);

    //3.2.登录
    @POST("userCtrl/login")
    Observable<HttpResult<UserInfoMo>> login(@Body LoginParms loginParms);

    //4.首页界面
    //4.1.食堂一周营业状态
    @POST("canteenBaseInfoCtrl/canteenWeekBusinessStatus")
    Observable<HttpResult<Date>> getDate(@Body SupplyTimeParms supplyTimeParms);

    //4.2.内部食堂列表
    @POST("canteenBaseInfoCtrl/canteenList")
    Observable<HttpResult<CanteenList>> internalCateenList(@Body CanteenListParms canteenListParms);

    //4.3.内部餐厅菜单展示
    @POST("goodsInfoCtrl/getCanteenGoodsInfo")
    Observable<HttpResult<CanteenMenuList>> getCanteenMenu(@Body CanteenMenuParms canteenListParms);

    //4.4.查询食堂提供可提供供应类型的时间
    @POST("canteenBaseInfoCtrl/getCanteenSupplyCategory")
    Observable<HttpResult<SupplyTime>> getSupplyTime(@Body SupplyTimeParms supplyTimeParms);

    //4.5.活动弹窗接口
    @POST("activityCtrl/add")
    Observable<RedPackageMo> getRedPackage(@Body RedPackageParmars redPackageParmars);

    //4.6.签约额度头部
    @POST("userCtrl/userSigningMoney")
    Observable<HttpResult<SigningMo>> getSigningQuota(@Body UserSignParams userSignParams);

    //外部食堂列表
    @POST("canteenBaseInfoCtrl/externalCanteenBaseInfo")
    Observable<HttpResult<ExternalCanteenList>> getExternalCanteenList(@Body ExternalCanteenListParms externalCanteenListParms);

    //5.食堂详情界面
    @POST("canteenBaseInfoCtrl/canteenBaseInfoDetail")
    Observable<HttpResult<CanteenInfo>> getCanteenInfo(@Body CanteenInfoParms canteenInfoParms);

    //6.商品详情界面
    @POST("goodsInfoCtrl/goodsInfoDetail")
    Observable<HttpResult<GoodsDetail>> getGoodsDetail(@Body GoodsDetailParms canteenInfoParms);

    //7.商品评价界面
    @POST("orderGoodsCommentsCtrl/getGoodsComments")
    Observable<HttpResult<GoodsDetail.GoodsCommentMo>> getGoodsComments(@Body GoodsCommentsParms goodsCommentsParms);

    //8.评论标签
    @POST("sysDefCommentsLabelCtrl/getCommentsLabel")
    Observable<HttpResult<CommentTagMo>> getCommentTags(@Body CommentTagParams commentTagParams);

    //8.评论界面
    @POST("orderGoodsCommentsCtrl/addGoodsComments")
    Observable<HttpResult<GoodsCommentParams>> commentGood(@Body GoodsCommentParams params);

    /**
     * Posts a comment on a canteen as a whole rather than on one goods item, as commentGood does.
     * Like several methods here, the result payload is typed as ShopCommentParams, the same class
     * as the request body.
     */
    @POST("canteenMonthCommentsCtrl/addComments")
    Observable<HttpResult<ShopCommentParams>> commentShop(@Body ShopCommentParams params);

    //9.确认订单界面的提交接口
    @POST("userCtrl/addOrders")
    Observable<HttpResult<CommitOrderMo>> commitOrder(@Body CommitOrderParms commitOrderParms);

    //10.我的
    //10.1 我的信息
    @POST("userCtrl/myInfo")
    Observable<HttpResult<UserInfoMo>> getUserInfo(@Body UserInfoParams userInfoParams);

    //修改个人信息（头像）
    @POST("userCtrl/updateUserInfo")
    Observable<HttpResult<UpdateImgMo>> updateUserAvatar(@Body UpdateAvatarParams updateAvatarParams);

    //图片上传
    @Multipart
    @POST("userCtrl/uploadFile")
    Observable<HttpResult<AvatarMo>> uploadImage(@PartMap() Map<String, RequestBody> params);

    //11.余额
    @POST("userAmtCtrl/getUserAmtInfo")
    Observable<HttpResult<BalanceMo>> getBalance(@Body BalanceParams balanceParams);

    //12.绑定公司
    //12.1 搜索公司
    @POST("enterpriseCtrl/searchEnterprise")
    Observable<HttpResult<CompanyMo>> searchCompany(@Body SearchCompanyParams searchCompanyParams);

    //12.2 企业入驻
    @POST("enterpriseCtrl/enterpriseEnter")
    Observable<HttpResult<EnterprisesSettledParams>> enterprisesSettled(@Body EnterprisesSettledParams enterprisesSettledParams);

    //13. 修改 / 添加密码
    //13.1 设置登录 / 支付密码
    @POST("userCtrl/moidfyOrAddLoginPassword")
    Observable<HttpResult<SettingPasswordParams>> settingPassword(@Body SettingPasswordParams loginPasswordParams);

    //13.2 新增支付密码
    @POST("userPayPasswordCtrl/addUserPayPassword")
    Observable<HttpResult<AddPasswordParams>> addPayPassword(@Body AddPasswordParams addPasswordParams);

    //14. 我的信息
    //14.1 更新个人信息
    @POST("userCtrl/updateUserInfo")
    Observable<HttpResult<UpdateHabitParams>> updateHabit(@Body UpdateHabitParams updateHabitParams);

    //15. 资料认证界面
    //15.1 撤销用户认证
    @POST("userCtrl/repealApprove")
    Observable<HttpResult<CancelAuthenticateParams>> cancelAuthenticate(@Body CancelAuthenticateParams cancelAuthenticateParams);

    //15.2 获取用户认证信息
    @POST("enterpriseEmployeesLinkCtrl/userApproveInfo")
    Observable<HttpResult<AuthenticateMsgMo>> getAuthenticateMsg(@Body CancelAuthenticateParams cancelAuthenticateParams);

    //16. 职务认证
    //16.1 职务列表
    @POST("enterpriseCtrl/searchPosition")
    Observable<HttpResult<DutyMo>> getDuty(@Body DutyParams dutyParams);

    //16.2 添加或修改企业账号关联信息
    @POST("enterpriseEmployeesLinkCtrl/addOrUpdateEnterpriseEmployees")
    Observable<HttpResult<CertificateMo>> certficate(@Body CertificateMo certificateMo);

    //17.1 消息
    @POST("sysMessageCtrl/getMessageList")
    Observable<HttpResult<MessageMo>> getMessages(@Body MessageParams messageParams);

    //17.2 消息详情
    @POST("sysMessageCtrl/messageDetail")
    Observable<HttpResult<MessageDetailMo>> getMessageDetail(@Body MessageDetailParms messageDetailParms);

    //18. 哪些事需要我知道-设置习惯
    @POST("sysDefHabitCtrl/getHabit")
    Observable<HttpResult<HabitMo>> getHabits(@Body GetHabitParams getHabitParams);

    //19. 单位充值界面
    //19.1 充值帐户明细
    @POST("rechargeCtrl/rechargeDetail")
    Observable<HttpResult<TransactionRecordMo>> getTransactionRecord(@Body TransactionRecordParams transactionRecordParams);

    //19.2 充值
    @POST("userCtrl/userRecharge")
    Observable<HttpResult<RechargeMo>> recharge(@Body RechargeParams rechargeParams);

    //19.3 支付宝充值取消，上传支付宝单号
    @POST("rechargeCtrl/alipayRechargeCancel")
    Observable<HttpResult<UploadRechargeNoMo>> uploadRechargeNo(@Body UploadRechargeNoParms uploadRechargeNoParms);

    //20. 查询过期的订单
    @POST("orderCtrl/getPastOrderDTOs")
    Observable<HttpResult<OrdersDueMo>> getExpiredOrders(@Body OrderParams orderParams);

    //20.1. 查询分餐/定时的待收餐订单 （即进餐管家）
    @POST("orderCtrl/getCanTakeFoodOrderDTOs")
    Observable<HttpResult<CanTakeFoodMo>> isCanTakeFood(@Body CanTakeFoodParams canTakeFoodParams);

    //20.1.1 处理分餐订单 （即处理进餐管家）
    @POST("orderCtrl/orderPayStatusManager")
    Observable<BalancePayMo> setStatusManager(@Body StatusManagerParms statusManagerParms);


    //20.2 查询可转单订单
    @POST("orderCtrl/getNoPastOrderDTOs")
    Observable<HttpResult<OrdersDueMo>> getDueOrders(@Body OrderParams orderParams);

    //20.3 查询过期的分餐订单 （即查询即食订单）
    @POST("orderCtrl/getImmediatelyOrderDTOs")
    Observable<HttpResult<OrdersDueMo>> getExpiredFried(@Body OrderParams orderParams);

    //21. 转单
    @POST("orderCtrl/updateOrderStatus")
    Observable<HttpResult<ConfirmOrderParams>> confirmOrders(@Body ConfirmOrderParams confirmOrderParams);

    //22. 前往订单详情界面
    //22.1 订单信息接口
    @POST("orderCtrl/orderDetail")
    Observable<HttpResult<OrderDetailMo>> getOrderDetail(@Body OrderDetailParms orderDetailParms);

    //22.2 余额支付
    @POST("userCtrl/balancePay")
    Observable<BalancePayMo> balancePay(@Body BalancePayParms balancePay);

    //22.2.1 获取满减类型
    @POST("orderCtrl/getDerateType")
    Observable<DerateTypeMo> getDerateType(@Body DerateTypeParmars derateParmars);

    //22.2.2 获取订单支付状态
    @POST("orderCtrl/getOrderStatus")
    Observable<HttpResult<OrderStatusMo>> getOrderStatus(@Body OrderStatusParms orderStatusParms);

    //22.3.1 删除订单
    @POST("orderCtrl/delOrderList")
    Observable<HttpResult<DeleteOrdersParams>> deleteOrders(@Body DeleteOrdersParams deleteOrdersParams);

    //22.3.2 取消投诉
    @POST("userComplaintCtrl/updateComplain")
    Observable<HttpResult<CancelComplainParams>> cancelComplain(@Body CancelComplainParams cancelComplainParams);

    //22.4 提交投诉信息
    @Multipart
    @POST("userComplaintCtrl/addComplain")
    Observable<HttpResult<ComplainParams>> complain(@PartMap() Map<String, RequestBody> params);

    //23. 签约额度支付
    @POST("userCtrl/signingPay")
    Observable<BalancePayMo> setPaySigning(@Body CommitSignParms balancePayParms);

    //24 食堂入驻
    @POST("canteenBaseInfoCtrl/canteenEnter")
    Observable<HttpResult<MerchantsSettledParams>> merchantsSettled(@Body MerchantsSettledParams merchantsSettledParams);
}
