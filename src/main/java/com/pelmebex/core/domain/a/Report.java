/*
 * Parses a lottery statistics JSON document into lists that can be read directly. The constructor
 * reads the overall count. For the red and the blue parts it then reads four number-to-count maps,
 * turned into sorted CountEntry lists, and a matrix of missing-value arrays. Finally it reads a
 * per-draw attribute list into parallel string lists. For an empty or null string nothing is
 * parsed, every list field stays null and count stays 0.
 */
package com.pelmebex.core.domain.a;

import android.text.TextUtils;

import com.pelmebex.core.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report {
    /**
     * These comparators hold no state, so one shared instance of each serves every sort.
     */
    public static final Comparator NUMBER_ORDER = new NumberComparator();
    public static final Comparator FRIENDLINESS_ORDER = new FriendlinessComparator();
    /**
     * The red and blue map lists are sorted by number, except the friendliness lists, which are
     * sorted by their two-number key.
     */
    public ArrayList redOccurrence;
    public ArrayList redMaxConsecutiveOccurrence;
    public ArrayList redMaxConsecutiveMissing;
    public ArrayList redFriendliness;
    public ArrayList blueOccurrence;
    public ArrayList blueMaxConsecutiveOccurrence;
    public ArrayList blueMaxConsecutiveMissing;
    public ArrayList blueFriendliness;
    /**
     * The lists from results to acValues, plus issues, are parallel: index i of each holds one
     * field of the i-th element of numberAttributeList, in array order.
     */
    public ArrayList results;
    public ArrayList connectedGroups;
    public ArrayList minDistances;
    public ArrayList maxDistances;
    public ArrayList highLowEndValues;
    public ArrayList sumValues;
    public ArrayList primeValues;
    public ArrayList oddEvenValues;
    public ArrayList bigSmallValues;
    public ArrayList acValues;
    public ArrayList issues;
    public int count;
    /**
     * Each element is an int array copied from one matrix row's missing array.
     */
    public ArrayList redOccurrenceMatrix;
    public ArrayList blueOccurrenceMatrix;

    public Report(String jsonString) throws JSONException {
        if (!TextUtils.isEmpty (jsonString)) {
			long startTime = System.currentTimeMillis();

			// create JSON object from stat strings
			JSONObject jo = new JSONObject(jsonString);
			
			// getInt, getJSONObject and getJSONArray throw JSONException on any absent key, so a
			// document missing one section fails the whole construction.
			count = jo.getInt("count");
			
			JSONObject reds = jo.getJSONObject("red");
			redOccurrence = parseCountMap(reds.getJSONObject("occurrenceEachNumber"));
			redMaxConsecutiveOccurrence = parseCountMap(reds.getJSONObject("maxConsecutiveOccurrenceEachNumber"));
			redMaxConsecutiveMissing = parseCountMap(reds.getJSONObject("maxConsecutiveMissingEachNumber"));
			redFriendliness = parseCountMap(reds.getJSONObject("friendliness"));
			// JSONObject key order is not defined, so the parsed lists are sorted afterwards to
			// give a stable order.
			Collections.sort(redOccurrence, NUMBER_ORDER);
			Collections.sort(redMaxConsecutiveMissing, NUMBER_ORDER);
			Collections.sort(redMaxConsecutiveOccurrence, NUMBER_ORDER);
			Collections.sort(redFriendliness, FRIENDLINESS_ORDER);
			redOccurrenceMatrix = parseMatrix(reds.getJSONArray("occurrenceMatrix"));
			
			JSONObject blues = jo.getJSONObject("blue");
			blueOccurrence = parseCountMap(blues.getJSONObject("occurrenceEachNumber"));
			blueMaxConsecutiveOccurrence = parseCountMap(blues.getJSONObject("maxConsecutiveOccurrenceEachNumber"));
			blueMaxConsecutiveMissing = parseCountMap(blues.getJSONObject("maxConsecutiveMissingEachNumber"));
			blueFriendliness = parseCountMap(blues.getJSONObject("friendliness"));
			Collections.sort(blueOccurrence, NUMBER_ORDER);
			Collections.sort(blueMaxConsecutiveMissing, NUMBER_ORDER);
			Collections.sort(blueMaxConsecutiveOccurrence, NUMBER_ORDER);
			Collections.sort(blueFriendliness, FRIENDLINESS_ORDER);
			blueOccurrenceMatrix = parseMatrix(blues.getJSONArray("occurrenceMatrix"));
			
			parseAttributeList(jo.getJSONArray("numberAttributeList"));
			
			// Only the parse time is logged; the parsed data itself is not written out.
			Logger.verboseObjects("Parsing report took ", System.currentTimeMillis() - startTime, "ms");
		}
    }

    // parse map
    public static ArrayList parseCountMap(JSONObject jo) throws JSONException {
        // Each key becomes one CountEntry holding the key string and its boxed integer value; a
        // non-integer value makes getInt throw.
        ArrayList list = new ArrayList();
        for (Iterator iterator = jo.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            list.add(new CountEntry(key, Integer.valueOf(jo.getInt(key))));
        }

        return list;
    }

    // parse attribute list
    private void parseAttributeList(JSONArray jsonArray) throws JSONException {
        // Each element must carry all eleven keys; getString throws JSONException on a missing
        // one.
        int length = jsonArray.length();
        ArrayList issueList = new ArrayList(length);
        ArrayList resultList = new ArrayList(length);
        ArrayList acValues = new ArrayList(length);
        ArrayList bigSmallList = new ArrayList(length);
        ArrayList oddEvenList = new ArrayList(length);
        ArrayList primeList = new ArrayList(length);
        ArrayList sumValueList = new ArrayList(length);
        ArrayList highLowEndList = new ArrayList(length);
        ArrayList maxDistanceList = new ArrayList(length);
        ArrayList minDistanceList = new ArrayList(length);
        ArrayList connectedGroupList = new ArrayList(length);

        for (int i = 0; i < length; i++) {
            JSONObject jsonobject = jsonArray.getJSONObject(i);
            resultList.add(jsonobject.getString("result"));
            issueList.add(jsonobject.getString("issue"));
            acValues.add(jsonobject.getString("ac"));
            bigSmallList.add(jsonobject.getString("bigSmall"));
            oddEvenList.add(jsonobject.getString("oddEven"));
            primeList.add(jsonobject.getString("prime"));
            sumValueList.add(jsonobject.getString("sum"));
            highLowEndList.add(jsonobject.getString("highLowEnd"));
            maxDistanceList.add(jsonobject.getString("maxDistance"));
            minDistanceList.add(jsonobject.getString("minDistance"));
            connectedGroupList.add(jsonobject.getString("connectedGroup"));
        }

        // Fields are assigned only after the loop finishes, so an exception part way through
        // leaves the previous field values in place.
        this.acValues = acValues;
        issues = issueList;
        results = resultList;
        this.acValues = acValues;
        bigSmallValues = bigSmallList;
        oddEvenValues = oddEvenList;
        primeValues = primeList;
        this.sumValues = sumValueList;
        this.highLowEndValues = highLowEndList;
        maxDistances = maxDistanceList;
        connectedGroups = connectedGroupList;
        minDistances = minDistanceList;
    }

    private static ArrayList parseMatrix(JSONArray ja) throws JSONException {
        // Rows keep the array order, and each row's missing array may have its own length but must
        // hold only integers.
        ArrayList list = new ArrayList(ja.length());
        int length = ja.length();
        for (int i = 0; i < length; i++) {
            JSONObject jo = ja.getJSONObject(i);
            JSONArray missing = jo.getJSONArray("missing");
            int len = missing.length();
            int[] m = new int[len];
            for (int j = 0; j < len; j++) {
                m[j] = missing.getInt(j);
            }
            list.add(m);
        }

        return list;
    }
}
