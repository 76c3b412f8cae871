/*
 * Builds the app's home screen: a custom action bar with the author icon and title, and a two-page
 * pager. The first page holds a static map preview, a grid of spot counts by type and a guide
 * button; the second holds the scenic note and the highest-scored spots. onCreate sets the order
 * of work: the action bar and pager views must exist before initData, initSpotsCount, initHotSpots
 * and initMap fill them. The map preview is built only when the network check passes, either at
 * start or later from NetworkStateReceiver, and building it sets mapLayout, which the marker
 * receiver uses to redraw spot icons once their images are on disk. Offline, the guide button
 * leads through a GPS check to the offline map instead of the online guide.
 */
package com.alnora.bhgy;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.alnora.bhgy.ForJson.DataTag;
import com.alnora.bhgy.ForJson.JsonFDate;
import com.alnora.bhgy.ForJson.MainResourceInfo;
import com.alnora.bhgy.ForJson.TopDataTag;
import com.alnora.bhgy.camera.CameraLib;
import com.alnora.bhgy.data.SceneObject;
import com.alnora.bhgy.data.SpotPlace;
import com.alnora.bhgy.dialog.CustomAlertDialog;
import com.alnora.bhgy.dialog.CustomAlterDialogforcheck;
import com.alnora.bhgy.happytour.download.FileUtil;
import com.alnora.bhgy.happytour.map.utils.GeoUtils;
import com.alnora.bhgy.happytour.map.utils.PackageInfos;
import com.alnora.bhgy.happytour.utils.DefinitionAdv;
import com.alnora.bhgy.image.ImageDownLoader;
import com.alnora.bhgy.image.RoundedImageView;
import com.alnora.bhgy.image.WallpaperUtil;
import com.alnora.bhgy.map.AbstractMapLayout;
import com.alnora.bhgy.map.GaodeMapLayout;
import com.alnora.bhgy.map.GoogleMapLayout;
import com.alnora.bhgy.map.IMapAction;
import com.alnora.bhgy.newmainactivity.MoreDialog;
import com.alnora.bhgy.newmainactivity.MyViewPagerAdapter;
import com.alnora.bhgy.newmainactivity.PoiAdapter;
import com.alnora.bhgy.newmainactivity.SpotAdapter;
import com.alnora.bhgy.runnable.CreateGoodSpotMarkerRunnable;
import com.alnora.bhgy.runnable.CreateSceneMarkerRunnable;
import com.alnora.bhgy.service.GeoCoordinate;
import com.alnora.bhgy.service.GlobalParam;
import com.alnora.bhgy.service.ResourceUnzipRunnable;
import com.alnora.bhgy.spotview.SpotActivityV3;
import com.alnora.bhgy.trace.TraceLine;
import com.alnora.bhgy.ui.StatusBarTint;
import com.google.android.gms.maps.GoogleMap;
import com.iflytek.cloud.SpeechUtility;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the IMapAction host for the preview map, answering its callbacks with fixed
 * values because the preview has every gesture turned off.
 */
public class AudioTourTestActivityNew extends BaseFragmentActivity implements IMapAction
{
    public static boolean FirstEnter = false;
    /**
     * Preference flag read in initXunfei; while it is false, the speech-service setup takes the
     * first-launch path.
     */
    public static String PreferencesfirstKey = "FirstDownMenu";
    /**
     * Assigned only on the first-launch path of initXunfei that opens the installer dialog;
     * onResume uses it when ApkXFInstaller.INSTALLE_APK is set.
     */
    private ApkXFInstaller apkInstaller;

    private Button btn_allspots;

    /**
     * Parallel lists filled in initData, with the image and intro text of one top tag at the same
     * index; the action bar click reads image 0.
     */
    ArrayList<String> listTopImage = new ArrayList<String>();
    ArrayList<String> listToptext = new ArrayList<String>();
    private CustomAlterDialogforcheck mInfoDialogforcheck;

    /**
     * Back presses for the press-twice-to-exit rule in onKeyDown; reset to 0 on resume and on
     * every page change, so an exit needs two presses with neither in between.
     */
    private int backPressCount;
    // Pois 部分
    private ImageView civ_mainicon;
    private TextView tv_title;
    private GridView gv_pois;
    private GridView gv_spots;
    private TextView tv_brieftitle;
    private TextView tv_baseinfomation;
    private TextView tv_fullinfomation;
    private TextView tv_inscription;
    private CustomAlertDialog mInfoDialog;
    /**
     * Registered in onCreate for connectivity changes and unregistered in onDestroy.
     */
    NetworkStateReceiver mNetworkStateReceiver; // 接受网络状态改变事件

    /**
     * Stays false for the whole run if the app starts offline and the network never comes back.
     */
    private boolean isInit = false;
    private CustomAlertDialog openGpsDialog;

    private ViewPager vp_viewpager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private Button btn_more;
    private ScrollView scrollView1;
    private RoundedImageView riv_image;
    private LinearLayout ll_replace;
    private LinearLayout ll_fab;

    /**
     * Maximum note length shown before the full-text toggle; a longer note is cut to this many
     * characters plus an ellipsis.
     */
    private final int TEXT_LIMIT = 350;
    int needup;
    private boolean needtodialog = true;
    /**
     * Null until initMap builds a Gaode or Google preview; both marker actions check for null, so
     * their broadcasts are dropped before a map exists.
     */
    private AbstractMapLayout mapLayout = null;
    // 图片下载完成后生成标记图标并刷新地图上的标记
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals("ImageDownAction"))
            {
                // -1 is the default when the extra is missing, so a broadcast without an id does
                // nothing.
                int id = intent.getIntExtra("ImageDownActionId", -1);
                if (id != -1)
                {
                    GeoCoordinate coord = MyApp.getSpotForTourId(id);
                    if (coord != null)
                    {
                        if (coord.getTag() instanceof SpotPlace)
                        {
                            SpotPlace sp = (SpotPlace) coord.getTag();
                            String thumbPath = sp.getSpotIconPath();
                            // Marker building reads the thumbnail from disk, so it starts only if
                            // that file exists; otherwise this broadcast builds no icon.
                            if (new File(thumbPath).exists())
                                new Thread(new CreateGoodSpotMarkerRunnable(sp.getTourId(), thumbPath, sp.getGoodSpotIconPath())).start();
                        }
                        else if (coord.getTag() instanceof SceneObject)
                        {
                            SceneObject so = (SceneObject) coord.getTag();
                            String thumbPath = so.getThumbPath();
                            if (new File(thumbPath).exists())
                                new Thread(new CreateSceneMarkerRunnable(so.getTourId(), thumbPath, so.getSceneMarkerPath(), so.getSpotNum())).start();
                        }
                    }
                }
            }
            else if (action.equals("CreateGoodSpotMarkerAction"))
            {
                int id = intent.getIntExtra("CreateGoodSpotMarkerActionId", -1);
                // Both marker actions are handled alike: the icon for that id is redrawn if a map
                // exists.
                if(id != -1 && mapLayout != null)
                    mapLayout.refreshMarkerIcon(id);
            }
            else if (action.equals("CreateSceneMarkerRunnableAction"))
            {
                int id = intent.getIntExtra("CreateSceneMarkerRunnableActionId",-1);
                if(id != -1 && mapLayout != null)
                    mapLayout.refreshMarkerIcon(id);
            }
        }
    };
    private int topSize = 6; // 热门景点显示数量
    /**
     * Order matters. The action bar is set up before initData writes the icon and title.
     * setContentView and initMainView run before the steps that fill gv_pois, gv_spots,
     * scrollView1 and ll_replace. initData loads the main resource data before the spot and map
     * steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any other setup, so the receiver is live for the activity's whole
        // life; onDestroy unregisters it.
        registerBoradcastReceiver();

        //开启定位
        MyApp.getInstance().startBaiduLocation();

        // An empty file named after App_Code_Version is created in the foot folder if it is
        // missing; a failed create is printed and startup goes on.
        String appCodeVersionPath = DefinitionAdv.getFootfolder() + App_Code_Version;
        if (!new File(appCodeVersionPath).exists())
        {
            try
            {
                new File(appCodeVersionPath).createNewFile();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        GlobalParam.initSpotTypeData();

        // Two separate location checks: the user check is passed to initMap, while the spot check
        // configures the MoreDialog in initMainView.
        final boolean isUserInChina = GlobalParam.getInstance().checkUserIsChina(true);
        Log.e("test", "isUserInChina" + isUserInChina);
        initActionBar();

        setContentView(R.layout.mainpage_new);

        final boolean isChina = GlobalParam.getInstance().checkSpotIsChina(false);

        initMainView(isChina);

        initData();

        initSpotsCount();

        initHotSpots();

        initXunfei();

        initMap(isUserInChina);

        GlobalParam.tourDataUpdate(0);

        // Lets the map preview be built later if the app starts with no network.
        mNetworkStateReceiver = new NetworkStateReceiver(); // 接收网络状态改变广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(mNetworkStateReceiver, filter);

        // Runs off the UI thread. Offline data is read and camera images are listed in sequence,
        // and only then does unzipping start on a further thread.
        new Thread(new Runnable()
                {
                    public void run()
                    {
                        // 初始化离线数据
                        GlobalParam.getInstance().readOnsiteData();
                        //获取本地相册图片
                        CameraLib.getCameraImages();
                        new Thread(new ResourceUnzipRunnable()).start();
                    }
                }).start();
    }

    /**
     * Decides whether the speech-service prompt is needed, storing the outcome under
     * ApkXFInstaller.PreferencesKey as 1 or 3. On first launch, 1 is stored when live voice is off
     * and the iFlytek service is installed; any other case stores 3 and opens the installer
     * dialog. On later launches, a stored 1 drops to 3 if the service is no longer installed;
     * other stored values are left alone.
     */
    private void initXunfei()
    {
        if (!PreferencesUtils.getBoolean(AudioTourTestActivityNew.this, PreferencesfirstKey))
        {
            if (!GlobalParam.getInstance().isLiveVoice() && SpeechUtility.getUtility() != null && SpeechUtility.getUtility().checkServiceInstalled())
            {
                // 保持不变
                PreferencesUtils.putInt(ApkXFInstaller.PreferencesKey, 1);
            }
            else
            {
                apkInstaller = new ApkXFInstaller(this);
                // 重新弹出选择框
                PreferencesUtils.putInt(ApkXFInstaller.PreferencesKey, 3);
                apkInstaller.initDialog();
            }
        }
        else
        {
            // 不是第一次登陆的情况
            int xfType = PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey);

            if (xfType == 1 && SpeechUtility.getUtility() != null && !SpeechUtility.getUtility().checkServiceInstalled())
            {
                // 没安装服务
                PreferencesUtils.putInt(ApkXFInstaller.PreferencesKey, 3);
            }
        }
    }

    /**
     * ApkXFInstaller.INSTALLE_APK marks a pending install flow. On return, the installer dialog is
     * confirmed, with CHOOSE set to 3 first when the service is still not installed. The flag is
     * then cleared, so this runs once per flow. The MobclickAgent calls pair with those in onPause
     * for Umeng session tracking.
     */
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        backPressCount = 0;
        if (SpeechUtility.getUtility() != null && SpeechUtility.getUtility().checkServiceInstalled() && ApkXFInstaller.INSTALLE_APK)
        {
            apkInstaller.dialogSetOk();
            ApkXFInstaller.INSTALLE_APK = false;
        }
        else if (ApkXFInstaller.INSTALLE_APK)
        {
            ApkXFInstaller.CHOOSE = 3;
            apkInstaller.dialogSetOk();
            ApkXFInstaller.INSTALLE_APK = false;
        }
    }

    /**
     * Unregisters both receivers, shuts the app down through MyApp and then ends the whole process
     * with System.exit, which also stops any background threads.
     */
    protected void onDestroy()
    {
        super.onDestroy();

        if (null != mBroadcastReceiver)
        {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so that case is caught and printed.
            try
            {
                unregisterReceiver(mBroadcastReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        unregisterReceiver(mNetworkStateReceiver);

        MyApp.getInstance().quitApplication();
        System.exit(0);
    }

    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * 初始化置顶内容
     *
     * @param isChina
     */
    private void initMainView(final boolean isChina)
    {
        // Inflates both pager pages by hand and keeps references to their views for the later init
        // methods. Page one holds ll_replace, the map placeholder that initMap replaces; its image
        // shows the no-map drawable when the status check returns 0. Page two holds the intro
        // texts, the hot-spot grid and the all-spots button.
        vp_viewpager = (ViewPager) findViewById(R.id.vp_viewpager);
        List<View> views = new ArrayList<View>();
        View view1 = LayoutInflater.from(AudioTourTestActivityNew.this).inflate(R.layout.view_first, null);
        ll_replace = (LinearLayout) view1.findViewById(R.id.ll_replace);

        riv_image = (RoundedImageView) view1.findViewById(R.id.riv_image);
        int networkStatus = MyApp.checkNetworkStatus();
        if (networkStatus == 0)
        {
            riv_image.setImageResource(R.drawable.nomap);
        }
        btn_more = (Button) view1.findViewById(R.id.btn_more);
        gv_pois = (GridView) view1.findViewById(R.id.gv_pois);
        // Each menu entry reads a fixed index of listMain (0 brief, 1 spots, 2 footprints, 3
        // articles, 4 more apps, 5 settings). It starts an activity only if that entry's activity
        // name matches the expected string, so the settings entry needs listMain to hold at least
        // six entries.
        final MoreDialog moreDialog = new MoreDialog(AudioTourTestActivityNew.this, isChina);

        MainResourceInfo mMainResourceInfo = MainResourceInfo.getInstance();
        final ArrayList<DataTag> listMain = mMainResourceInfo.mDataTag;
        moreDialog.setOnBriefOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                int id = 0;
                String strActivity = listMain.get(id).getActivity();
                String strTitle = listMain.get(id).getTitle();
                Bundle bundleLocal = new Bundle();
                bundleLocal.putString("title", strTitle);
                // step2:跳转/动作执行/针对API执行
                if (strActivity.equalsIgnoreCase("BriefActivityV2"))
                {
                    Intent intent = new Intent(AudioTourTestActivityNew.this, BriefActivityV2.class);
                    intent.putExtras(bundleLocal);
                    startActivity(intent);
                }
            }
        });
        moreDialog.setOnSpotOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                int id = 1;
                String strActivity = listMain.get(id).getActivity();
                String strTitle = listMain.get(id).getTitle();
                Bundle bundleLocal = new Bundle();
                bundleLocal.putString("title", strTitle);
                // The spots screen is opened for the app's main scene id.
                bundleLocal.putInt("scene_id", GlobalParam.getInstance().getAppMainSceneId());
                // step2:跳转/动作执行/针对API执行
                if (strActivity.equalsIgnoreCase("SpotActivityTest"))
                {
                    Intent intent = new Intent(AudioTourTestActivityNew.this, SpotActivityV3.class);
                    intent.putExtras(bundleLocal);
                    startActivity(intent);
                }

            }
        });
        moreDialog.setOnArticleOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                int id = 3;
                String strActivity = listMain.get(id).getActivity();
                String strTitle = listMain.get(id).getTitle();
                Bundle bundleLocal = new Bundle();
                bundleLocal.putString("title", strTitle);
                if (strActivity.equalsIgnoreCase("WeiXinAbstartTest"))
                {
                    Intent intent = new Intent(AudioTourTestActivityNew.this, WeiXinAbstartTest.class);
                    intent.putExtras(bundleLocal);
                    startActivity(intent);
                }
            }
        });
        moreDialog.setOnShowFootOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                int id = 2;
                String strActivity = listMain.get(id).getActivity();
                String strTitle = listMain.get(id).getTitle();
                Bundle bundleLocal = new Bundle();
                bundleLocal.putString("title", strTitle);
                // step2:跳转/动作执行/针对API执行
                if (strActivity.equalsIgnoreCase("ShowFootPrint_SdkMap"))
                {
                    Intent intent = new Intent(AudioTourTestActivityNew.this, ShowFootListV2.class);
                    intent.putExtras(bundleLocal);
                    startActivity(intent);
                }

            }
        });
        moreDialog.setOnMoreOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                int id = 4;
                String strActivity = listMain.get(id).getActivity();
                String strTitle = listMain.get(id).getTitle();
                Bundle bundleLocal = new Bundle();
                bundleLocal.putString("title", strTitle);
                // step2:跳转/动作执行/针对API执行
                if (strActivity.equalsIgnoreCase("WebMoreApp"))
                {
                    Intent intent = new Intent(AudioTourTestActivityNew.this, WebMoreApp.class);
                    intent.putExtras(bundleLocal);
                    startActivity(intent);
                }

            }
        });

        moreDialog.setOnSetOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                int id = 5;
                String strActivity = listMain.get(id).getActivity();
                String strTitle = listMain.get(id).getTitle();
                Bundle bundleLocal = new Bundle();
                bundleLocal.putString("title", strTitle);
                // step2:跳转/动作执行/针对API执行
                if (strActivity.equalsIgnoreCase("AudioTourSetActivity"))
                {
                    Intent intent = new Intent(AudioTourTestActivityNew.this, AudioTourSetActivity.class);
                    intent.putExtras(bundleLocal);
                    startActivity(intent);
                }
            }
        });

        btn_more.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                moreDialog.show();

            }
        });

        // The floating action area starts the guide, which branches on network status in
        // startGuide.
        ll_fab = (LinearLayout) view1.findViewById(R.id.ll_fab);
        ll_fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startGuide();
            }
        });

        views.add(view1);

        View view2 = LayoutInflater.from(AudioTourTestActivityNew.this).inflate(R.layout.view_second, null);
        tv_brieftitle = (TextView) view2.findViewById(R.id.tv_brieftitle);
        tv_inscription = (TextView) view2.findViewById(R.id.tv_inscription);
        tv_baseinfomation = (TextView) view2.findViewById(R.id.tv_baseinfomation);
        tv_fullinfomation = (TextView) view2.findViewById(R.id.tv_fullinfomation);
        gv_spots = (GridView) view2.findViewById(R.id.gv_spots);
        btn_allspots = (Button) view2.findViewById(R.id.btn_allspots);
        // Same target as the menu's spots entry, index 1 with the main scene id, reachable from
        // page two.
        btn_allspots.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int id = 1;
                String strActivity = listMain.get(id).getActivity();
                String strTitle = listMain.get(id).getTitle();
                Bundle bundleLocal = new Bundle();
                bundleLocal.putString("title", strTitle);
                bundleLocal.putInt("scene_id", GlobalParam.getInstance().getAppMainSceneId());
                if (strActivity.equalsIgnoreCase("SpotActivityTest"))
                {
                    Intent intent = new Intent(AudioTourTestActivityNew.this, SpotActivityV3.class);
                    intent.putExtras(bundleLocal);
                    startActivity(intent);
                }
            }
        });

        scrollView1 = (ScrollView) view2.findViewById(R.id.scrollView1);
        views.add(view2);

        myViewPagerAdapter = new MyViewPagerAdapter(views);
        vp_viewpager.setAdapter(myViewPagerAdapter);

        //第一页和第二页的灰点

        final View selector_one = findViewById(R.id.selector_one);
        // Tapping a dot jumps to its page; any exception from setCurrentItem is caught and
        // ignored.
        selector_one.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                try
                {
                    vp_viewpager.setCurrentItem(0);
                }
                catch (Exception e)
                {
                }

            }
        });
        final View selector_two = findViewById(R.id.selector_two);
        selector_two.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                try
                {
                    vp_viewpager.setCurrentItem(1);
                }
                catch (Exception e)
                {
                }
            }
        });
        // Keeps the two dots in step with the shown page and resets the back-press count, so a
        // first back press followed by a swipe does not exit on the next press.
        vp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                backPressCount = 0;
                if (position == 0)
                {
                    selector_one.setBackgroundResource(R.drawable.circle_selected);
                    selector_two.setBackgroundResource(R.drawable.circle_unselected);
                }
                else if (position == 1)
                {
                    selector_one.setBackgroundResource(R.drawable.circle_unselected);
                    selector_two.setBackgroundResource(R.drawable.circle_selected);
                }
            }
        });

    }

    /**
     * 初始化Map
     *
     * @param isUserInChina
     */
    private void initMap(boolean isUserInChina)
    {
        // Builds the map preview only when the status check is non-zero; offline, the placeholder
        // stays and NetworkStateReceiver may call again later. The placeholder content is removed
        // and riv_image dropped before a map layout is inflated into ll_replace.
        int networkStatus = MyApp.checkNetworkStatus();
        if (networkStatus != 0)
        {
            //在线地图
            // NetworkStateReceiver builds the map only while this flag is false.
            isInit = true;
            ll_replace.removeAllViews();
            riv_image = null;
            // The provider comes from a fresh user-location check made here: AMap through
            // GaodeMapLayout for users in China, Google Maps through GoogleMapLayout otherwise.
            boolean isChina = GlobalParam.getInstance().checkUserIsChina(true);
            if (isChina)
            {
                View v = LayoutInflater.from(AudioTourTestActivityNew.this).inflate(R.layout.map_amap, null);
                ll_replace.addView(v);
                // The map fragment is looked up by its tag after its layout has been added to
                // ll_replace.
                SupportMapFragment amapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentByTag("amap_fragment");
                AMap amap = amapFragment.getMap();
                UiSettings uiSettings = amap.getUiSettings();
                // All interaction is turned off, so the map works as a static preview on the home
                // page.
                uiSettings.setAllGesturesEnabled(false);
                uiSettings.setCompassEnabled(false);
                uiSettings.setMyLocationButtonEnabled(false);
                uiSettings.setRotateGesturesEnabled(false);
                uiSettings.setZoomControlsEnabled(false);
                mapLayout = new GaodeMapLayout(amap,AudioTourTestActivityNew.this);
            }
            else
            {
                View v = LayoutInflater.from(AudioTourTestActivityNew.this).inflate(R.layout.map_gmap, null);
                ll_replace.addView(v);
                com.google.android.gms.maps.SupportMapFragment gmapFragment = (com.google.android.gms.maps.SupportMapFragment) getSupportFragmentManager().findFragmentByTag("gmap_fragment");
                GoogleMap gMap = gmapFragment.getMap();
                // getMap can return null, so the UI settings are applied only when a map exists;
                // the layout object is created either way.
                if (gMap != null)
                {
                    com.google.android.gms.maps.UiSettings uiSettings = gMap.getUiSettings();
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    uiSettings.setMyLocationButtonEnabled(false);
                    uiSettings.setRotateGesturesEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                }
                mapLayout = new GoogleMapLayout(gMap,AudioTourTestActivityNew.this);
            }
        }
    }

    /**
     * 进入离线模式
     */
    private void enterOffline()
    {
        // 进入离线模式
        Intent intent = new Intent(AudioTourTestActivityNew.this, NewPopSpotMapActivity.class);
        // An isonline value of false tells the map screen to run offline.
        intent.putExtra("isonline", false);
        startActivity(intent);
    }

    private void startGuide()
    {

        // Status 0 first asks whether to enter offline mode; any other status goes straight to the
        // online guide map, and the 1 branch and the fallback branch do the same thing.
        int networkStatus = MyApp.checkNetworkStatus();
        if (networkStatus == 0)
        {
            popInfoDialog(R.string.txt_offline_mode, R.string.tv_infomation);
            mInfoDialog.setPositiveName(R.string.tv_enter);
            mInfoDialog.setNegativeName(R.string.btn_cancel);
            mInfoDialog.setPositiveClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Offline mode needs GPS. If GPS is off, the GPS dialog opens, and the offline
                    // map opens later from onActivityResult once GPS is on.
                    if (!GeoUtils.gpsIsOpen())
                        startOpenGpsDialog();
                    else
                        enterOffline();
                }

            });

            mInfoDialog.setNegativeClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mInfoDialog.dismiss();
                }
            });
            // Showing a dialog from a finishing activity fails with a window token error, so it is
            // shown only while the activity is alive.
            if (!isFinishing())
                mInfoDialog.show();

        }
        else if (networkStatus == 1)
        {
            gotoMapGuide();
        }
        else
        {
            gotoMapGuide();
        }
    }

    private void gotoMapGuide()
    {
        // The guide map receives an empty title.
        String strTitle = "";
        Bundle bundleLocal = new Bundle();
        bundleLocal.putString("title", strTitle);
        Intent intent = new Intent(AudioTourTestActivityNew.this, NewGuidMapActivity_SdkMapNew.class);
        intent.putExtras(bundleLocal);
        startActivity(intent);
    }

    /**
     * Replaces any open info dialog with a new one that has a title, icon and message; callers set
     * the buttons and call show themselves, as startGuide does.
     */
    public void popInfoDialog(int contextId, int titleResId)
    {
        dismissInfoDialog();
        mInfoDialog = new CustomAlertDialog(AudioTourTestActivityNew.this);
        mInfoDialog.setTitle(getResources().getString(titleResId));
        String t1 = getResources().getString(contextId);
        Log.v("test", "t1 " + t1);
        mInfoDialog.setIcon(R.drawable.icon);
        mInfoDialog.setMessage(t1);
    }

    private void dismissInfoDialog()
    {
        if (mInfoDialog != null)
            mInfoDialog.dismiss();
    }

    private void dismissInfoDialogforcheck()
    {
        if (mInfoDialogforcheck != null)
            mInfoDialogforcheck.dismiss();
    }

    private void startOpenGpsDialog()
    {
        // Rebuilt on every call after the previous dialog is dismissed.
        if (openGpsDialog != null)
            openGpsDialog.dismiss();
        openGpsDialog = new CustomAlertDialog(AudioTourTestActivityNew.this);
        openGpsDialog.setIcon(R.drawable.icon);
        String strTitle = getResources().getString(R.string.txt_warning_title);
        String t1 = getResources().getString(R.string.tv_open_gps_info);
        Log.v("test", "t1 " + t1);
        String positiveName = getResources().getString(R.string.btn_gps_open);
        String negativeName = getResources().getString(R.string.btn_cancel);
        openGpsDialog.setTitle(strTitle);
        openGpsDialog.setMessage(t1);
        openGpsDialog.setPositiveName(positiveName);
        openGpsDialog.setNegativeName(negativeName);
        openGpsDialog.setPositiveClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Request code 0x66 is matched in onActivityResult when the user comes back from
                // the location settings.
                startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0x66);
            }
        });

        openGpsDialog.setNegativeClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                openGpsDialog.dismiss();
            }
        });
        if (!isFinishing())
            openGpsDialog.show();
    }

    /**
     * Also names the empty marker file that onCreate creates.
     */
    public static String App_Code_Version = "V2.03";

    /**
     * Fills the UI from local data. It writes the auto-play preference when PackageInfos reports
     * an update, loads the main JSON data if needed and copies the top tags into the two parallel
     * lists. Then it sets the author icon, the titles and the scene note.
     */
    private void initData()
    {
        PackageInfos pkgObj = PackageInfos.getShareAdObject();
        if (pkgObj != null && pkgObj.updateStatus)
        {
            // The value comes from GlobalParam.AppSceneDensityIsOk and is stored in the ifremind
            // preferences; commit writes synchronously.
            SharedPreferences preferences = getSharedPreferences("ifremind", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            boolean isAutoPlay = GlobalParam.AppSceneDensityIsOk();
            editor.putBoolean("SCENE_AUTO_PLAY_STATUS_TAG", isAutoPlay);
            editor.commit();
        }

        initmainsourse();
        MainResourceInfo mMainResourceInfo = MainResourceInfo.getInstance();
        listTopImage.clear();
        listToptext.clear();
        // One entry per top tag, with image and intro text kept at the same index.
        for (int i = 0; i < MainResourceInfo.getInstance().getmTopDataTagSize(); i++)
        {
            TopDataTag mTopDataTag = mMainResourceInfo.getTopDataTag(i);
            listTopImage.add(mTopDataTag.getImg());
            listToptext.add(mTopDataTag.getText_introduce());
        }
        DefinitionAdv.forauthorandsecence();
        // 导入头像icon
        ImageDownLoader mImageDownLoader = ImageDownLoader.getShareImageDownLoader();
        // The author picture is scaled to 120 by 120 and cached under the author icon key; it is
        // set on the icon view only if a bitmap came back.
        Bitmap bmp = WallpaperUtil.ScaleBitmap(DefinitionAdv.makeAuthorPic(AudioTourTestActivityNew.this), 120, 120);
        mImageDownLoader.addBitmapToMemoryCache(DefinitionAdv.SUMMERPALACE_AUTHOR_ICO, bmp);
        if (bmp != null)
            civ_mainicon.setImageBitmap(bmp);

        tv_title.setText(DefinitionAdv.sScenicName);
        tv_brieftitle.setText(DefinitionAdv.sScenicName);
        String inscription = null;
        if (inscription != null && !inscription.isEmpty())
        {
            tv_inscription.setText(inscription);
        }
        else
        {
            tv_inscription.setVisibility(View.GONE);
        }
        SceneObject so = MyApp.getInstance().getSceneObject();
        if (so != null)
        {
            // Example with TEXT_LIMIT 350: a 500-character note shows its first 350 characters
            // plus "..." and reveals the full-text toggle; a 300-character note is shown whole and
            // the toggle stays hidden.
            if (so.getScene_note().length() > TEXT_LIMIT)
            {
                tv_baseinfomation.setText(so.getScene_note().substring(0, TEXT_LIMIT) + "...");
                tv_fullinfomation.setVisibility(View.VISIBLE);
            }
            else
            {
                tv_baseinfomation.setText(so.getScene_note());
                tv_fullinfomation.setVisibility(View.GONE);
            }
        }
        tv_fullinfomation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The note is read again for the main scene id on each click.
                SceneObject so = MyApp.getInstance().getSceneObject(GlobalParam.getInstance().getAppMainSceneId());
                if (so.getScene_note() != null)
                {
                    // The toggle decides by length. If the shown text is as long as the full note,
                    // it is expanded, so it collapses back to 350 characters plus the ellipsis;
                    // otherwise it expands. For a 500-character note, the shown length goes 353,
                    // 500, 353 on successive clicks, and the label switches to match.
                    if (tv_baseinfomation.getText().toString().length() == so.getScene_note().length())
                    {
                        tv_baseinfomation.setText(so.getScene_note().substring(0, TEXT_LIMIT) + "...");
                        tv_fullinfomation.setText(getString(R.string.full_infomation));
                    }
                    else
                    {
                        tv_baseinfomation.setText(so.getScene_note());
                        tv_fullinfomation.setText(getString(R.string.pack_up));
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back needs two presses. The first shows the exit toast and consumes the event. The next
        // one, with no resume or page change in between, calls tourDataUpdate(2) and passes the
        // key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (backPressCount == 0)
            {
                backPressCount++;
                Toast.makeText(AudioTourTestActivityNew.this, getString(R.string.app_exit_info), Toast.LENGTH_SHORT).show();
                return true;
            }
            else
            {
                GlobalParam.tourDataUpdate(2);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 按评分取前 topSize 个景点作为热门景点
     */
    private void initHotSpots()
    {
        // Sorting by score in ascending order and then reversing puts the highest score first, and
        // the loop keeps the first topSize entries. Example: 10 spots scored 1.0 to 10.0 with
        // topSize 6 show 10.0 down to 5.0; with 4 spots, all 4 are shown.
        ArrayList<SpotPlace> places = GlobalParam.getInstance().getSpotPlaces(1000);
        Collections.sort(places, new Comparator<SpotPlace>()
        {
            @Override
            public int compare(SpotPlace lhs, SpotPlace rhs)
            {
                Double lScore = lhs.getScore();
                Double rScore = rhs.getScore();
                return lScore.compareTo(rScore);
            }
        });
        // 从大到小取前 topSize 个
        Collections.reverse(places);
        List<SpotPlace> topPlaces = new ArrayList<SpotPlace>();
        for (int i = 0; i < places.size(); i++)
        {
            if (topPlaces.size() < topSize)
            {
                topPlaces.add(places.get(i));
            }
        }
        // scrollView1 is handed to the adapter, so initMainView must have run first.
        final SpotAdapter spotAdapter = new SpotAdapter(topPlaces, scrollView1);
        gv_spots.setAdapter(spotAdapter);
        gv_spots.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // The detail screen takes a list position, so the clicked spot is mapped back to
                // its index in a fresh getSpotPlaces(1000) list. The loop does not stop at a
                // match, so the last equal entry wins, and if nothing matches nothing opens.
                List<SpotPlace> spotPlaces = spotAdapter.getSpotPlaces();
                SpotPlace spotPlace = spotPlaces.get(position);

                if (spotPlace != null)
                {
                    int truePosition = -1;
                    ArrayList<SpotPlace> p = GlobalParam.getInstance().getSpotPlaces(1000);
                    for (int i = 0; i < p.size(); i++)
                    {
                        SpotPlace checkPlace = p.get(i);
                        if (spotPlace.equals(checkPlace))
                            truePosition = i;
                    }
                    if (truePosition != -1)
                    {
                        Bundle bundle = new Bundle();
                        // 1000 is passed as spinnerindex, the same argument used to fetch the
                        // list, along with the found position.
                        bundle.putInt("spinnerindex", 1000);
                        bundle.putInt("listposi", truePosition);
                        bundle.putBoolean("forguid", false);
                        bundle.putBoolean("forsearch", false);
                        Intent intent = new Intent(AudioTourTestActivityNew.this, DetailSpotTestActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 统计各类型景点数量，显示数量最多的前 4 类，其余归为 107
     */
    private void initSpotsCount()
    {
        // Counts the spots of every scene by type, skipping type 107, then keeps the four largest
        // counts and puts everything else under key 107. Example: counts A=5, B=3, C=2, D=2, E=1
        // plus two type-107 spots make 15; the top four sum to 12, so 107 gets 15 - 12 = 3,
        // covering E and the two skipped spots.
        ArrayList<SpotPlace> places = new ArrayList<SpotPlace>();
        for (int i = 0; i < MyApp.getInstance().sceneList.size(); i++)
        {
            places.addAll(MyApp.getInstance().sceneList.get(i).getSpotList());
        }
        Log.e("test", "SpotPlaceCount:" + places.size());
        Map<Integer, Integer> count = new HashMap<Integer, Integer>();
        for (int i = 0; i < places.size(); i++)
        {
            SpotPlace spotPlace = places.get(i);
            int type = spotPlace.getType();
            if (type != 107)
            {
                int newCount;
                // A type not yet seen starts at 0, so its first spot stores 1.
                if (count.get(type) == null)
                    newCount = 0;
                else
                    newCount = count.get(type);
                newCount++;
                count.remove(type);
                count.put(type, newCount);
            }
        }
        List<Map.Entry<Integer, Integer>> countEntries = new ArrayList<Map.Entry<Integer, Integer>>(count.entrySet());
        Collections.sort(countEntries, new Comparator<Map.Entry<Integer, Integer>>()
        {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2)
            {
                // Sorts in descending order of count.
                return (o2.getValue() - o1.getValue());
            }
        });
        List<Map<Integer, Integer>> spotsCountList = new ArrayList<Map<Integer, Integer>>();
        int size;
        // Fewer than four counted types keeps all of them. With no counted types, the list holds
        // only the 107 entry, or nothing when there are no spots at all.
        if (countEntries.size() >= 4)
            size = 4;
        else
            size = countEntries.size();
        int now = 0;
        for (int i = 0; i < size; i++)
        {
            Map.Entry<Integer, Integer> entry = countEntries.get(i);
            Map<Integer, Integer> map = new HashMap<Integer, Integer>();
            map.put(entry.getKey(), entry.getValue());
            now += entry.getValue();
            spotsCountList.add(map);
        }
        int otherCOunt = places.size() - now;
        if (otherCOunt > 0)
        {
            Map<Integer, Integer> otherMap = new HashMap<Integer, Integer>();
            otherMap.put(107, otherCOunt);
            spotsCountList.add(otherMap);
        }
        PoiAdapter adapter = new PoiAdapter(spotsCountList);
        gv_pois.setAdapter(adapter);
        // One grid column per entry, so every type and the 107 remainder fit in a single row.
        gv_pois.setNumColumns(spotsCountList.size());
    }

    /**
     * Loads the main and top JSON data only when either parsed list is empty. The jsoninfo file is
     * deleted first. Both files, named by string resources, are then read as UTF-8 from the main
     * resource folder before either is parsed, so an IOException on either read skips both parses.
     */
    private void initmainsourse()
    {
        if (MainResourceInfo.getInstance().getmDataTagSize() == 0 || MainResourceInfo.getInstance().getmTopDataTagSize() == 0)
        {
            if (new File(DefinitionAdv.getMainResourcefolder() + "/jsoninfo").exists())
                FileUtil.delFile(DefinitionAdv.getMainResourcefolder() + "/jsoninfo");

            try
            {
                String jsname = getResources().getString(R.string.mainindex);
                String jsnametop = getResources().getString(R.string.mainindextop);
                String data = FileUtil.readTxt(DefinitionAdv.getMainResourcefolder() + File.separator + jsname, "utf-8");
                String datatop = FileUtil.readTxt(DefinitionAdv.getMainResourcefolder() + File.separator + jsnametop, "utf-8");
                Log.v("dadddd", data);
                JsonFDate.JXJsonmain(data);
                JsonFDate.JXJsonmaintop(datatop);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the map preview when connectivity returns. The status MyApp held before this event
     * must be 0, the fresh getNetworkStatus check must pass, and no map may have been built yet.
     */
    public class NetworkStateReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Read before getNetworkStatus is called, so it reflects the state before this
            // broadcast.
            int lastStatus = MyApp.getInstance().networkStatus;
            if (MyApp.getInstance().getNetworkStatus() && lastStatus == 0 && !isInit)
            {
                // 网络恢复后初始化在线地图
                initMap(GlobalParam.getInstance().checkUserIsChina(true));
            }
        }
    }

    /**
     * Only request 0x66, the return from location settings, is handled. After tourDataUpdate(13),
     * the offline map opens if GPS is now on; otherwise the user stays on this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 0x66:// 从定位设置页面返回
                GlobalParam.tourDataUpdate(13);
                if (GeoUtils.gpsIsOpen())
                    enterOffline();
                break;
        }
    }

    /**
     * Tints the status bar and replaces the action bar with a custom view, keeping civ_mainicon
     * and tv_title for initData. Tapping the top area opens AuthorInformation with the first top
     * image, so listTopImage must be filled by the time of the tap.
     */
    private void initActionBar()
    {
        StatusBarTint.tintActivity(this);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_main);
        civ_mainicon = (ImageView) actionBar.getCustomView().findViewById(R.id.civ_mainicon);
        tv_title = (TextView) actionBar.getCustomView().findViewById(R.id.tv_title);
        LinearLayout ll_top = (LinearLayout) actionBar.getCustomView().findViewById(R.id.ll_top);
        ll_top.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Bundle bundleLocal = new Bundle();
                // step2:跳转/动作执行/针对API执行

                Intent intent = new Intent(AudioTourTestActivityNew.this, AuthorInformation.class);
                bundleLocal.putString("img", listTopImage.get(0));
                intent.putExtras(bundleLocal);
                startActivity(intent);
            }
        });

    }

    /**
     * The IMapAction callbacks from here on do nothing or return fixed values, because the home
     * preview reacts to no map events.
     */
    @Override
    public void sendMapParam(float zoom, double lat, double lng)
    {

    }

    @Override
    public boolean btnChange(boolean ischeck)
    {
        return false;
    }

    @Override
    public boolean isCache()
    {
        return false;
    }

    @Override
    public String getCacheParam()
    {
        return null;
    }

    @Override
    public void RangeChange(boolean ischange)
    {

    }

    @Override
    public List<Integer> getCurrentRouteList()
    {
        return null;
    }

    @Override
    public boolean isDrawTourLine()
    {
        return false;
    }

    @Override
    public void markerClick(Object tag)
    {

    }

    @Override
    public void sendMapCenter(double lat, double lng)
    {

    }

    @Override
    public TraceLine getTraceLine()
    {
        return null;
    }

    /**
     * Fixed initial map type reported through IMapAction.
     */
    @Override
    public int getInitMapType()
    {
        return 105;
    }

    @Override
    public int getSelectSpotId()
    {
        return -1;
    }

    /**
     * Spots are reported as shown on the preview.
     */
    @Override
    public boolean isShowSpot()
    {
        return true;
    }

    @Override
    public boolean isLineAnimate()
    {
        return false;
    }

    @Override
    public GeoCoordinate getLastCoord()
    {
        return null;
    }

    @Override
    public float getMapZoom()
    {
        return 0;
    }

    /**
     * Fixed template type reported through IMapAction.
     */
    @Override
    public int getTemplateType()
    {
        return 1;
    }

    @Override
    public void footAnimEvent(int type)
    {

    }

    @Override
    public void mapOnClick()
    {

    }

    @Override
    public boolean isSnapsshot()
    {
        return false;
    }

    @Override
    public boolean isMarkerClick()
    {
        return false;
    }

    @Override
    public List<Integer> getCustomSpotTypes()
    {
        // Only spot types 1 and 11 are listed as custom types, in a new list on each call.
        List<Integer> list = new ArrayList<Integer>();
        list.add(1);
        list.add(11);
        return list;
    }

    @Override
    public void mapCameraChangeFinish(float zoom, GeoCoordinate minCoord, GeoCoordinate maxCoord)
    {

    }

    /**
     * The action strings must match the ones tested in mBroadcastReceiver; a broadcast under any
     * other name is not delivered to it.
     */
    public void registerBoradcastReceiver()
    {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("ImageDownAction");
        myIntentFilter.addAction("CreateGoodSpotMarkerAction");
        myIntentFilter.addAction("CreateSceneMarkerRunnableAction");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    public void sceneMapFull(int scene_id)
    {

    }
}
