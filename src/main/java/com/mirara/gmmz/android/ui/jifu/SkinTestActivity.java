/*
 * Hosts a two-page vertical pager, with the skin test at 0 and the analysis at 1, and drives a
 * Bluetooth LE flow for the tester. onResume asks to turn Bluetooth on or starts scanning; a scan
 * match sends message 10 to connectHandler, which binds BluetoothLeService, and the
 * services-discovered broadcast then reads the data characteristic. Readings arrive on the Otto
 * bus as TestScore, and the analysis page loads them when it is selected. The analysis page and
 * the history need a login, which goes through savedataDialog and request codes 1050/1051 in
 * onActivityResult. onResume and onPause pair the receiver and bus registration, both only when an
 * adapter exists.
 */
package com.mirara.gmmz.android.ui.jifu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper.WaterTestType;
import com.mirara.gmmz.android.bean.watertest.IsShowContext;
import com.mirara.gmmz.android.bean.watertest.SuccessPersonalMessage;
import com.mirara.gmmz.android.bean.watertest.TestScore;
import com.mirara.gmmz.android.database.dao.IsTestSkinMessage;
import com.mirara.gmmz.android.lib.verticalviewpager.EnableDisableVerticalViewPager;
import com.mirara.gmmz.android.lib.verticalviewpager.VerticalViewPager.OnPageChangeListener;
import com.mirara.gmmz.android.service.BluetoothLeService;
import com.mirara.gmmz.android.service.BluetoothLeService.LocalBinder;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.jifu.fragment.SkinTestFragment;
import com.mirara.gmmz.android.ui.watertest.ActivityWaterTestHistory;
import com.mirara.gmmz.android.ui.watertest.FragmentWaterTestAnalysis;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 智能肌肤管家
 */
@SuppressLint("NewApi")
public class SkinTestActivity extends ActivityBase {

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SkinTestActivity.class);
		context.startActivity(intent);
	}

	private ImageView bluce_back, bluce_story;
	/**
	 * When the user cancels the system prompt the activity finishes; when the user accepts,
	 * scanning starts.
	 */
	private final static int REQUEST_ENABLE_BT = 1;
	/**
	 * Delay in milliseconds after which scanLeDevice(true) calls startLeScan a second time;
	 * nothing here stops the scan after it.
	 */
	private static final long SCAN_PERIOD = 5000;
	/**
	 * Set by DeviceFoundTask before message 10, and read by every connect call.
	 */
	BluetoothDevice mLeDevice;
	private Handler mHandler;
	BluetoothAdapter mBluetoothAdapter;
	/**
	 * True only while page 1 is shown to a logged-in user; it keeps isShowContext from disabling
	 * the pager there.
	 */
	boolean analysisPage;
	EnableDisableVerticalViewPager mViewPager;
	FragmentWaterTestAnalysis mAnalysisFragment;
	SkinTestFragment mSkinTestFragment;
	WaterTestType mBuwei = WaterTestType.YANZHOU;
	AlertDialog dialog;
	/**
	 * The latest reading's score (setScore), which the analysis page loads.
	 */
	int mScore = 200;
	/**
	 * Set by setScore and passed once to startLoadData when page 1 is selected, then cleared, so
	 * each reading forces one refresh.
	 */
	boolean mIsRefreshResult = false;
	String skinType = "";

	/**
	 * 初始化view
	 */
	private void initView() {
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// A user who is not logged in is sent back to page 0 and gets the type 1 login
				// dialog, so the analysis never loads without a login.
				if (position == 1) {
					if (AppContext.getInstance().isLogin()) {
						analysisPage = true;
						mAnalysisFragment.startLoadData(mBuwei, mScore,
								skinType, mIsRefreshResult);
						mIsRefreshResult = false;
					} else {
						mViewPager.setCurrentItem(0);
						savedataDialog("登录后才能查看分析报告哦～～", 1);
					}
				} else {
					analysisPage = false;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 1050: login from the analysis page, 1051: login from the history button
		if (requestCode == 1050
				&& resultCode == RESULT_OK) {

			mViewPager.setCurrentItem(1);
			if (dialog != null)
				dialog.dismiss();
			// Stores "1" for the logged-in user through IsTestSkinMessage before the page reloads
			// and the test fragment refreshes its status.
			new IsTestSkinMessage().saveproductMessage(AppContext.getInstance()
					.getUserId_2(), "1");
			// Passes false, so this reload after a login does not force a refresh;
			// mIsRefreshResult is left unchanged.
			mAnalysisFragment.startLoadData(mBuwei, mScore, skinType, false);
			mSkinTestFragment.getStatus();
		} else if (requestCode == 1050) {
			mViewPager.setCurrentItem(0);
			if (dialog != null)
				dialog.dismiss();
		} else if (requestCode == 1051
				&& resultCode == RESULT_OK) {

			ActivityWaterTestHistory.open(SkinTestActivity.this);
			if (dialog != null)
				dialog.dismiss();
		} else if (requestCode == 1051) {
			if (dialog != null)
				dialog.dismiss();
		}
		// A cancelled enable prompt ends the screen, because every Bluetooth step needs the
		// adapter to be on.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
			finish();
		} else if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
			scanLeDevice(true);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Turns swiping on when asked to show. When asked to hide, it turns swiping off only away from
	 * the analysis page, so the user is never locked on page 1.
	 */
	@Subscribe
	public void isShowContext(IsShowContext context) {
		if (context.isshow) {
			mViewPager.setEnabled(true);
		} else {
			if (!analysisPage)
				mViewPager.setEnabled(false);
		}
	}

	@Subscribe
	public void isShowPersonalContext(SuccessPersonalMessage message) {
		// Type 3 opens profile completion rather than a login.
		savedataDialog("完善资料后才能进行测试哦～～", 3);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bluce_back:
			finish();
			break;
		case R.id.bluce_story:
			// The history is opened directly only for a logged-in user; otherwise the type 2
			// dialog uses request code 1051, and a successful login opens it from
			// onActivityResult.
			if (AppContext.getInstance().isLogin()) {
				UmengAnalysisUtils
						.ClickEvent(this, "智能肌肤管家-查看测试记录");
				ActivityWaterTestHistory.open(this);
			} else {
				savedataDialog("亲，登录后才能查看历史记录", 2);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blue_test);
		UmengAnalysisUtils
				.ClickEvent(this, "智能肌肤管家-肌肤测试页");
		bluce_back = (ImageView) findViewById(R.id.bluce_back);
		bluce_back.setOnClickListener(this);
		bluce_story = (ImageView) findViewById(R.id.bluce_story);
		bluce_story.setOnClickListener(this);
		// After a recreation the pager shows the fragments the manager restored under its tags, so
		// those are kept instead of new ones it would never attach.
		Fragment analysis = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
		mAnalysisFragment = analysis != null ? (FragmentWaterTestAnalysis) analysis : FragmentWaterTestAnalysis.newInstance();
		Fragment test = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
		mSkinTestFragment = test != null ? (SkinTestFragment) test : SkinTestFragment.newInstance();
		mViewPager = (EnableDisableVerticalViewPager) findViewById(R.id.viewPager);
		mViewPager.setAdapter(new MyPagerAdapter(this, getSupportFragmentManager()));
		// Swiping stays off until an IsShowContext event with isshow true turns it on.
		mViewPager.setEnabled(false);
		initView();

		// Handler on the main looper; it holds only the delayed rescan, which scanLeDevice(false)
		// removes.
		mHandler = new Handler();

		// Without LE support or an adapter, mBluetoothAdapter stays null and onResume and onPause
		// skip all Bluetooth work and the bus registration, so no bus events reach this activity.
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = bluetoothManager.getAdapter();
			if (mBluetoothAdapter != null)
				mLeScanCallback = new DeviceScanCallback(this);
		}
	}

	@Subscribe
	public void setScore(TestScore s) {
		// bodyScore must be a decimal integer string, or parseInt throws NumberFormatException.
		// Each finished reading is a new one, whatever its part and value: the analysis page
		// loads its report.
		mIsRefreshResult = true;
		mBuwei = s.bodyId;
		mScore = Integer.parseInt(s.bodyScore);
		skinType = s.skinType;

	}

	/**
	 * Set only where connectHandler calls bindService, so onDestroy unbinds only a binding that
	 * was made.
	 */
	boolean mIsBind;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mIsBind) {
			unbindService(mServiceConnection);
			mIsBind = false;
		}
		mBluetoothLeService = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Undoes the registrations made in onResume under the same adapter check.
		if (mBluetoothAdapter != null) {
			scanLeDevice(false);
			if (mGattUpdateReceiver != null)
				unregisterReceiver(mGattUpdateReceiver);
			BusProvider.getInstance().unregister(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mBluetoothAdapter != null) {
			// The receiver and the bus are registered whether or not the prompt is shown; scanning
			// then starts from onActivityResult.
			if (!mBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			} else
				scanLeDevice(true);
			registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
			// A service still bound from an earlier visit reconnects at once, without waiting for
			// a new scan match.
			if (mBluetoothLeService != null)
				mBluetoothLeService.connect(mLeDevice.getAddress());
			BusProvider.getInstance().register(this);
		}
	}

	BluetoothAdapter.LeScanCallback mLeScanCallback;

	/**
	 * With enable true, it starts a scan now and schedules another start after SCAN_PERIOD. With
	 * false, it clears every pending callback and message on mHandler (null token) and then stops
	 * the scan.
	 */
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mBluetoothAdapter.startLeScan(mLeScanCallback);
				}
			}, SCAN_PERIOD);
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mHandler.removeCallbacksAndMessages(null);
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	BluetoothLeService mBluetoothLeService;

	final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			// The binder is cast to LocalBinder, so the service must run in this process.
			mBluetoothLeService = ((LocalBinder) service).getService();
			// If initialize fails, finish() is called, but the connect on the next line still
			// runs.
			if (!mBluetoothLeService.initialize()) {
				finish();
			}
			mBluetoothLeService.connect(mLeDevice.getAddress());

		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	/**
	 * Compared against UUID.toString(), which produces lowercase hex, so the constant must stay
	 * lowercase to match.
	 */
	public static String UUID_KEY_DATA = "00001601-0000-1000-8000-00805f9b34fb";

	/**
	 * Walks every characteristic of every discovered service and issues a read for each one whose
	 * UUID matches, so duplicates are all read.
	 */
	final void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null)
			return;
		String uuid = null;
		for (BluetoothGattService gattService : gattServices) {
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				uuid = gattCharacteristic.getUuid().toString();
				if (uuid.equals(UUID_KEY_DATA)) {
					mBluetoothLeService.readCharacteristic(gattCharacteristic);
				}
			}
		}
	}

	/**
	 * Handles message 10 from DeviceFoundTask. The first match binds the service, and
	 * onServiceConnected then connects; later matches connect directly. Other codes are ignored.
	 */
	Handler connectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				if (mBluetoothLeService == null) {
					Intent gattServiceIntent = new Intent(
							SkinTestActivity.this, BluetoothLeService.class);
					bindService(gattServiceIntent, mServiceConnection,
							BIND_AUTO_CREATE);
					mIsBind = true;
				} else {
					mBluetoothLeService.connect(mLeDevice.getAddress());
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Listens for four actions, but onReceive acts only on the services-discovered one.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter
				.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return intentFilter;
	}

	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Broadcasts that arrive before the service is bound are dropped.
			if (mBluetoothLeService != null) {

				if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
						.equals(action)) {
					displayGattServices(mBluetoothLeService
							.getSupportedGattServices());
				}
			}
		}
	};

	/**
	 * Type 1 requests login for the analysis page (1050), type 3 opens the profile to complete
	 * (SexSelectActivity); any other type uses 1051. Each call
	 * replaces the dialog field, and onActivityResult dismisses whichever dialog is stored there
	 * (none when the screen was recreated meanwhile).
	 */
	final void savedataDialog(String title, final int type) {
		dialog = new AlertDialog.Builder(this).create();
		// The window's content is set only after show(), so popupwindow_dialog replaces the
		// builder's default layout.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.popupwindow_dialog);
		TextView text = (TextView) window.findViewById(R.id.title);
		text.setTypeface(AppContext.getInstance().getTypeface());
		text.setText(title);
		LinearLayout cancle = (LinearLayout) window.findViewById(R.id.cancel);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout ok = (LinearLayout) window.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Types 1 and 2 leave the dialog open while the login runs; onActivityResult then
				// dismisses it. Only type 3 dismisses it here.
				if (type == 1) {
					ActivityLogin.openForJifuResult(SkinTestActivity.this,
							true, 1050);
				} else if (type == 3) {
					dialog.dismiss();
					SexSelectActivity.open(SkinTestActivity.this);
				} else {
					ActivityLogin.openForResult(SkinTestActivity.this,
							1051);
				}
			}
		});
	}

	@Subscribe
	public void isResultNetDataLoaded(
			com.mirara.gmmz.android.ui.watertest.FragmentWaterTestAnalysis.Event event) {
		// Accepts only events tagged with this activity's hashCode as a decimal string; for
		// example, a hashCode of 12345 matches the flag "12345".
		if (!event.flag.equals("" + hashCode())) {
			return;
		}
		if (event.isNetWorkDone) {

		}
	}
}
