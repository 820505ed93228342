/*
 * Supplies this app's settings to its application base: metadata, ad adapters, interstitial
 * timing, startup work, in-app purchase items and a coin-based promo reward. Ad setup happens in
 * two steps. initAdInstanceDefinitions loads tagged ad instances with eCPM values into fields. The
 * createAdInstanceSetFor methods then group those same objects into the first, second and third
 * tiers and the launch top and bottom slots. Because the sets read the fields, the definitions
 * must be loaded before any set is built.
 */
package veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku;

import android.app.Activity;

import com.mimetra.ad.VideoAdBaseHandler;
import com.mimetra.ad.adapter.AdmobAdapter;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.adapter.ChartboostAdapter;
import com.mimetra.ad.adapter.FacebookANAdapter;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.impl.admob.AdmobAdapterImpl;
import com.mimetra.ad.adapter.impl.appodeal.AppodealAdapterImpl;
import com.mimetra.ad.adapter.impl.facebook.FacebookANAdapterImpl;
import com.mimetra.ad.adapter.impl.unityads.UnityAdsAdapterImpl;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.ad.mediation.AdInstanceDefinition;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.model.PromoAppConfig;
import com.mimetra.content.AppMetaDataBase;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.facebook.FacebookCommonUtilImpl;
import com.mimetra.iap.IapItem;
import com.mimetra.tasks.DaemonTask;

import veldetec.icon.pop.quiz.common.iap.IapItemCollections;
import veldetec.icon.pop.quiz.common.util.SoundManager;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.util.AppMetaData;
import veldetec.logoquiz.a4pics1word.b4pics1song.colormania.sudoku.util.InitTask;

import java.util.ArrayList;

public class MyApplication extends BaseApplication {

	/**
	 * Created on first request and reused after that, so every caller gets the same metadata
	 * object.
	 */
	AppMetaDataBase mAppMeta;
	
	AdInstanceDefinition mAdmob1;
	AdInstanceDefinition mAdmob2;
	AdInstanceDefinition mAppodeal1;
	AdInstanceDefinition mFan1;
	AdInstanceDefinition mAdmob3;
	AdInstanceDefinition mAdmob4;
	AdInstanceDefinition mAdmob5;
	AdInstanceDefinition mAdmob6;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public AppMetaDataBase getAppMetaData() {
		if(mAppMeta == null)
			mAppMeta = new AppMetaData();
		return mAppMeta;
	}


	@Override
	public VideoAdBaseHandler getVideoAdHandler() {
		// This app supplies no video ad handler; null is returned.
		return null;
	}
	 
	@Override
	public ChartboostAdapter getChartboostAdapter() {
		return null;
	}

	@Override
	public UnityAdsAdapter getUnityAdsAdapter(){
		return UnityAdsAdapterImpl.getInstance();
	}
	
	@Override
	public UnityAdsCustomListener getUnityAdsCustomListener() {
		return null;
	}

	@Override
	public FacebookANAdapter getFacebookANAdapter() {
		return FacebookANAdapterImpl.getInstance(this);
	}

	@Override
	public AppodealAdapter getAppodealAdapter() {
		return AppodealAdapterImpl.getInstance(this);
	}

	@Override
	public AdmobAdapter getAdmobAdapter() {
		return AdmobAdapterImpl.getInstance();
	}
	
	@Override
	protected void setupNotificationInfo() {
		InitTask.setupNotificationInfoStaticly(this);
	}

	@Override
	public long getShowInterstitialAdTimeInterval() {
		return 80000;
	}
	
	@Override
	public Runnable[] getProjectInitTasks(final Activity activity){
		// The app's InitTask runs before the sound, daemon and Facebook setup inside one
		// runnable. The Facebook setup uses the activity passed to this method.
		return new Runnable[]{
			new Runnable(){
				@Override
				public void run() {
					InitTask.init(MyApplication.this);
					SoundManager.init(getApplicationContext());
					DaemonTask.init(getApplicationContext());
					// The runnable captures the activity passed to getProjectInitTasks and holds
					// it until the runnable runs.
					FacebookCommonUtilImpl.getInstance(activity).init(getApplicationContext());
				}
			}
		};
	}

	@Override
	protected void initAdInstanceDefinitions() {
		// eCPM values decrease from 10 down to 2 across the tags in the order they are loaded. The
		// value stored in each field is the definition returned by setEcpm.
		mAdmob1 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_1").setEcpm(10); 
		mAdmob2 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_2").setEcpm(9);
		mAppodeal1 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "appodeal_1").setEcpm(8);
		// When the API level check fails, mFan1 stays null, so each set that adds fan_1 repeats
		// the same check before adding it.
		if(ApplicationMetaInfo.isFbAdApiLevelOk(this))
			mFan1 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "fan_1").setEcpm(7);
		
		mAdmob3 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_3").setEcpm(5);
		mAdmob4 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_4").setEcpm(4);
		mAdmob5 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_5").setEcpm(3);
		mAdmob6 = AdInstanceDefinition.getAdInstanceByInstanceTag(this, "admob_6").setEcpm(2);
	}

	@Override
	protected AdInstanceDefinition[] createAdInstanceSetForFirst() {
		// Initial capacities are only sizing hints; each array length comes from what was actually
		// added.
		ArrayList<AdInstanceDefinition> adList = new ArrayList<AdInstanceDefinition>(2);
		adList.add(mAdmob1);
		adList.add(mAdmob2);
		
		// The first tier holds admob_1 and admob_2. The same objects are shared with other sets,
		// for example admob_1 is also used in the launch top slot.
		return adList.toArray(new AdInstanceDefinition[adList.size()]);
	}

	@Override
	protected AdInstanceDefinition[] createAdInstanceSetForSecond() {
		ArrayList<AdInstanceDefinition> adList = new ArrayList<AdInstanceDefinition>(2);
		adList.add(mAppodeal1);
		// The second tier holds appodeal_1, plus fan_1 only when the check passes, so it has one
		// or two entries.
		if(ApplicationMetaInfo.isFbAdApiLevelOk(getApplicationContext()))
			adList.add(mFan1);
		
		return adList.toArray(new AdInstanceDefinition[adList.size()]);
	}

	@Override
	protected AdInstanceDefinition[] createAdInstanceSetForThird() {
		ArrayList<AdInstanceDefinition> adList = new ArrayList<AdInstanceDefinition>(4);
		adList.add(mAdmob3);
		adList.add(mAdmob4);
		adList.add(mAdmob5);
		adList.add(mAdmob6);
		
		return adList.toArray(new AdInstanceDefinition[adList.size()]);
	}
	
	@Override
	protected AdInstanceDefinition[] createAdInstanceSetForLaunchTop() {
		ArrayList<AdInstanceDefinition> adList = new ArrayList<AdInstanceDefinition>(2);
		adList.add(mAdmob1);
		adList.add(mAppodeal1);
		
		return adList.toArray(new AdInstanceDefinition[adList.size()]);
	}
	
	@Override
	protected AdInstanceDefinition[] createAdInstanceSetForLaunchBottom() {
		ArrayList<AdInstanceDefinition> adList = new ArrayList<AdInstanceDefinition>(2);
		// When the check passes, the launch bottom order is fan_1 then admob_6; otherwise the slot
		// holds admob_6 alone.
		if(ApplicationMetaInfo.isFbAdApiLevelOk(getApplicationContext()))
			adList.add(mFan1);
		adList.add(mAdmob6);
		
		return adList.toArray(new AdInstanceDefinition[adList.size()]);
	}

	@Override
	public ArrayList<IapItem> getIapItems() {
		return IapItemCollections.getInstance(this).getIapItems();
	}

	@Override
	public PromoAppConfig getPromoAppConfig() {
		PromoAppConfig config = new PromoAppConfig();
		// Promo app rewards are paid in coins.
		config.mAwardType = PromoAppConfig.PromoAppAwardType.Award_Coins;
		return config;
	}

	
}
