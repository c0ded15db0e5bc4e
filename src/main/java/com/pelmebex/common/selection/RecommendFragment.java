/*
 * Shows recommended lottery number lines for the current lottery type while a predicting animation
 * plays. When a network is available, onCreateView starts the animation and sends a request.
 * Shuangseqiu asks the server for predicted numbers, and other types fetch only the issue and draw
 * time, then generate numbers locally. onResult fills the recommendation rows and the blue-number
 * pool and sets loaded. onPredictFinished reveals the results only when loaded is true and shows a
 * toast otherwise. Generated numbers are cached in preferences under one lottery code and issue.
 */
package com.pelmebex.common.selection;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.common.numeric.NumberUtils;
import com.pelmebex.common.trend.LotteryConfig;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.domain.Ticket;
import com.pelmebex.core.request.ApiClient;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.DateUtils;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.view.MasterPredictListener;
import com.pelmebex.core.view.MasterPredictingView;
import com.pelmebex.core.view.NumBall;
import com.pelmebex.core.view.NumsView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendFragment extends BaseFragment implements View.OnClickListener, ResponseCallback,
        MasterPredictListener {

    /**
     * Lottery rules (code, name, red and blue counts and ranges, repeatCount, variant), built from
     * AppInfo.lotteryType in onCreateView.
     */
    private LotteryConfig predictTarget;
    /**
     * Ticket objects shown as rows; onResult appends to it and showRecommends redraws from it.
     */
    private ArrayList recommends;

    /**
     * Volatile so that the value written in onResult is seen when onPredictFinished reads it.
     */
    private volatile boolean loaded = false;

    private MasterPredictingView predictingView;
    private TextView masterDes;
    private LinearLayout resultsLayout;
    private TextView timeDes;
    private TextView issueDes;
    private TextView blueDes;
    private LinearLayout bluesLayout;

    /**
     * Container holding one row per recommended ticket.
     */
    private LinearLayout recommendLayout;

    /**
     * Returns four number lines for the issue, reusing the cache when its code and issue match.
     * The cache string has the form code#issue:line&line&line&line, where each line is a comma
     * list, e.g. X#101:1,5,9&2,6,10&3,7,11&4,8,12. When the issue is empty, or the cached code or
     * issue differs, four new lines are generated, stored in place of the old cache and returned.
     */
    private JSONArray loadPredictNums(String issue, LotteryConfig config) {
        JSONArray jsonArray = new JSONArray();
        try {
            // An empty default means there is no cache, which falls through to generating new
            // lines.
            String predict = PrefsManager.getInstance().getString("key_saved_predict_data", "");
            if (!TextUtils.isEmpty(issue) && !TextUtils.isEmpty(predict)) {
                // The type is the text before the first #, the key is the text between # and the
                // first :, and the numbers are everything after that :.
                String type = predict.substring(0, predict.indexOf("#"));
                if (!TextUtils.isEmpty(type) && config.code.equals(type)) {
                    String key = predict.substring(predict.indexOf("#") + 1, predict.indexOf(":"));
                    if (!TextUtils.isEmpty(key) && key.equals(issue)) {
                        String nums = predict.substring(predict.indexOf(":") + 1,
                                predict.length());
                        if (!TextUtils.isEmpty(nums)) {
                            String[] data = nums.split("&");
                            for (int i = 0; i < data.length; i++) {
                                jsonArray.put(i, data[i]);
                            }
                        }
                        // A matching cache is returned even when its numbers part is empty, which
                        // gives an empty array.
                        return jsonArray;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Counts and ranges come from the config argument, while the repeat and variant flags
        // below are read from predictTarget.
        int redCount = config.redCount;
        int redRange = config.redMax;
        int blueCount = config.blueCount;
        int blueRange = config.blueMax;

        // The new cache starts with the header code#issue: and has the four lines appended, joined
        // by &.
        String predictNewData = config.code + "#" + issue + ":";
        for (int i = 0; i < 4; i++) {
            try {
                // The last argument is true when repeatCount is zero or less.
                ArrayList nums = NumberUtils.randomDistinct(redCount, redRange,
                        predictTarget.repeatCount <= 0);
                
                // Reds are joined by commas with no trailing comma, e.g. [4, 11, 20] gives
                // 4,11,20.
                String sNums = "";
                for (int j = 0; j < nums.size(); ++j) {
                    sNums += nums.get(j);
                    if (j < nums.size() - 1) {
                        sNums += ",";
                    }
                }

                // Blue numbers follow the reds in the same comma list, e.g. 3 reds and 1 blue give
                // "4,11,20,7". They are left out when variant is positive.
                if (blueCount > 0 && predictTarget.variant <= 0) {
                    ArrayList blueNums = NumberUtils.randomDistinct(blueCount, blueRange,
                            predictTarget.repeatCount <= 0);
                    for (int j = 0; j < blueNums.size(); ++j) {
                        if (j == 0) {
                            sNums += ",";
                        }
                        sNums += blueNums.get(j);
                        if (j < blueNums.size() - 1) {
                            sNums += ",";
                        }
                    }
                }

                jsonArray.put(i, sNums);
                predictNewData += sNums;
                
                // 多注
                if (i < 3) {
                    // The separator goes only between lines, so the last of the four gets none.
                    predictNewData += "&";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure stops generation; the lines built so far are still cached and
                // returned.
                break;
            }
        }
        // Overwrites the cache for any other code or issue, so only one lottery issue is cached at
        // a time.
        PrefsManager.getInstance().putString("key_saved_predict_data", predictNewData);
        return jsonArray;
    }

    /**
     * Draws one horizontal row per ticket: red balls then blue balls in a NumsView, plus a DNA
     * button when that is enabled. With removeOld the container is cleared first, so redrawing
     * does not duplicate rows.
     */
    private void showRecommends(boolean removeOld) {
        if (removeOld) {
            recommendLayout.removeAllViews();
        }
        for (int i = 0; i < recommends.size(); i++) {
            Ticket ticket = (Ticket) recommends.get(i);
            String red = ticket.getRedNumbers();
            String blue = ticket.getBlueNumbers();
            LinearLayout rtLayout = new LinearLayout(getActivity());
            rtLayout.setOrientation(LinearLayout.HORIZONTAL);
            rtLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            NumsView results = new NumsView(getActivity());
            // One column per ball of a full ticket, capped at 8, e.g. 6 reds and 1 blue give 7
            // columns, while 10 balls would wrap at 8.
            results.columns = predictTarget.redCount + predictTarget.blueCount;
            results.spacing = NumberUtils.dpToPx(getActivity(), 5);
            if (results.columns > 8)
                results.columns = 8;

            if (!TextUtils.isEmpty(red)) {
                String[] data = red.split(",");
                for (int j = 0; j < data.length; j++) {
                    NumBall numBall = NumBall.createRed(getActivity(), data[j], true);
                    numBall.setTextSize(NumberUtils.dpToPxScaled(getActivity(), 16, 0.9f));
                    results.addSubItems(numBall);
                }
            }
            if (!TextUtils.isEmpty(blue)) {
                String[] data = blue.split(",");
                for (int j = 0; j < data.length; j++) {
                    NumBall numBall = NumBall.createBlue(getActivity(), data[j], true);
                    numBall.setTextSize(NumberUtils.dpToPxScaled(getActivity(), 16, 0.9f));
                    results.addSubItems(numBall);
                }
            }

            rtLayout.addView(results);
            // The DNA button appears only for shuangseqiu and only when AppInfo.dnaEnabled is set.
            if (AppInfo.dnaEnabled && TrendManager.isShuangseqiu(predictTarget.code)) {
                TextView dna = new TextView(getActivity());
                dna.setBackgroundResource(DrawableResources.input_round_bg);
                dna.setText("DNA");
                dna.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                int p = NumberUtils.dpToPx(getActivity(), 25);
                dna.setPadding(p, p, p, p);
                dna.setTextColor(0xFF6A6A6A);
                // Each DNA button gets its own listener holding this fragment and that row's
                // ticket.
                dna.setOnClickListener(new TicketDnaClickListener(this, ticket));
                rtLayout.addView(dna);
            }
            recommendLayout.addView(rtLayout);
        }
    }
    
    /**
     * Stops the animation, then either swaps it for the results panel or, when no data has been
     * parsed, leaves it in place and shows a retry toast.
     */
    @Override
    public void onPredictFinished() {
        predictingView.stop();
        if (loaded) {
            predictingView.setVisibility(View.GONE);
            masterDes.setVisibility(View.GONE);
            resultsLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), "未获取预测数据, 请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getPageName() {
        return "XUANHAO_TUIJIAN_LENGTH";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutResources.fragment_tuijian, null);
        setHeaderTitle(contentView, "号码推荐");
        // predictTarget must be set before the requests below, which send its code and whose
        // results are rendered with it.
        predictTarget = TrendManager.buildConfig(TrendManager.fromCode(AppInfo.lotteryType));
        recommends = new ArrayList();
        
        predictingView = contentView.findViewById(ViewIds.master_predicting);
        predictingView.setMasterPredictListener(this);
        resultsLayout = contentView.findViewById(ViewIds.results_layout);
        masterDes = contentView.findViewById(ViewIds.master_des);
        timeDes = contentView.findViewById(ViewIds.time_des);
        issueDes = contentView.findViewById(ViewIds.issue_des);
        blueDes = contentView.findViewById(ViewIds.blue_des);
        bluesLayout = contentView.findViewById(ViewIds.blues_layout);
        recommendLayout = contentView.findViewById(ViewIds.recommend_layout);

        // With no network, no animation or request starts and only a toast is shown.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            masterDes.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "未发现可用网络", Toast.LENGTH_SHORT).show();
        } else {
            predictingView.start();
            // Shuangseqiu requests server predictions with the device UUID; other types request
            // only the issue and time, so their numbers are generated locally.
            if (TrendManager.isShuangseqiu(predictTarget.code)) {
                ApiClient.getInstance().fetchPrediction(this, null, 0,
                        CommonUtils.getDeviceUuid(getActivity()), predictTarget.code, false);
            } else {
                ApiClient.getInstance().fetchTimeIssue(this, predictTarget.code, "1");
            }
        }
        return contentView;
    }

    /**
     * Parses result[0] as a JSON object string. Action 12 carries issue, date and a ready nums
     * array. Action 14 carries issue and nexttime, and its numbers come from loadPredictNums. Any
     * other action leaves numsArray empty, so only the issue title is set. Any exception,
     * including one from a malformed field, sets loaded to false.
     */
    @Override
    public void onResult(int action, Object... result) {
        // A null first result is ignored, which leaves loaded unchanged.
        if (result[0] != null) {
            String issue, time;
            try {
                JSONArray numsArray = new JSONArray();
                JSONObject json = new JSONObject((String) result[0]);
                issue = "";

                if (action == 12) {
                    if (json.has("issue")) {
                        issue = json.getString("issue");
                    }
                    if (json.has("date")) {
                        time = json.getString("date");
                        timeDes.setText("( " + time + " 开奖 )");
                    }
                    if (json.has("nums")) {
                        numsArray = json.getJSONArray("nums");
                    }
                } else if (action == 14) {
                    if (json.has("issue")) {
                        issue = json.getString("issue");
                    }
                    if (json.has("nexttime")) {
                        // nexttime is given in seconds, so it is scaled to milliseconds for
                        // formatting, e.g. 1200 becomes 1200000.
                        long nexttime = json.getLong("nexttime") * 1000;
                        time = DateUtils.formatDateTime(nexttime);
                        String week = DateUtils.getChineseWeekDay(nexttime);
                        timeDes.setText( "( " + time + " " + week + " 开奖 )");
                    }

                    numsArray = loadPredictNums(issue, predictTarget);
                }

                // Set even when the issue is empty, which gives a title with an empty issue
                // number.
                issueDes.setText(predictTarget.name + " 第" + issue + "期预测推荐");

                if (numsArray != null && numsArray.length() > 0) {
                    for (int i = 0; i < numsArray.length(); i++) {
                        // Appended to any tickets from earlier results, and showRecommends(true)
                        // then redraws the whole list.
                        recommends.add(new Ticket(predictTarget.code, issue, numsArray.get(i).toString()));
                    }
                    showRecommends(true);
                }

                // Distinct blue numbers across all tickets, e.g. blues 7, 3, 7 give two balls;
                // HashSet iteration decides their display order.
                Set<String> blueSet = new HashSet<String>();
                for (int i = 0; i < recommends.size(); i++) {
                    Ticket ticket = (Ticket) recommends.get(i);
                    String blue = ticket.getBlueNumbers();
                    if (TextUtils.isEmpty(blue)) {
                        continue;
                    }
                    String[] data = blue.split(",");
                    for (int j = 0; j < data.length; j++) {
                        blueSet.add(data[j]);
                    }
                }
                
                // With no blue numbers, both the blue label and the blue row are hidden.
                if (blueSet.isEmpty()) {
                    blueDes.setVisibility(View.GONE);
                    bluesLayout.setVisibility(View.GONE);
                } else {
                    NumsView blueNumGroup = new NumsView(getActivity());
                    // One column per distinct blue number, capped at 8.
                    blueNumGroup.columns = blueSet.size();
                    blueNumGroup.spacing = NumberUtils.dpToPx(getActivity(), 5);
                    if (blueNumGroup.columns > 8) {
                        blueNumGroup.columns = 8;
                    }
                    for (Iterator<String> iter = blueSet.iterator(); iter.hasNext();) {
                        NumBall numBall = NumBall.createBlue(getActivity(), iter.next(), true);
                        numBall.setTextSize(NumberUtils.dpToPxScaled(getActivity(), 18, 0.9f));
                        blueNumGroup.addSubItems(numBall);
                    }
                    bluesLayout.addView(blueNumGroup);
                }
                // Set last, so loaded is true only after every view update above has run without
                // an exception.
                loaded = true;
            } catch (Exception e) {
                loaded = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
