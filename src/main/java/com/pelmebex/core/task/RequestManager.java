package com.pelmebex.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.campaign.CampaignParser;
import app.campaign.DownloadConfig;

import com.pelmebex.common.web.WebFragment;
import com.pelmebex.common.web.WebUrls;
import com.pelmebex.core.database.RecommendationDao;
import com.pelmebex.core.domain.Award;
import com.pelmebex.core.domain.LotteryResult;
import com.pelmebex.core.domain.NextIssueResponse;
import com.pelmebex.core.request.ApiClient;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CipherUtils;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.Logger;
import com.pelmebex.core.util.PrefsManager;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Take care of work done in background threads
public class RequestManager {
    /**
     * Runs service calls on a shared, bounded thread pool and posts their results to the main
     * thread.
     */
    private static final ThreadFactory threadFactory;
    private static final Executor executor;
    private static final int corePoolSize;
    private static final int maxPoolSize;
    private static final BlockingQueue workQueue;
    private static final int cpuCount;
    private static RequestManager instance = new RequestManager();

    static {
        // Pool sizing example: 4 cores give 5 core threads and at most 9 threads. Idle threads
        // above the core count end after 1 second.
        cpuCount = Runtime.getRuntime().availableProcessors();
        corePoolSize = cpuCount + 1;
        maxPoolSize = 2 * cpuCount + 1;
        threadFactory = new WorkerThreadFactory();
        // Holds at most 128 pending tasks. ThreadPoolExecutor adds threads beyond the core count
        // only when this queue is full. With 9 busy threads and 128 queued tasks, execute throws
        // RejectedExecutionException in the caller.
        workQueue = new LinkedBlockingQueue(128);
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    /**
     * SharedPreferences key that stores the time of the last daily app count.
     */
    final String prefKey = "__lsca_9909";
    private Handler mainHandler;

    public static RequestManager getInstance() {
        return instance;
    }

    private RequestManager() {
        // Results go through this main-looper handler, so callbacks always run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each collection element is sent as its toString(), and a non-collection becomes a
     * one-element array. A null dataObject or element throws NullPointerException. The array is
     * gzip-compressed, then encrypted, before going into "data".
     */
    private void uploadData(ResponseCallback responseCallback, String serverHandler, Object dataObject)
            throws JSONException {
        JSONObject param = new JSONObject();
        JSONArray data = new JSONArray();
        if (dataObject instanceof Collection) {
            Iterator iterator = ((Collection) dataObject).iterator();
            while (iterator.hasNext()){
                Object o  = iterator.next();
                data.put(o.toString());
            }
        } else {
            data.put(dataObject.toString());
        }
        param.put("serverHandler", serverHandler);
        param.put("deviceId", AppInfo.deviceId);
        String encryptData = CipherUtils.encryptToHex(AppInfo.decryptedPrefs, CommonUtils.gzipCompress(data.toString()));
        param.put("data", encryptData);
        String payload = param.toString();
        // Builds the log strings only when logging is on.
        if (Logger.enabled) {
            Logger.verboseTagged("request", "Uploading data to : " + AppConfig.getInstance().entityListPostUrl);
            Logger.verboseTagged("request", payload);
        }
        ApiClient.getInstance().postPayload(responseCallback, AppConfig.getInstance().entityListPostUrl, payload);
    }

    /**
     * Runs on a worker thread via ServiceCallTask. The casts fix the count and types of parameters
     * for each taskId. A mismatch throws, ServiceCallTask only logs it, and the callback is never
     * called. Unknown ids do nothing.
     */
    final void dispatchTask(String taskId, ResponseCallback responseCallback, Object... parameters)
            throws IOException, URISyntaxException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            JSONException {

        if ("b".equals(taskId))
            uploadData(responseCallback, (String) parameters[0], parameters[1]);
        else if ("c".equals(taskId))
            fetchRecommendations(responseCallback, (String) parameters[0]);
        else if ("d".equals(taskId))
            loadLotteryInfo(responseCallback, (String) parameters[0]);
        else if ("e".equals(taskId))
            loadCampaignConfig(responseCallback, (String) parameters[0], (Boolean) parameters[1], (Context) parameters[2]);
        else if ("f".equals(taskId))
            countInstalledApps((Context) parameters[0]);

    }

    /**
     * The list alternates index and package name, so tokens are read in pairs. An odd token count
     * would make the second nextToken throw NoSuchElementException.
     */
    private void countInstalledApps(Context context) {
        String str = "0,com.pelmebex.doubleball,1,com.xptool.predict,2,com.pelmebex.daletou,3,fucai3d.main,4,com.xptool.xuanhao,5,wangcai.tuijian,6,com.xptool.zgyuce,7,com.pelmebex.n11x5,8,com.pelmebex.kaijiang,9,wangcai.doubleball,10,daletou.xuanhao,11,daletou.yuce,12,alveren.main,13,pailiefive.main,14,caipiao.zixun,15,com.xptool.graph,16,caipiao.xuetang,17,fucaithreed.yuce,18,alveren.xuanhao,19,alveren.yuce,20,pailiefive.yuce,21,huadongfifteenxfive.xuanhao,22,com.qihoo.lottery,23,com.jiuban.lottery.screen,24,com.esun.ui,25,com.lottery9188.Activity,26,ecp888.com,27,com.tencent.QQLottery,28,aolei.ydniu,29,com.zhcw.zhongcs_qh,30,com.zch.safelottery,31,com.yy.lottery,32,com.jingdong.app.mall,33,com.hotspot.android.lottery,34,com.lottery.ticket.activity,35,com.lotsynergy,36,com.iletou.app_ssq,37,com.caiyi.ssqdlt,38,org.benzkuai.kwproject.android.dcb,39,com.baike.shuangseqiu,40,com.pkg.luckydc.activity,41,buke.besttone.caipiao,42,com.hecai.caipiao,43,aolei.dlt,44,com.cpdyj.lottery,45,com.cwvs.jdd,46,com.talkweb.lottery,47,com.palmdream.RuyicaiAndroid,48,com.cai88.lottery,49,com.cailele.android,50,com.chinaway.android.lottery,51,com.caimao.cp,52,com.haozan.caiwang,53,com.cp2y.app,54,com.vodone.caibo,55,com.ljj.activity,56,com.cp918.Activity,57,com.dyj.lottery,58,com.cp2y.schema,59,com.lottery.main,60,com.cpbao.lottery,61,com.sinacp.ggaicai,62,com.qq.lottery51buy,63,com.qiqizhong,64,com.taobao.caipiao,65,com.okooo.html5,66,com.marsor.lottery,67,com.iletou.caipiao,68,com.acp.aicaitencent,69,com.wzlottery,70,com.lehecai.main,71,com.ubdyj.lottery,72,aolei.fc3d,73,aolei.ssq,74,com.cshome.fucaishuangseqiu,75,com.pingco.android.mix,76,com.uadyj.lottery,77,com.netease.caipiao,78,com.tencent.lottery,79,com.mrocker.kufa88";
        StringTokenizer stringTokenizer = new StringTokenizer(str,",");
        PackageManager pm = context.getPackageManager();
        int total = 0,self = 0;
        while (stringTokenizer.hasMoreElements()) {
            String index = stringTokenizer.nextToken();
            String packagename = stringTokenizer.nextToken();
            boolean gotit = true;
            ApplicationInfo applicationinfo = null;
            try {
                // A missing package throws NameNotFoundException, which counts as not installed.
                applicationinfo = pm.getApplicationInfo(packagename,0);
                gotit =  applicationinfo != null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                gotit = false;
            }

            if (gotit) {
                WebFragment.trackEvent("APP","app",index,context);
                total ++;
                // Indexes 0 to 21 are also counted in mycount. totalcount counts every match.
                if (Integer.parseInt(index) <= 21) {
                    self ++;
                }

                Logger.debug("app", "install package " + packagename + ", " + index);
            }
        }
        WebFragment.trackEvent("APP","totalcount",Integer.toString(total),context);
        WebFragment.trackEvent("APP","mycount",Integer.toString(self),context);
    }

    /**
     * Looks in the database first for recommendations for the next issue. The server is asked only
     * when none are stored, and a non-empty server result is stored for next time.
     */
    private void loadLotteryInfo(ResponseCallback responseCallback,
                                 String entityKey) throws IOException, URISyntaxException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        NextIssueResponse lotteryInfo = ApiClient.getInstance().fetchInfo(entityKey);
        Logger.debug("rec", "Loaded lottery info " + lotteryInfo.nextIssue);
        ArrayList recommendationGroups = RecommendationDao.getInstance().queryByKeyAndIssue(entityKey, lotteryInfo.nextIssue.issue);
        if (recommendationGroups.size() == 0) {
            recommendationGroups = ApiClient.getInstance().fetchRecommendations(entityKey);
            if (recommendationGroups.size() != 0) {
                RecommendationDao.getInstance().insertAll(recommendationGroups, entityKey);
            }
            Logger.debug("rec", "No recommendation stored in db, loaded " + recommendationGroups.size() + " from server.");
        } else {
            Logger.debug("rec", "Loaded " + recommendationGroups.size() + " recommendation stored in db.");
        }
        postToMain(new LotteryInfoTask(this, responseCallback, lotteryInfo, recommendationGroups));
    }

    /**
     * Falls back to the "default" entry only when useDefault is true. A null useDefault with no
     * package entry throws on unboxing. Without a config the callback is never called.
     */
    private void loadCampaignConfig(ResponseCallback responseCallback, String packageName, Boolean useDefault, Context context) throws JSONException {
        String rawData = CommonUtils.readUrlText(WebUrls.campaignConfigUrl);
        Logger.verboseTagged("campaign", "Load campaign config from " + WebUrls.campaignConfigUrl);
        Logger.verboseTagged("campaign", rawData);
        CampaignParser parser = new CampaignParser(rawData);
        DownloadConfig config = parser.getDownloadConfig(packageName);
        if (config == null && useDefault) {
            config = parser.getDownloadConfig("default");
        }

        if (config == null) {
            Logger.debug("campaign", "No app config for " + packageName);
        } else {
            config.refreshStatus(context);
            postToMain(new CampaignTask(this, responseCallback, config));
        }
    }

    private void fetchRecommendations(ResponseCallback responseCallback, String key) throws IOException,
            URISyntaxException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        ArrayList currentList = RecommendationDao.getInstance().queryGroupsByKey(key);
        ArrayList resultList = ApiClient.getInstance().fetchAll(key);

        // Maps issue to result; each recommendation is then looked up by its issue.
        Map resultMap = new HashMap(resultList.size());

        for (Object o : resultList) {
            LotteryResult r = (LotteryResult) o;
            resultMap.put(r.issue, r.result);
        }
        // Iterates backwards so that removing by index does not skip the next element. Entries
        // with no result, or whose computeResult returns false, are dropped.
        for (int i = currentList.size() - 1; i > -1; --i) {
            Award recommendation = (Award) currentList.get(i);
            recommendation.drawResult = (String) resultMap.get(recommendation.issue);
            if (TextUtils.isEmpty(recommendation.drawResult)) {
                Logger.error("rec", "Error, not open result for issue " + recommendation.issue);
                currentList.remove(i);
            } else if (!recommendation.computeResult()) {
                currentList.remove(i);
            }
        }

        postToMain(new AppListTask(this, responseCallback, currentList));
    }

    /**
     * A posting failure is logged and swallowed, and that result is lost.
     */
    private void postToMain(Runnable action) {
        try {
            mainHandler.post(action);
        } catch (Throwable t) {
            Logger.logException("workder", t);
        }
    }

    private void submitTask(String taskId, ResponseCallback responseCallback, Object... parameters) {
        executor.execute(new ServiceCallTask(this, taskId, responseCallback, parameters));
    }

    /**
     * Counts apps at most once per 86,400,000 ms (24 hours). The timestamp is saved before the
     * task runs, so a failed count still waits a full day.
     */
    public void checkAppCountDaily(Context context) {
        SharedPreferences sharedPreferences = PrefsManager.getInstance().getPrefs();
        long interval = 1000 * 60 * 60 * 24;
        if (CommonUtils.isTimestampExpired(sharedPreferences, prefKey, interval)) {
            CommonUtils.saveTimestamp(sharedPreferences, prefKey);
            submitTask("f", null, context);
        }
    }

    public void loadCampaign(ResponseCallback callback, String packageName, Boolean useDefault, Context context) {
        submitTask("e", callback, packageName, useDefault, context);
    }

    /**
     * Shares the pool, queue limit and rejection behaviour with service calls.
     */
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
