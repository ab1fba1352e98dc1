/*
 * Settings screen for font size, font kind, day or night mode, a one-off purchase that removes
 * ads, a store link and a feedback email. onCreate loads the stored values from SettingsStore into
 * three radio groups, builds a store client with this activity as its listener and starts the
 * connection. Purchase results go through onPurchasesUpdated to handlePurchase, which either
 * acknowledges the purchase through the client or writes the ads-removed flag. Every radio change
 * is committed to preferences and then followed by a font-size-change intent queued through
 * LocalBroadcastHub, so registered receivers can redraw.
 */
package com.melderen.jingangjing;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import unnamed.AcknowledgeCallback;
import unnamed.AcknowledgeParams;
import unnamed.AlternateStoreClient;
import unnamed.BaseActivity;
import unnamed.BroadcastRecord;
import unnamed.ConnectionCallback;
import unnamed.DialogClickListener;
import unnamed.ErrorUtils;
import unnamed.FlowParams;
import unnamed.ImmutableLists;
import unnamed.LocalBroadcastHub;
import unnamed.OfferDetails;
import unnamed.ParamHolder;
import unnamed.ParamsBuilder;
import unnamed.ProductInfo;
import unnamed.ProductParams;
import unnamed.PurchaseRecord;
import unnamed.ReceiverRecord;
import unnamed.SettingsStore;
import unnamed.StoreClient;
import unnamed.StoreClientBuilder;
import unnamed.StoreResult;

public class SettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	
	/**
	 * Built in onCreate as either a StoreClient or an AlternateStoreClient, as the builder
	 * decides; the purchase click requires it to report isReady.
	 */
	public StoreClient billingClient;
	public LinearLayout wrapLayout1;
    public SettingsStore settingsStore;
    /**
     * Product details, of which only the first is ever bought; while it is null or empty, the
     * remove-ads click only shows the failure dialog.
     */
    public List products;

	/**
	 * Response code 0, handled as success in onPurchasesUpdated, and also passed to FlowParams.
	 */
	public static final int defaultCode = 0;

	@Override
	public final void applyTheme() {
		super.applyTheme();
		if (SettingsStore.getInstance(this).isDayMode()) {
			wrapLayout1.setBackgroundColor(getColor(R.color.title_bg));
			((TextView)findViewById(R.id.adjustLightText)).setTextColor(getColor(R.color.black));
			((TextView)findViewById(R.id.fontSizeText)).setTextColor(getColor(R.color.black));
			((TextView)findViewById(R.id.fontText)).setTextColor(getColor(R.color.black));
			((TextView)findViewById(R.id.moreText)).setTextColor(getColor(R.color.black));
			((TextView)findViewById(R.id.removeAdsText)).setTextColor(getColor(R.color.black));
			((TextView)findViewById(R.id.connectUsText)).setTextColor(getColor(R.color.black));
		} else {
			wrapLayout1.setBackgroundColor(getColor(R.color.bg_color_black));
			((TextView)findViewById(R.id.adjustLightText)).setTextColor(getColor(R.color.gray_text_color));
			((TextView)findViewById(R.id.fontSizeText)).setTextColor(getColor(R.color.gray_text_color));
			((TextView)findViewById(R.id.fontText)).setTextColor(getColor(R.color.gray_text_color));
			((TextView)findViewById(R.id.moreText)).setTextColor(getColor(R.color.gray_text_color));
			((TextView)findViewById(R.id.removeAdsText)).setTextColor(getColor(R.color.gray_text_color));
			((TextView)findViewById(R.id.connectUsText)).setTextColor(getColor(R.color.gray_text_color));
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		settingsStore = SettingsStore.getInstance(this);
		
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.settings);
		titleView.setOnClickListener(this);
		
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);
		// The listener is attached before this preselection, so checking a button fires
		// onCheckedChanged, which recommits the same size and sends the broadcast. Only 18, 22 and
		// 26 map to a button; any other stored size leaves nothing checked.
		if (settingsStore.getFontSize() == 18) {
			((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
		} else if (settingsStore.getFontSize() == 22) {
			((RadioButton)radioGroup.getChildAt(1)).setChecked(true);
		} else if (settingsStore.getFontSize() == 26) {
			((RadioButton)radioGroup.getChildAt(2)).setChecked(true);
		}
		
		RadioGroup fontradioGroup = (RadioGroup) findViewById(R.id.fontRadioGroup);
		fontradioGroup.setOnCheckedChangeListener(this);
		// A missing "isAppFont" counts as true. With that value, selecting the first button leaves
		// isChange false in onCheckedChanged, so loading the screen does not relaunch
		// MainActivity.
		if(settingsStore.prefs.getBoolean("isAppFont", true)){
			((RadioButton)fontradioGroup.getChildAt(0)).setChecked(true);
		}else{
			((RadioButton)fontradioGroup.getChildAt(1)).setChecked(true);
		}
		
		RadioGroup modeRadioGroup = (RadioGroup) findViewById(R.id.modeRadioGroup);
		modeRadioGroup.setOnCheckedChangeListener(this);
		//付費成功監聽器
        StoreClientBuilder builder = new StoreClientBuilder(this);
        builder.listener = this;
        builder.pendingParams = new ParamHolder(17);
        if (builder.listener == null) {
            ErrorUtils.fail("Please provide a valid listener for purchases updates.");
            return;
        }
        if (builder.pendingParams == null) {
            ErrorUtils.fail("Pending purchases for one-time products must be supported.");
            return;
        }
        // When a listener is present, the client constructors that take it are used; the other
        // branches build a client without a listener.
        SettingActivity PurchaseListener = (SettingActivity) builder.listener;
        ParamHolder PendingPurchasesParams = (ParamHolder) builder.pendingParams;
        if (PurchaseListener != null) {
            PurchaseListener = (SettingActivity) builder.listener;
            if (builder.useAlternateClient())
            	billingClient = new AlternateStoreClient(PendingPurchasesParams, this, PurchaseListener, builder);
            else
            	billingClient = new StoreClient(PendingPurchasesParams, this, PurchaseListener, builder);
        } else if (builder.useAlternateClient()) {
        	billingClient = new AlternateStoreClient(PendingPurchasesParams, this, builder);
        } else {
        	billingClient = new StoreClient(PendingPurchasesParams, this, builder);
        }
        //判断設備是否支持
        billingClient.startConnection(new ConnectionCallback(9, this));
		
		titleView = (TextView) findViewById(R.id.titleText);
		// wrapLayout1 must be set before the mode preselection below, because checking a mode
		// button runs onCheckedChanged and then applyTheme, which colours wrapLayout1.
		wrapLayout1 = (LinearLayout) findViewById(R.id.wrapLayout1);
		
		if (settingsStore.isDayMode()) {
			((RadioButton)modeRadioGroup.getChildAt(0)).setChecked(true);
		} else {
			((RadioButton)modeRadioGroup.getChildAt(1)).setChecked(true);
		}
	}

	/**
	 * Reads the first product id, so the purchase must list at least one, and compares it with the
	 * ad-removal product. A matching purchase that is not yet acknowledged is sent to
	 * acknowledgePurchase with an AcknowledgeCallback that carries showDialog. An acknowledged
	 * match sets the ads-removed flag at once, and any other product clears it.
	 */
	public final void handlePurchase(PurchaseRecord purchase, boolean showDialog) {
		ArrayList skulist = purchase.getProducts();
		Object productId = skulist.get(0);//至少一笔
		JSONObject originalJson;
		originalJson = purchase.json;
		if ("com.melderen".equals(productId)) {
			// A missing "acknowledged" field counts as acknowledged, so such a purchase sets the
			// flag directly.
			boolean isAcknowledged = originalJson.optBoolean("acknowledged", true);
			//尚未確認,送出確認
			if (!isAcknowledged) {
				Log.e("ok", "還沒有確認");
				// Uses "token" when present and falls back to "purchaseToken".
				String purchaseToken = originalJson.optString("token",originalJson.optString("purchaseToken"));
				if (purchaseToken == null) {
					ErrorUtils.fail("Purchase token must be set");
					return;
				}

				AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
				acknowledgeParams.purchaseToken = purchaseToken;
				StoreClient OnAcknowledgePurchaseResponseListener = billingClient;
				OnAcknowledgePurchaseResponseListener.acknowledgePurchase(acknowledgeParams, new AcknowledgeCallback(this, showDialog));
			} else {
				Log.e("ok", "已購買且已確認");
				settingsStore.setAdsRemoved(true);
				if (showDialog)
					showSuccessDialog(R.string.remove_ads_success);
			}
		} else {
			// Any purchase whose first product is not the ad-removal product clears the
			// ads-removed flag.
			settingsStore.setAdsRemoved(false);
		}
		
	}

	// 購買結果回呼
	public final void onPurchasesUpdated(StoreResult billingResult, List list) {
		Log.e("ok", "billingResult.getResponseCode():" + billingResult.responseCode);
		//回應碼
		switch (billingResult.responseCode) {
			// Success: each purchase is handled with dialogs enabled, so the list must not be null
			// for this code.
			case defaultCode:
				// 逐筆處理購買項目
				for (PurchaseRecord purchase : (List<PurchaseRecord>) list) {
					handlePurchase(purchase, true);
				}
				break;
			// Cancelling the payment shows the same failure dialog as any other error.
			case 1:
				// 取消付款
				Log.d("OK", "User Canceled" + billingResult.responseCode);
				showBuyFailDialog();
				break;
			// Already owned: the flag is set and the success dialog shown without reading any
			// purchase data.
			case 7:
				//您已購買過商品
				settingsStore.setAdsRemoved(true);
				showSuccessDialog(R.string.already_buy);
				break;
			default: {
				// 處理失敗
				showBuyFailDialog();
				break;
			}
		}
	}
	
	/**
	 * Nothing is shown while the activity is finishing, so a result that arrives as the screen
	 * closes stays silent.
	 */
	public final void showSuccessDialog(int resId) {
		if (isFinishing()) return;
		new AlertDialog.Builder(this).setTitle(R.string.congratulation)
			.setMessage(resId)
			.setPositiveButton(R.string.sure, new DialogClickListener())
			.show();
	}

	public final void showBuyFailDialog() {
		if (isFinishing()) return;
		new AlertDialog.Builder(this).setTitle(R.string.buy_fail)
			.setMessage(R.string.buy_fail_msg)
			.setPositiveButton(R.string.sure, new DialogClickListener())
			.show();
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every branch uses commit(), which writes synchronously, so the new value is stored
		// before applyTheme, the relaunch or the broadcast below read it.
		if (group.getId() == R.id.modeRadioGroup) {
			if (checkedId == R.id.modeRadio1) {
				settingsStore.editor.putBoolean("IsDayMode", true).commit();
			} else if (checkedId == R.id.modeRadio2) {
				settingsStore.editor.putBoolean("IsDayMode", false).commit();
			}
			applyTheme();
		} else if (group.getId() == R.id.radioGroup) { //設定字體大小部分
			if (checkedId == R.id.radio1) {
				settingsStore.editor.putInt("FontSize", 18).commit();
			} else if (checkedId == R.id.radio2) {
				settingsStore.editor.putInt("FontSize", 22).commit();
			} else if (checkedId == R.id.radio3) {
				settingsStore.editor.putInt("FontSize", 26).commit();
			}
		}else if(group.getId() == R.id.fontRadioGroup){//設定字體類別部分
			// isChange becomes true only when the choice flips the stored value. With stored true,
			// fontRadio1 gives !true = false and nothing happens; fontRadio2 keeps true, stores
			// false and relaunches.
			boolean isChange=settingsStore.prefs.getBoolean("isAppFont", true);
			if (checkedId == R.id.fontRadio1) {
				isChange=!isChange;
				settingsStore.editor.putBoolean("isAppFont", true).commit();
			} else if (checkedId == R.id.fontRadio2) {
				settingsStore.editor.putBoolean("isAppFont",false).commit();
			} else {
				// An unknown button id never relaunches.
				isChange=false;
			}
			if(isChange){
				//重新進入app抓到字體
				SharedPreferences rate = getSharedPreferences("rate", MODE_PRIVATE);				
				  // A missing count is read as 0, so it is stored as -1.
				  int count = rate.getInt("usecount", 0);//默認值
				  //將计数-1
				  rate.edit().putInt("usecount", count-1).commit();
				Intent reSetIntent = new Intent(this, MainActivity.class);
				// CLEAR_TOP finishes the activities above an existing MainActivity, this one
				// included; with a standard launch mode, MainActivity itself is also recreated,
				// which lets it load the font again.
				reSetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(reSetIntent);
			}
		}
		// The broadcast is sent after every change in every group, mode changes included.
		Intent intent = new Intent();
		intent.setAction("com.melderen.change.font.size");
		// 本地廣播:找出符合的接收者並排入待送佇列
		LocalBroadcastHub broadcastHub = LocalBroadcastHub.getInstance(this);
		// Under the receivers lock, collects every record registered for this action whose filter
		// matches. The broadcasting flag marks records already collected in this pass and is
		// cleared again afterwards. The matches are then queued as one BroadcastRecord; delivery
		// happens later on broadcastHub.handler, not here.
		synchronized (broadcastHub.receivers) {
			String action = intent.getAction();
			String type = intent.resolveTypeIfNeeded(broadcastHub.appContext.getContentResolver());
			Uri data = intent.getData();
			String scheme = intent.getScheme();
			Set<String> categories = intent.getCategories();
			// Resolution logging is on only when the intent carries FLAG_DEBUG_LOG_RESOLUTION, and
			// this intent sets no flags.
			boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
			if (debug) {
				Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + intent);
			}
			ArrayList entries = broadcastHub.actions.get(intent.getAction());
			if (entries != null) {
				if (debug) {
					Log.v("LocalBroadcastManager", "Action list: " + entries);
				}
				ArrayList matches = null;
				for (int index = 0; index < entries.size(); index++) {
					ReceiverRecord record = (ReceiverRecord) entries.get(index);
					if (debug) {
						Log.v("LocalBroadcastManager", "Matching against filter " + record.filter);
					}
					if (record.broadcasting) {
						if (debug) {
							Log.v("LocalBroadcastManager", "  Filter's target already added");
						}
					} else {
						int match = record.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
						// Negative results are IntentFilter NO_MATCH codes, which the debug log
						// below reports by name.
						if (match >= 0) {
							if (debug) {
								Log.v("LocalBroadcastManager",
										"  Filter matched!  match=0x" + Integer.toHexString(match));
							}
							if (matches == null) {
								matches = new ArrayList<>();
							}
							matches.add(record);
							record.broadcasting = true;
						} else if (debug) {
							Log.v("LocalBroadcastManager",
									"  Filter did not match: " + (match != IntentFilter.NO_MATCH_CATEGORY
									? match != IntentFilter.NO_MATCH_ACTION ? match != IntentFilter.NO_MATCH_DATA
									? match != IntentFilter.NO_MATCH_TYPE ? "unknown reason" : "type" : "data"
									: "action" : "category"));
						}
					}
				}
				if (matches != null) {
					// Clears the markers so the same records can match the next broadcast.
					for (int index = 0; index < matches.size(); index++) {
						((ReceiverRecord) matches.get(index)).broadcasting = false;
					}
					broadcastHub.pendingBroadcasts.add(new BroadcastRecord(intent, matches));
					// Message 1 is posted only when none is pending, so several quick changes are
					// delivered by one handler pass.
					if (!broadcastHub.handler.hasMessages(1)) {
						broadcastHub.handler.sendEmptyMessage(1);
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titleText) {
			finish();
		} else if (id == R.id.getMoreLayout) {
			// With no app able to open the store URI, startActivity throws and a toast is shown
			// instead.
			try {
				Uri uri = Uri.parse("market://search?q=pub:Example Publisher");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
				Toast.makeText(this, getString(R.string.toast_nomarket), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else if (id == R.id.removeAdsLayout) {
			// 付款
			if (products == null || products.size() == 0 || billingClient == null
					|| !billingClient.isReady()) {
				// Buying needs loaded products and a ready client; otherwise only the failure
				// dialog appears.
				showBuyFailDialog();
				return;
			}
			ProductInfo productDetails  = (ProductInfo) products.get(0);

			ArrayList productDetailsParamsList;
			ArrayList<OfferDetails> offers = productDetails.offers;
			if (offers == null || offers.isEmpty()) {
				showBuyFailDialog();
				return;
			} else {
				ParamsBuilder productDetailsParamsBuilder = new ParamsBuilder(3);
				productDetailsParamsBuilder.product = productDetails;
				if (productDetails.getOneTimeOffer() != null) {
					String offerToken = productDetails.getOneTimeOffer().offerToken;
					if (offerToken != null) {
						productDetailsParamsBuilder.offerToken=offerToken;
					}
				}
				// The first offer's token replaces any one-time-offer token set above; an empty
				// token stops the flow through ErrorUtils.fail.
				String offerToken = offers.get(0).offerToken;
				if (TextUtils.isEmpty(offerToken)) {
					ErrorUtils.fail("offerToken can not be empty");
					return;
				}

				productDetailsParamsBuilder.offerToken=offerToken;
				productDetailsParamsList = new ArrayList<ProductParams>(Collections.singletonList(new ProductParams(productDetailsParamsBuilder)));

			}
			// Every entry must be non-null before the flow is launched.
			if (!productDetailsParamsList.isEmpty()) {
				Iterator paramsIterator = productDetailsParamsList.iterator();
				while (paramsIterator.hasNext()) {
					ProductParams productDetailsParams = (ProductParams) paramsIterator.next();
					if (productDetailsParams == null) {
						ErrorUtils.fail("ProductDetailsParams cannot be null.");
						return;
					}
				}
				
				FlowParams flowParams = new FlowParams(defaultCode);
				// hasPackageName is true when the product JSON has a non-empty "packageName".
				flowParams.hasPackageName=!((ProductParams)productDetailsParamsList.get(0)).product.json.optString("packageName").isEmpty();

				boolean isNotOldPurchase = true;
				if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
					isNotOldPurchase = false;
				}
				boolean isNotNullPurchaseOptionId = !TextUtils.isEmpty( null);
				if (!isNotOldPurchase && isNotNullPurchaseOptionId) {
					ErrorUtils.fail("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
					return;
				}
				flowParams.updateParams=new ParamHolder(10);
				flowParams.skuDetailsList = new ArrayList<>();
				flowParams.productParamsList=ImmutableLists.copyOf(productDetailsParamsList);
				// The result is not read here; purchase results are handled in onPurchasesUpdated.
				billingClient.launchPurchaseFlow(this, flowParams);
			} else {
				ErrorUtils.fail("Details of the products must be provided.");
				return;
			}
		} else if (id == R.id.connectUsLayout) {
			// Opens a chooser of email apps with the address and subject filled in; if none can be
			// started, a toast is shown.
			try {
				Intent intent=new Intent(Intent.ACTION_SEND);
				intent.setType("message/rfc822");
				intent.putExtra(Intent.EXTRA_EMAIL,new String[]{"feedback@app.example"});
				intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.feedback,getString(R.string.app_name)));
				startActivity(Intent.createChooser(intent,getString(R.string.select_email)));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this,R.string.no_email,Toast.LENGTH_LONG).show();
			}
		}
	}

}
