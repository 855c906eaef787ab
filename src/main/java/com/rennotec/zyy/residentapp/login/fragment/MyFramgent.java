/*
 * Builds the user profile screen. On view creation it reads the stored customer and token,
 * requests the score and count for the header, and fills in the name, address and sex icon; with
 * no stored customer it sends the user to login instead. Menu rows either open an activity with a
 * "tab" extra, or set the shared field tag and request the user's address, whose reply in
 * resolveResultData picks the next step from tag. The card and bag dialogs call back into this
 * class: their scan buttons go through the camera permission check to the scanner, and
 * onActivityResult writes the scanned or NFC content back into the open dialog. HeaderPic events
 * posted on EventBus update the avatar and name.
 */
package com.rennotec.zyy.residentapp.login.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.rennotec.wdfmodule.module.base.BaseRvFragment;
import com.rennotec.wdfmodule.module.utils.CommUtil;
import com.rennotec.wdfmodule.module.utils.FastClickLimitUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.wdfmodule.module.widget.CircleImageView;
import com.rennotec.zyy.residentapp.R;
import com.rennotec.zyy.residentapp.common.CommonData;
import com.rennotec.zyy.residentapp.common.CommonParam;
import com.rennotec.zyy.residentapp.common.ImageLoader;
import com.rennotec.zyy.residentapp.http.bean.CustomerBean;
import com.rennotec.zyy.residentapp.http.bean.GetUserCarResult;
import com.rennotec.zyy.residentapp.http.bean.HeaderPic;
import com.rennotec.zyy.residentapp.http.params.BindCarParams;
import com.rennotec.zyy.residentapp.http.params.BindPackageParams;
import com.rennotec.zyy.residentapp.http.params.GetAddressParam;
import com.rennotec.zyy.residentapp.http.params.GetUserCardParams;
import com.rennotec.zyy.residentapp.http.params.ScoreNumParams;
import com.rennotec.zyy.residentapp.http.result.BindCardResult;
import com.rennotec.zyy.residentapp.http.result.BindPackageDResult;
import com.rennotec.zyy.residentapp.http.result.GetAddressBean;
import com.rennotec.zyy.residentapp.http.result.GetAddressResult;
import com.rennotec.zyy.residentapp.http.result.ScoreNumResult;
import com.rennotec.zyy.residentapp.login.activity.AddNewAddressActivity;
import com.rennotec.zyy.residentapp.login.activity.AddNewReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.BindCardActivity;
import com.rennotec.zyy.residentapp.login.activity.BindingFamilyActivity;
import com.rennotec.zyy.residentapp.login.activity.HomeReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.LaJiDaiActivity;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;
import com.rennotec.zyy.residentapp.login.activity.NewReBackActivity;
import com.rennotec.zyy.residentapp.login.activity.QuestionListActivity;
import com.rennotec.zyy.residentapp.login.activity.ScanCodeActivity;
import com.rennotec.zyy.residentapp.login.activity.ScoreNewActivity;
import com.rennotec.zyy.residentapp.login.activity.SetActivity;
import com.rennotec.zyy.residentapp.login.activity.ShiJianListActivity;
import com.rennotec.zyy.residentapp.login.activity.ShopExceActivity;
import com.rennotec.zyy.residentapp.login.activity.UserInfoActivity;
import com.rennotec.zyy.residentapp.nfc.NFCActivity;
import com.rennotec.zyy.residentapp.tools.ToastU;
import com.rennotec.zyy.residentapp.utils.InitialData;
import com.rennotec.zyy.residentapp.utils.InputBindCardDialog;
import com.rennotec.zyy.residentapp.utils.InputBindPackageDialog;
import com.rennotec.zyy.residentapp.view.BiaoJDialog;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for every menu row and as the callback target for the card, bag and
 * address dialogs, so all dialog buttons end up in the methods of this class.
 */
public class MyFramgent extends BaseRvFragment implements View.OnClickListener, InputBindCardDialog.onBindCardClick, InputBindPackageDialog.onBindButtonClick, BiaoJDialog.onButtonClick {
    LinearLayout jilu_send;
    LinearLayout hiushou;
    LinearLayout lingdai;
    LinearLayout start_jilu;
    LinearLayout things_jilu;
    LinearLayout question;
    ImageView message;
    LinearLayout layout_user_info;
    LinearLayout jiaoyi_ing;
    LinearLayout jiaoyi_finish;
    LinearLayout jiaoyi_fail;
    LinearLayout jiaoyi_yuyue;
    LinearLayout order_all;
    LinearLayout order_exce_ed;
    LinearLayout order_exce_cancle;
    LinearLayout order_exce_will;
    LinearLayout bind_family;
    CircleImageView img_avatar;
    TextView user_name;
    LinearLayout bind_rubb;
    LinearLayout bind_card;
    ImageView sex_image;

    TextView user_address;
    Context mContext;
	SharedPrefUtil sharedPrefUtil;
    CustomerBean customerBean;
    String token;

	static final String TAG = "MAIN_ACTIVITY";
	/**
	 * Records which menu action started the last request: 1 binds a bag, 3 books a pickup, 4 opens
	 * bag collection, and 0 is set by the score and card requests; resolveResultData and
	 * onRequestError read it when a reply arrives, so it must be set before the request is sent.
	 */
	int tag = 0;
	/**
	 * Created in showInputDialog; scan results with request code 2 are written into whichever
	 * instance was created last.
	 */
	InputBindPackageDialog inputBindPackageDialog;//绑定垃圾袋
	TextView TVScore,TVMoney;
	LinearLayout LLScore,LLToudi;
    /**
     * The bundle is empty, and nothing in this class reads fragment arguments.
     */
    public static MyFramgent newInstance() {
        Bundle bundle = new Bundle();
        MyFramgent framgent = new MyFramgent();
        framgent.setArguments(bundle);
        return framgent;
    }

	@Override
	protected void initData() {

	}

	@Override
	protected int bindLayout() {
		return R.layout.fragment_my;
	}

	@Override
	protected void initView(View view) {
        // Every request below sends customerBean.id and token, so both must be loaded before the
        // first request is made.
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean) sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
		message = (ImageView) view.findViewById(R.id.message);
		message.setOnClickListener(this);
		layout_user_info = (LinearLayout) view.findViewById(R.id.layout_user_info);
		layout_user_info.setOnClickListener(this);
		jiaoyi_ing = (LinearLayout) view.findViewById(R.id.jiaoyi_ing);
		jiaoyi_finish = (LinearLayout) view.findViewById(R.id.jiaoyi_finish);
		jiaoyi_fail = (LinearLayout) view.findViewById(R.id.jiaoyi_fail);
		jiaoyi_yuyue = (LinearLayout) view.findViewById(R.id.jiaoyi_yuyue);
		jiaoyi_ing.setOnClickListener(this);
		jiaoyi_finish.setOnClickListener(this);
		jiaoyi_fail.setOnClickListener(this);
		jiaoyi_yuyue.setOnClickListener(this);
		order_all = (LinearLayout) view.findViewById(R.id.order_all);
		order_exce_ed = (LinearLayout) view.findViewById(R.id.order_exce_ed);
		order_exce_cancle = (LinearLayout) view.findViewById(R.id.order_exce_cancle);
		order_exce_will = (LinearLayout) view.findViewById(R.id.order_exce_will);
		order_all.setOnClickListener(this);
		order_exce_ed.setOnClickListener(this);
		order_exce_cancle.setOnClickListener(this);
		order_exce_will.setOnClickListener(this);
		jilu_send = (LinearLayout) view.findViewById(R.id.jilu_send);
		hiushou = (LinearLayout) view.findViewById(R.id.hiushou);
		lingdai = (LinearLayout) view.findViewById(R.id.lingdai);
		start_jilu = (LinearLayout) view.findViewById(R.id.start_jilu);
		things_jilu = (LinearLayout) view.findViewById(R.id.things_jilu);
		question = (LinearLayout) view.findViewById(R.id.question);
		jilu_send.setOnClickListener(this);
		hiushou.setOnClickListener(this);
		lingdai.setOnClickListener(this);
		start_jilu.setOnClickListener(this);
		things_jilu.setOnClickListener(this);
		question.setOnClickListener(this);
		bind_family = (LinearLayout) view.findViewById(R.id.bind_family);
		bind_rubb = (LinearLayout) view.findViewById(R.id.bind_rubb);
		bind_card = (LinearLayout) view.findViewById(R.id.bind_card);
		bind_family.setOnClickListener(this);
		bind_rubb.setOnClickListener(this);
		bind_card.setOnClickListener(this);
		img_avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
		user_name = (TextView) view.findViewById(R.id.user_name);
		user_address = (TextView) view.findViewById(R.id.user_address);
		sex_image = (ImageView) view.findViewById(R.id.sex_image);
		TVScore = (TextView) view.findViewById(R.id.tv_score);
		TVMoney = (TextView) view.findViewById(R.id.tv_money);
		LLScore = (LinearLayout) view.findViewById(R.id.ll_score);
		LLToudi = (LinearLayout) view.findViewById(R.id.ll_toudi);
		LLScore.setOnClickListener(this);
		LLToudi.setOnClickListener(this);
        // Without a stored customer nothing is requested; the host activity is finished and the
        // login screen is started.
        if (customerBean != null) {
			getScoreTouDi();
			getSaveData();
        } else {
            getActivity().finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            // Preferences are cleared before the two flags are saved, so those flags survive while
            // everything else, including the stored customer and token, is removed.
            sharedPrefUtil.clearSharedPreferences();
            sharedPrefUtil.saveBoolean(CommonParam.IS_FASE, true);
			sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW,true);
        }
		// Uses the shared picture URL when it is not the empty string, otherwise loads the default
		// head image into the avatar.
		if (!"".equals(InitialData.picUrl)) {
            ImageLoader.showRoundedImage(mContext, img_avatar, InitialData.picUrl, R.drawable.png_headportrait);
		} else {
            Glide.with(mContext).load(R.drawable.png_headportrait).into(img_avatar);
		}
		// Registered last, once the views are bound, because the HeaderPic handlers write to
		// img_avatar and user_name; it is unregistered again in onDestroyView and onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View view) {
		//防止重复点击
		if (FastClickLimitUtil.isFastClick()) {
			return;
		}
		// Rows either start an activity directly, with a "tab" extra that selects its opening tab,
		// or set tag and call getData, leaving the destination to the address reply.
		switch (view.getId()) {
			case R.id.ll_score:
				startActivity(new Intent(getActivity(),ScoreNewActivity.class));
				break;
			case R.id.ll_toudi:
				startActivity(new Intent(getActivity(),NewReBackActivity.class));
				break;
			case R.id.bind_rubb://绑定垃圾袋
				// With tag 1, a valid address reply opens the bag code dialog through
				// showInputDialog.
				tag = 1;
				getData();
				break;
			// The four order rows open the same screen with tabs 0, 1, 2 and 3.
			case R.id.order_all:
				Intent orderall = new Intent(getActivity(), ShopExceActivity.class);
				orderall.putExtra("tab", 0);
				startActivity(orderall);
				break;
			case R.id.order_exce_ed:
				Intent ed = new Intent(getActivity(), ShopExceActivity.class);
				ed.putExtra("tab", 1);
				startActivity(ed);
				break;
			case R.id.order_exce_cancle:
				Intent cancle = new Intent(getActivity(), ShopExceActivity.class);
				cancle.putExtra("tab", 2);
				startActivity(cancle);
				break;
			case R.id.order_exce_will:
				Intent will = new Intent(getActivity(), ShopExceActivity.class);
				will.putExtra("tab", 3);
				startActivity(will);
				break;
			case R.id.jilu_send:
				Intent jilu = new Intent(getActivity(), NewReBackActivity.class);
				jilu.putExtra("tab", 0);
				startActivity(jilu);
				break;
			case R.id.hiushou:
				Intent shou = new Intent(getActivity(), NewReBackActivity.class);
				shou.putExtra("tab", 1);
				startActivity(shou);
				break;
			case R.id.lingdai:
				// With tag 4, a valid address reply opens the bag collection screen.
				tag = 4;
				getData();
				break;
			case R.id.start_jilu:
				Intent start = new Intent(getActivity(), NewReBackActivity.class);
				start.putExtra("tab", 3);
				startActivity(start);
				break;
			case R.id.things_jilu:
				startActivity(new Intent(mContext, ShiJianListActivity.class));
				break;
			case R.id.question:
				startActivity(new Intent(mContext, QuestionListActivity.class));
				break;
			case R.id.bind_family:
				startActivity(new Intent(getActivity(), BindingFamilyActivity.class));
				break;
			case R.id.bind_card://绑定门禁
				// The card reply decides between the bind dialog and the card screen, so nothing
				// opens until it arrives.
				getCustomerData();
				break;
			case R.id.jiaoyi_ing:
				Intent ing = new Intent(getActivity(), HomeReBackActivity.class);
				ing.putExtra("tab", 0);
				startActivity(ing);
				break;
			case R.id.jiaoyi_finish:
				Intent finish = new Intent(getActivity(), HomeReBackActivity.class);
				finish.putExtra("tab", 1);
				startActivity(finish);
				break;
			case R.id.jiaoyi_fail:
				Intent fail = new Intent(getActivity(), HomeReBackActivity.class);
				fail.putExtra("tab", 2);
				startActivity(fail);
				break;
			case R.id.jiaoyi_yuyue:
				// With tag 3, a valid address reply opens the pickup form, or asks for a detailed
				// address first when it is missing.
				tag = 3;
				getData();
				break;
			case R.id.message:
				startActivity(new Intent(getActivity(), SetActivity.class));
				break;
			case R.id.layout_user_info:
				startActivity(new Intent(getActivity(),UserInfoActivity.class));
				break;
		}
	}

	/**
	 * An empty nick makes the name INVISIBLE, which keeps its space; a later HeaderPic with a name
	 * makes it visible again. The address parts are joined without separators, and a sex other
	 * than 1 or 2 leaves the layout's default icon in place.
	 */
	private void getSaveData() {
		if (TextUtils.isEmpty(customerBean.nick)) {
			user_name.setVisibility(View.INVISIBLE);
		} else {
			user_name.setText("姓名:" + customerBean.nick);
		}
		user_address.setText("地址:" + InitialData.provinceName + InitialData.cityName + InitialData.areaName
				+ InitialData.unitName + InitialData.address);
		if (customerBean.sex == 1) {
            sex_image.setImageResource(R.drawable.boy);
		} else if (customerBean.sex == 2) {
            sex_image.setImageResource(R.drawable.girl);
		}
	}

	/**
	 * 获取积分和现金
	 */
	private void getScoreTouDi() {
		// Resets tag so that a 500 error on this request is not reported as a bag binding failure.
		tag = 0;
		mParams = new ScoreNumParams(customerBean.id, token);
		taskData(mParams, false);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
		EventBus.getDefault().unregister(this);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        EventBus.getDefault().unregister(this);
	}

	/**
	 * 更新
	 * @param param
	 */
	@Subscribe
	public void onEventMainThread(HeaderPic param) {
		// A null field in the event means that value is left unchanged; a non-null name is also
		// made visible in case getSaveData hid it.
		String headerPic = param.getHeaderPic();
		String userName = param.getUserName();
		if (headerPic != null) {
			Glide.with(mContext).load(headerPic).into(img_avatar);
		}
		if (userName != null) {
			user_name.setText("姓名:" + userName);
			user_name.setVisibility(View.VISIBLE);
		}
	}
	@Subscribe
	public void onEventAsync(HeaderPic param) {
		Log.d(TAG, "onEventAsync");
	}

	@Subscribe
	public void onEvent(HeaderPic param) {
		Log.d(TAG, "onEvent");
	}

	@Subscribe
	public void onEventBackground(HeaderPic param) {
		Log.d(TAG, "onEventBackground");
	}

	@Override
	public void resolveResultData(IResult pojo) {
		// Replies are told apart by their runtime type; a null reply is ignored after the base
		// class has seen it.
		super.resolveResultData(pojo);
		if(pojo==null){
			return;
		}
		if(pojo instanceof  ScoreNumResult){
			float score = ((ScoreNumResult) pojo).data.score;
			// Scores above 1000 are shown in thousands with one decimal, e.g. 1500 gives 1.5 and
			// "1.5K", 12000 gives "12.0K"; exactly 1000 is not abbreviated.
			if (score > 1000) {
				DecimalFormat df = new DecimalFormat("##0.0");
				String format = df.format(score / 1000);
				TVScore.setText(format + "K");
			} else {
				TVScore.setText(String.valueOf(((ScoreNumResult) pojo).data.score));
			}
			// The score is stored and then read back into InitialData.score, so other screens see
			// the latest value.
			sharedPrefUtil.saveInt(CommonParam.SAVE_JIFEN, ((ScoreNumResult) pojo).data.score);
			InitialData.score = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN, 0);
			TVMoney.setText(((ScoreNumResult) pojo).data.count);
		}else if(pojo instanceof GetAddressResult) {

			GetAddressResult result = (GetAddressResult) pojo;
			// Across these replies errcode 0 means success and -100 sends the user to log in
			// again; other codes are ignored for the address reply.
			if (result.errcode == 0) {
				GetAddressBean data = result.data;
				// Code "2" with a unit id means the address is complete and the pending action is
				// run; code "2" with an empty unitId falls through to the toast below.
				if (!TextUtils.isEmpty(data.code) && data.code.equals("2") && !TextUtils.isEmpty(data.unitId)) {
					//绑定垃圾袋
					if (tag == 1) {
						showInputDialog();
					} else if (tag == 3) {
						// A pickup booking needs a detailed address; the dialog's confirm button
						// ends in onYestClick.
						if (TextUtils.isEmpty(data.address)) {
							biaoJDialog = new BiaoJDialog(mContext, "您暂无预约上门详细地址，现在去完善上门地址。", "#2EAE00", 2, "补全地址");
							biaoJDialog.show();
							biaoJDialog.setSetOnButtonClick(this);
						}else {
							// Passes the address fields to the pickup form. Integer.valueOf throws
							// NumberFormatException if unitId is not integer text.
							Intent intent = new Intent();
							intent.putExtra("nick",data.nick);
							intent.putExtra("mobile",data.mobile);
							intent.putExtra("province",data.provinceName+data.cityName+data.areaName);
							intent.putExtra("unitName",data.unitName);
							intent.putExtra("detail_address",data.address);
							intent.putExtra("qr_province",data.province);
							intent.putExtra("qr_cityName",data.city);
							intent.putExtra("qr_areaName",data.area);
							intent.putExtra("unitId",Integer.valueOf(data.unitId));
							intent.getIntExtra("tab", -1);
							intent.setClass(getActivity(), AddNewReBackActivity.class);
							startActivity(intent);
						}
					} else if (tag == 4) {
						startActivity(new Intent(mContext, LaJiDaiActivity.class));
					}
				} else if(!TextUtils.isEmpty(data.code) && data.code.equals("1")) {
					Intent intent = new Intent(getActivity(), AddNewAddressActivity.class);
					intent.putExtra("ADDRESS_CODE", data.code);
					intent.putExtra("TAG", 0);
					startActivity(intent);
				} else {
					ToastU.showShort(mContext,"请补全地址信息");
				}
			} else if (result.errcode == -100) {
				CommonData.showLogin(mContext, sharedPrefUtil);
			}
		}else if(pojo instanceof GetUserCarResult){
			GetUserCarResult result = (GetUserCarResult) pojo;
			if (result.errcode == 0) {
				// A success with null data does nothing.
				if (result.data != null) {
					String serialNumber = result.data.serialNumber;
					String iccId = result.data.iccId;
					// When both the serial number and the ICC id are empty, no card is bound yet,
					// so the bind dialog opens; otherwise the card screen opens.
					if (TextUtils.isEmpty(serialNumber) && TextUtils.isEmpty(iccId)) {
						showBindCardDialog();
					} else {
						startActivity(new Intent(mContext, BindCardActivity.class));
					}
				}
			} else if (result.errcode == -100) {
				CommonData.showLogin(mContext, sharedPrefUtil);
			}
		}else if(pojo instanceof  BindCardResult){
			BindCardResult result = (BindCardResult) pojo;
			if (result.errcode == 0) {
				// On success the server message is shown only when data is present; on other codes
				// it is shown when it is not null.
				if (result.data != null) {
					ToastU.showShort(mContext, result.errmsg);
				}
			} else if (result.errcode == -100) {
				CommonData.showLogin(mContext, sharedPrefUtil);
			} else {
				if (result.errmsg != null) {
					ToastU.showShort(mContext, result.errmsg);
				}
			}
		} else if (pojo instanceof BindPackageDResult) {
			BindPackageDResult result = (BindPackageDResult) pojo;
			// The server message is shown on both success and ordinary failure; only -100 leads to
			// login.
			if (result.errcode == 0) {
				ToastU.showShort(mContext, result.errmsg);

			} else if (result.errcode == -100) {
				CommonData.showLogin(mContext, sharedPrefUtil);
			} else {
				ToastU.showShort(mContext, result.errmsg);
			}
		}
	}

	/**
	 * Creates a new dialog each time and replaces the field; its confirm and cancel buttons call
	 * onYestBindClick and onNoBindClick.
	 */
	private void showInputDialog() {
		inputBindPackageDialog = new InputBindPackageDialog(mContext, "1");
		inputBindPackageDialog.setSetOnButtonClick(this);
		inputBindPackageDialog.show();
	}
	InputBindCardDialog inputBindCardDialog;
	BiaoJDialog biaoJDialog;
	/**
	 * Keeps the scanner request code, 2 or 3, across the permission request, because that request
	 * uses REQUEST_CODE_CAMERA instead.
	 */
	int reCode;

	/**
	 * The dialog's buttons lead to onYestBindCardClick, onScannerCardClicj, onScannerClicj, onNfC
	 * and onNoBindCardClick.
	 */
	private void showBindCardDialog() {
		inputBindCardDialog = new InputBindCardDialog(mContext, "1", "1");
		inputBindCardDialog.setSetOnButtonClick(this);
		inputBindCardDialog.show();
	}
	/**
	 * Only forwards to bindPackage, unlike the overload without arguments, which requests the
	 * address.
	 */
	private void getData(String code) {
		bindPackage(code);
	}

	/**
	 * 获取用户单位及地址信息
	 */
	private void getData() {
		taskDataParams(new GetAddressParam(customerBean.id, token), true);
	}

	private void getCustomerData() {
		tag = 0;
		taskDataParam(new GetUserCardParams(token, customerBean.id));
	}

	/**
	 * 垃圾袋绑定
	 *
	 * @param code
	 */
	private void bindPackage(String code) {
		// The customer id is sent as text. tag is left at the value set by the bag row, so a 500
		// error here gets the bag binding message.
		taskData(new BindPackageParams(code, customerBean.id + "", token), true);
	}

	private void bindCard(String mobile) {
		// Resets tag so that a 500 error on the card binding shows the generic message.
		tag = 0;
		taskDataParams(new BindCarParams(token, customerBean.id, mobile), true);
	}

	@Override
	public void onYestBindCardClick(String rfid) {
		// An empty card number shows a toast and keeps the dialog open; otherwise the binding
		// request is sent and then the dialog is dismissed.
		if (TextUtils.isEmpty(rfid)) {
			ToastU.showShort(mContext, "请输入居民卡号");
			return;
		}
		bindCard(rfid);
		inputBindCardDialog.dismiss();
	}

	@Override
	public void onScannerCardClicj() {
		// Request code 3 routes the scan result to the card dialog after a numeric check.
		reCode = 3;
		getPression(3);
	}

	@Override
	public void onScannerClicj() {
		// Request code 2 routes the scan result to the bag dialog.
		reCode = 2;
		getPression(2);
	}

	@Override
	public void onNfC() {
		Intent gotoIntent = new Intent();
		gotoIntent.setClass(mContext, NFCActivity.class);
		gotoIntent.putExtra("type", 1);
		// The NFC screen is started with type 1; its result comes back under request code 50 in
		// onActivityResult.
		startActivityForResult(gotoIntent, 50);
	}

	@Override
	public void onNoBindCardClick() {
		inputBindCardDialog.dismiss();
	}

	@Override
	public void onYestBindClick(String code) {
		if (TextUtils.isEmpty(code)) {
			ToastU.showShort(mContext, "请输入垃圾袋码");
			return;
		}
		// The bag dialog is dismissed only after the binding request has been sent; an empty code
		// keeps it open.
		getData(code);
		if (inputBindPackageDialog != null) {
			inputBindPackageDialog.dismiss();
		}
	}

	@Override
	public void onNoBindClick() {
		inputBindPackageDialog.dismiss();
	}

	/**
	 * Differs from the scanner codes 2 and 3 and the NFC code 50, so onRequestPermissionsResult
	 * can recognise its own request.
	 */
	private static final int REQUEST_CODE_CAMERA = 997;
	boolean hasrefuse;

	/**
	 * 动态获取相机权限，安全机制
	 */
	public void getPression(int requestCode) {
		// Below Android M the permission is granted at install, so the scanner starts at once.
		// Without the permission, requestPermissions is called with REQUEST_CODE_CAMERA, and
		// reCode keeps the original scanner code.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager
					.PERMISSION_GRANTED) {
				// When the permission is granted, the rationale flag decides between showing the
				// settings dialog and starting the scanner.
				hasrefuse = ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest
						.permission.CAMERA);
				if (hasrefuse) {
					// "设置" opens this app's system settings page, and "取消" finishes the host
					// activity.
					new AlertDialog.Builder(mContext)
							.setMessage("需要开启权限才能使用此功能")
							.setPositiveButton("设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
									mContext.startActivity(intent);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((Activity) mContext).finish();
						}
					}).create().show();
				} else {
					startActivityForResult(new Intent(mContext, ScanCodeActivity.class), requestCode);
				}
			} else {
				//没有获取相机权限,动态申请
				ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA},
						REQUEST_CODE_CAMERA);
			}
		} else {
			startActivityForResult(new Intent(mContext, ScanCodeActivity.class), requestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
			grantResults) {
		// If the permission is granted, the scanner starts with the code saved in reCode. If it is
		// refused or the result array is empty, a toast is shown and the app settings page opens.
		switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startActivityForResult(new Intent(mContext, ScanCodeActivity.class), reCode);
				} else {
					ToastU.showShort(mContext, "请打开相机权限，否则无法扫描");
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
					mContext.startActivity(intent);
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so data is only read after a successful
		// return.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 2:
					// A bag code scan is written into the bag dialog.
					inputBindPackageDialog.setEd(data.getStringExtra("codedContent"));
					break;
				case 3:
					// A card scan is accepted only if CommUtil reports it numeric; otherwise a
					// toast is shown and the card dialog is left unchanged.
					boolean numeric = CommUtil.isNumeric(data.getStringExtra("codedContent"));
					if (!numeric) {
						ToastU.showShort(mContext, "请输入，18位以内的数字卡号");
						break;
					}
					inputBindCardDialog.setEd(data.getStringExtra("codedContent"));
					break;
				case 50:
					String codedContent = data.getStringExtra("codedContent");
					// NFC content with a comma, e.g. "A,B", goes to setContent with true; content
					// without one, e.g. "123", goes to setEd like a scan.
					if (codedContent.contains(",")) {
						inputBindCardDialog.setContent(codedContent, true);
					} else {
						inputBindCardDialog.setEd(codedContent);
					}
					break;
			}
		}
	}

	@Override
	public void onResume() {
		// Only calls super; the score and name are not refreshed here.
		super.onResume();
	}


	@Override
	public void onYestClick() {
		// Opens the address form with code "1" and TAG 0, the same extras as the code "1" branch
		// of the address reply.
		biaoJDialog.dismiss();
		Intent gotoIntent = new Intent(mContext, AddNewAddressActivity.class);
		gotoIntent.putExtra("TAG", 0);
		gotoIntent.putExtra("ADDRESS_CODE", "1");
		startActivity(gotoIntent);
	}

	@Override
	public void onNoClick() {
		biaoJDialog.dismiss();
	}

	@Override
	public void onRequestError(VolleyError error) {
		super.onRequestError(error);
		// A status in getTag2 leads to the 404 or 500 messages, and other statuses show nothing.
		// With no status, the no_re string is shown.
		if(error.getTag2()!=null){
			int  code=  Integer.valueOf((int) error.getTag2());
			if(code== 404){
				ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
			}else if(code==500){
				// tag holds the current menu action and is reset by other requests, so for 1 the
				// 500 message is about bag binding.
				if(tag==1){
					ToastU.showShort(mContext, "垃圾袋绑定失败,请检查输入的袋子码是否正确");
				}else{
					ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
				}

			}
		}else{
			ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
		}
	}
}
