/*
 * Holds the current lottery's loaded data in one shared instance and passes API responses on to
 * registered screens. refresh clears the cached data and starts three fetches with this object as
 * the callback. onResult stores results by event id (4 is the history list, 13 and 14 are JSON
 * text) and then forwards every event, stored or not, to each listener in registration order.
 * Screens read the volatile fields and flags to see what has arrived.
 */
package com.pelmebex.core.util;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import com.pelmebex.core.domain.LotteryResult;
import com.pelmebex.core.request.ApiClient;
import com.pelmebex.core.request.ResponseCallback;

public class LotteryDataManager implements ResponseCallback {
    
    /**
     * Created lazily by the first getInstance call, and that caller's Context is kept for the
     * toast and the network check.
     */
    public static LotteryDataManager instance = null;
    
    public static LotteryDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new LotteryDataManager(context);
        }
        return instance;
    }
    
    private Context context = null;
    /**
     * 历史数据
     */
    public volatile ArrayList issues = null;
    /**
     * API 13的数据
     */
    public volatile JSONObject detailJson = null;
    /**
     * API 14的数据
     */
    public volatile JSONObject statsJson = null;
    /**
     * 代表历史开奖结果有数据了
     */
    public volatile boolean issuesLoaded = false;
    /**
     * 代表API 13的数据有数据了
     */
    public volatile boolean jsonLoaded = false;
    /**
     * This default type is used until refresh is called with another one.
     */
    public volatile String lotteryType = "shuangseqiu";
    
    private ArrayList listeners = new ArrayList();
    
    public LotteryDataManager(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onResult(int eventId, Object... ret) {
        try {
            if (4 == eventId) {
                // For event 4, ret[0] must be the list; any other type throws inside the try, the
                // flag stays false and no listener is told.
                issues = (ArrayList) ret[0];
                issuesLoaded = true;
            } else if (13 == eventId) {
                detailJson = new JSONObject((String) ret[0]);
                jsonLoaded = true;
            } else if (14 == eventId) {
                // Stats JSON has no loaded flag, so callers check statsJson for null.
                statsJson = new JSONObject((String) ret[0]);
            }
            
            // Null listeners are dropped while notifying
            for (int i = 0; i < listeners.size(); ++i) {
                ResponseCallback cb = (ResponseCallback) listeners.get(i);
                if (cb != null) {
                    cb.onResult(eventId, ret);
                } else {
                    listeners.remove(i);
                    // Stepping back keeps the next listener, which has shifted into slot i, from
                    // being skipped.
                    --i;
                }
            }
            
        } catch (Exception e) {
            // Any parse or cast error ends this call quietly, so listeners miss that event.
            e.printStackTrace();
        }
    }
    
    public void addListener(ResponseCallback cb) {
        if (listeners == null || cb == null) {
            return;
        }
        listeners.add(cb);
    }
    
    /**
     * Screens call this when the view that addListener registered for goes away.
     */
    public void removeListener(ResponseCallback cb) {
        listeners.remove(cb);
    }
    
    public void refresh(String lotteryType) {
        this.lotteryType = lotteryType;
        
        // Flags and data are cleared before fetching so screens do not show the previous lottery
        // type's results while new ones load.
        issuesLoaded = false;
        jsonLoaded = false;
        
        issues = null;
        detailJson = null;
        statsJson = null;
        
        // With no network the cache stays empty and only a toast is shown, so hasIssues stays
        // false.
        if (!CommonUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "未发现可用网络", Toast.LENGTH_SHORT).show();
        } else {
            ApiClient.getInstance().fetchSorted(this, lotteryType, 16, true);
            ApiClient.getInstance().fetchMissData(this, lotteryType);
            ApiClient.getInstance().fetchTimeIssue(this, lotteryType, null);
        }
    }
    
    public void refreshIfNeeded(String lotteryType, boolean forceRefresh) {
        // With forceRefresh false, refresh runs only when no history is cached.
        if (forceRefresh || !hasIssues()) {
            refresh(lotteryType);
        }
    }
    
    public boolean hasIssues() {
        return issues != null && (issues.size() > 0);
    }
    
    /**
     * 从现有的开奖结论中，根据期号寻找对应的开奖号码
     */
    public String findIssueValue(String issue) {
        if (issue == null || issues == null || issue.trim().length() <= 0) {
            return null;
        }
        
        for (int i = 0; i < issues.size(); ++i) {
            LotteryResult lr = (LotteryResult) issues.get(i);
            // The stored issue is trimmed but the argument is not, so an argument of "2021001 "
            // never matches.
            if (lr.getIssue().trim().equals(issue)) {
                return lr.getResult();
            }
        }
        
        return null;
    }
    
}
