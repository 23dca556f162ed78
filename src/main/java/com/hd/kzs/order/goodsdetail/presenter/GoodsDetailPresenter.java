/*
 * Acts as the presenter for a goods detail screen. start shows the view's loading state and
 * fetches the detail for the goods id given at construction, then stores the result and hands it
 * to the view. The two cart methods edit the ShoppingCartMo singleton, grouping goods and
 * varieties under canteen slots matched by canteen, supply type and related fields. Each request's
 * subscription is registered with RxApiManager under a string key recorded in keys, and
 * cancelRequests cancels every recorded key.
 */
package com.hd.kzs.order.goodsdetail.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.order.goodsdetail.GoodsDetailContract;
import com.hd.kzs.order.goodsdetail.model.GoodsCommentsParms;
import com.hd.kzs.order.goodsdetail.model.GoodsDetail;
import com.hd.kzs.order.goodsdetail.model.GoodsDetailParms;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsDetailPresenter implements GoodsDetailContract.IGoodsDetailPresenter {

	/**
	 * Keys of the subscriptions this presenter has registered with RxApiManager, walked by
	 * cancelRequests. A key is appended once per request, so repeated requests add duplicate
	 * entries.
	 */
	private List<String> keys = new ArrayList<>();

	private GoodsDetailContract.IGoodsDetailView mIGoodsDetailView;
	private long                                 mGoodsId;
	/**
	 * Last goods detail received from the server. It stays null until the first successful detail
	 * request, so showGoodsDetail does nothing before then.
	 */
	private GoodsDetail                          mGoodsDetail;
	/**
	 * The cart singleton and its canteen list are re-read at the start of each cart method rather
	 * than kept between calls.
	 */
	private ShoppingCartMo mShoppingCartMo;
	private List<ShoppingCartMo.Canteen>  mCanteens;

	public GoodsDetailPresenter(GoodsDetailContract.IGoodsDetailView IGoodsDetailView, long goodsId) {
		mIGoodsDetailView = IGoodsDetailView;
		mGoodsId = goodsId;
	}

	@Override
	public void showGoodsDetail() {
		if (mGoodsDetail != null) {
			mIGoodsDetailView.notifyDataSetChanged(mGoodsDetail);
		}
	}

	@Override
	public void addToShoppingCart(ShoppingCartMo.Canteen froomAdressCanteen) {
		// Only the first goods of the passed canteen is used, so its goods list must hold at least
		// one element. Three outcomes are tried in order: raise the amount of an existing goods,
		// add the goods to a matching slot, or add a new slot.
		mShoppingCartMo = ShoppingCartMo.getInstance();
		mCanteens = mShoppingCartMo.getCanteens();
		if(mCanteens != null && mCanteens.size() > 0){
			int size = mCanteens.size();
			// Same canteen slot already holds this goods: increase its amount
			for (int i = 0; i < size; i++) {
				ShoppingCartMo.Canteen shoppingCartCanteen = mCanteens.get(i);
				// A slot matches on canteen id, supply type, meal type id and date; supply type 2 also needs
				// the same cool selection time, while supply type 1 needs nothing more. Any other
				// supply type never matches, so the goods falls through to a new slot.
				if(froomAdressCanteen.getCanteenId() == shoppingCartCanteen.getCanteenId()
						&& froomAdressCanteen.getSupplyType() == shoppingCartCanteen.getSupplyType()
						&& froomAdressCanteen.getMealTypeId()==shoppingCartCanteen.getMealTypeId()
						&& froomAdressCanteen.getDate().equals(shoppingCartCanteen.getDate())
						&& (froomAdressCanteen.getSupplyType() == 1 && froomAdressCanteen.getMealTypeId()==shoppingCartCanteen.getMealTypeId() && froomAdressCanteen.getDate().equals(shoppingCartCanteen.getDate())
						||froomAdressCanteen.getSupplyType() == 2 &&  froomAdressCanteen.getStr_cool_seltime().equals(shoppingCartCanteen.getStr_cool_seltime()))){
					int goodsSize = mCanteens.get(i).getGoodses().size();
					for (int j = 0; j < goodsSize; j++) {
						ShoppingCartMo.Canteen.Goods goods = mCanteens.get(i).getGoodses().get(j);
						// Goods match by id only. For example, a slot holding goods 5 with amount
						// 2 becomes amount 3 and the method returns, so the later loops never run.
						if(goods.getGoodsId() == froomAdressCanteen.getGoodses().get(0).getGoodsId()){
							Log.e("1","购物车不为空，商品一样加数字");
							int amount = mCanteens.get(i).getGoodses().get(j).getAmount();
							mCanteens.get(i).getGoodses().get(j).setAmount(amount + 1);
							return;
						}
					}
				}
			}
			// Same canteen slot without this goods: add it with amount 1
			for (int i = 0; i < size; i++) {
				ShoppingCartMo.Canteen shoppingCartCanteen = mCanteens.get(i);
				// Same slot test as above, written more directly. It is reached only when no
				// matching slot already contains the goods.
				if(froomAdressCanteen.getCanteenId() == shoppingCartCanteen.getCanteenId()
						&& froomAdressCanteen.getSupplyType() == shoppingCartCanteen.getSupplyType()
						&& froomAdressCanteen.getMealTypeId()==shoppingCartCanteen.getMealTypeId()
						&& froomAdressCanteen.getDate().equals(shoppingCartCanteen.getDate())
						&& (froomAdressCanteen.getSupplyType() == 1 || froomAdressCanteen.getSupplyType() == 2 && froomAdressCanteen.getStr_cool_seltime().equals(shoppingCartCanteen.getStr_cool_seltime()))){
					Log.e("2","购物车不为空，商品不一样加商品");
					ShoppingCartMo.Canteen.Goods froomDatagoods = froomAdressCanteen.getGoodses().get(0);
					// A fresh Goods with amount 1 is built rather than reusing the passed one,
					// copying its id, name, price, logo and variety id.
					ShoppingCartMo.Canteen.Goods goods = new ShoppingCartMo.Canteen.Goods();
					goods.setAmount(1);
					goods.setGoodsId(froomDatagoods.getGoodsId());
					goods.setGoodsName(froomDatagoods.getGoodsName());
					goods.setPrice(froomDatagoods.getPrice());
					goods.setLogo(froomDatagoods.getLogo());
					goods.setVarietieId(froomDatagoods.getVarietieId());
					mCanteens.get(i).getGoodses().add(goods);
					return;
				}
			}
			// No matching canteen slot: add the whole canteen
			Log.e("3","购物车不为空，食堂不一样");
			// Here the caller's canteen object itself is appended, so its goods keep whatever
			// amounts they already carry. The empty-cart branch below instead builds a copy with
			// the amount set to 1.
			mCanteens.add(froomAdressCanteen);
		}else {
			Log.e("4","购物车为空");
			// The cart is null or empty: build a new list holding a copy of the passed canteen
			// with one goods at amount 1, and store that list on the cart singleton with
			// setCanteens.
			mCanteens = new ArrayList<>();
			ShoppingCartMo.Canteen canteen = new ShoppingCartMo.Canteen();
			List<ShoppingCartMo.Canteen.Goods> goodsList = new ArrayList<>();
			ShoppingCartMo.Canteen.Goods goods = new ShoppingCartMo.Canteen.Goods();
			ShoppingCartMo.Canteen.Goods froomDatagoods = froomAdressCanteen.getGoodses().get(0);
			goods.setGoodsName(froomDatagoods.getGoodsName());
			goods.setGoodsId(froomDatagoods.getGoodsId());
			goods.setPrice(froomDatagoods.getPrice());
			goods.setAmount(1);
			goods.setLogo(froomDatagoods.getLogo());
			goods.setVarietieId(froomDatagoods.getVarietieId());
			goodsList.add(goods);
			canteen.setGoodses(goodsList);
			canteen.setCanteenName(froomAdressCanteen.getCanteenName());
			canteen.setCanteenId(froomAdressCanteen.getCanteenId());
			canteen.setCanteenType(froomAdressCanteen.getCanteenType());
			canteen.setCanteenAddress(froomAdressCanteen.getCanteenAddress());
			canteen.setDate(froomAdressCanteen.getDate());
			canteen.setMealTypeId(froomAdressCanteen.getMealTypeId());
			canteen.setMealType(froomAdressCanteen.getMealType());
			canteen.setLogo(froomAdressCanteen.getLogo());
			canteen.setSupplyType(froomAdressCanteen.getSupplyType());
			canteen.setStr_cool_seltime(froomAdressCanteen.getStr_cool_seltime());
			canteen.setSigningAuthorization(froomAdressCanteen.getSigningAuthorization());
			mCanteens.add(canteen);
			mShoppingCartMo.setCanteens(mCanteens);
		}
		Log.e("详情", new Gson().toJson(ShoppingCartMo.getInstance()));
	}

	@Override
	public void addVarietieToShoppingCart(ShoppingCartMo.Canteen froomDataCanteen, int VarietieId) {
		// Variety counts are kept per slot in the slot's varieties list, not its goods list. A
		// slot matches on canteen id and supply type, plus cool selection time for supply type 2.
		// Date and meal type are not compared, so the first slot matching those fields is used.
		// When the cart is empty or no slot matches, nothing is changed.
		mShoppingCartMo = ShoppingCartMo.getInstance();
		mCanteens = mShoppingCartMo.getCanteens();
		if(mCanteens != null && mCanteens.size() > 0){
			int CanteenSize = mCanteens.size();
			for (int i = 0; i < CanteenSize; i++) {
				ShoppingCartMo.Canteen shoppingCartCanteen = mCanteens.get(i);
				if(froomDataCanteen.getCanteenId() == shoppingCartCanteen.getCanteenId()
						&& froomDataCanteen.getSupplyType()==shoppingCartCanteen.getSupplyType()
						&&(froomDataCanteen.getSupplyType() == 1 || froomDataCanteen.getSupplyType() == 2 && froomDataCanteen.getStr_cool_seltime().equals(shoppingCartCanteen.getStr_cool_seltime()))){
					int varietieSize = 0;
					if(shoppingCartCanteen.getVarieties() != null && shoppingCartCanteen.getVarieties().size() > 0){
						varietieSize = shoppingCartCanteen.getVarieties().size();
						for (int j = 0; j < varietieSize; j++) {
							ShoppingCartMo.Canteen.Varietie varietie = mCanteens.get(i).getVarieties().get(j);
							// A variety with the same id gets 1 added to its amount and the method
							// stops. Otherwise a new entry with amount 1 is appended to this
							// slot's list.
							if(varietie.getVarietieId() == VarietieId){
								int amount = varietie.getAmount();
								varietie.setAmount(amount + 1);
								Log.e("加品类数量", new Gson().toJson(mCanteens));
								return;
							}
						}
						ShoppingCartMo.Canteen.Varietie varietie = new ShoppingCartMo.Canteen.Varietie();
						varietie.setVarietieId(VarietieId);
						varietie.setAmount(1);
						mCanteens.get(i).getVarieties().add(varietie);

						return;
					}else {
						// The slot has no varieties yet (null or empty list), so it gets a new
						// list holding one entry at amount 1.
						List<ShoppingCartMo.Canteen.Varietie> varieties = new ArrayList<>();
						ShoppingCartMo.Canteen.Varietie varietie = new ShoppingCartMo.Canteen.Varietie();
						varietie.setVarietieId(VarietieId);
						varietie.setAmount(1);
						varieties.add(varietie);
						mCanteens.get(i).setVarieties(varieties);
						Log.e("新的品类数组",new Gson().toJson(mCanteens));
						return;
					}
				}
			}
		}
	}

	@Override
	public void start() {
		// The loading indicator is shown before the request, and both the success and failure
		// callbacks hide it.
		showLoading();
		getGoodsDetailHttp();
	}

	@Override
	public void showLoading() {
		mIGoodsDetailView.showLoading();
	}

	@Override
	public void hideLoading() {
		mIGoodsDetailView.hideLoading();
	}

	private void getGoodsDetailHttp() {
		UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
		// The request carries the stored user's id, token and phone number plus the app version
		// name, all read from SharedInfo at call time.
		GoodsDetailParms goodsDetailParms = new GoodsDetailParms(userInfoMo.getId(), userInfoMo.getUserToken(), mGoodsId);
		goodsDetailParms.setVersion(TelephoneUtil.getVersionName());
		goodsDetailParms.setMobilephone(userInfoMo.getMobilephone());
		// The call runs on the IO scheduler and delivers on the Android main thread, so the
		// callbacks can touch the view. HttpFunc maps the raw response to its payload before
		// BaseSubscriber routes it to onSuccess or onFailure, and the parameters are also passed
		// to BaseSubscriber as JSON.
		Subscription subscription = NetWork.getApi().getGoodsDetail(goodsDetailParms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
		                              .map(new HttpFunc<>()).subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<GoodsDetail>() {
					@Override
					public void onSuccess(GoodsDetail result) {
						// The result is stored before showGoodsDetail runs, so that method finds
						// it non-null and pushes it to the view.
						mGoodsDetail = result;
						hideLoading();
						mIGoodsDetailView.showLoading(300);
						showGoodsDetail();
					}

					@Override
					public void onFailure(Throwable e) {
						hideLoading();
						mIGoodsDetailView.hideLoading(300);
					}
				}, new Gson().toJson(goodsDetailParms)));
		// Registering under a key lets cancelRequests later cancel this subscription through
		// RxApiManager.
		RxApiManager.get().add("getGoodsDetail", subscription);
		keys.add("getGoodsDetail");
	}

	private void getGoodsCommentsHttp() {
		UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
		// Fetches comments for the same goods id, using the same user fields and version as the
		// detail request.
		GoodsCommentsParms goodsDetailParms = new GoodsCommentsParms(userInfoMo.getId(), userInfoMo.getUserToken(), mGoodsId);
		goodsDetailParms.setVersion(TelephoneUtil.getVersionName());
		goodsDetailParms.setMobilephone(userInfoMo.getMobilephone());
		Subscription subscription = NetWork.getApi().getGoodsComments(goodsDetailParms).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
		                              .map(new HttpFunc<>()).subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<GoodsDetail.GoodsCommentMo>() {
					@Override
					public void onSuccess(GoodsDetail.GoodsCommentMo result) {
						hideLoading();
						// Attaches the comments to the already loaded detail. This relies on
						// mGoodsDetail having been set by a successful detail request first.
						mGoodsDetail.setGoodsCommentMo(result);
						showGoodsDetail();
					}

					@Override
					public void onFailure(Throwable e) {
						hideLoading();
						// On failure the detail is still shown, without comments.
						showGoodsDetail();
					}
				}, new Gson().toJson(goodsDetailParms)));
		RxApiManager.get().add("getGoodsDetail", subscription);
		keys.add("getGoodsDetail");
	}

	@Override
	public void cancelRequests() {
		// Cancels each recorded key in order; the keys list is not cleared afterwards.
		for (String key : keys) {
			RxApiManager.get().cancel(key);
		}
	}
}
