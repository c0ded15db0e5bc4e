/*
 * Loads the stored number records for the owner's current lottery key and shows them in a
 * sticky-header list. refresh reloads entries from the DAO, rebuilds the section start indexes and
 * titles, and notifies the list. The delete and clear listeners in this package hold the adapter
 * and call refresh after changing the table. getView splits each record's numbers string into
 * reds, redtuos and blues. It draws them as balls, marked by whether they appear in the numbers
 * parsed for the record's issue, and classifies the pick. Headers work per issue, and a long press
 * on one opens a dialog that clears that issue.
 */
package com.pelmebex.common.selection;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelmebex.common.numeric.NumberUtils;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.StringResourceIds;
import com.pelmebex.core.ThemeResourceIds;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.database.MyNumsDao;
import com.pelmebex.core.domain.Draft;
import com.pelmebex.core.view.CommonDialog;
import com.pelmebex.core.view.NumBall;
import com.pelmebex.core.view.NumsView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;

/**
 * List adapter for the numbers saved under the current lottery key. Rows are grouped into sections
 * by issue, and each group gets one sticky header.
 */
class MyNumsAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    
    private final Context context;
    /**
     * Index in entries where each issue run begins, and empty when there are no entries;
     * getPositionForSection and getSectionForPosition read it.
     */
    private int[] sectionStarts;
    /**
     * Title of each section, parallel to sectionStarts and returned by getSections.
     */
    private String[] sectionTitles;
    /**
     * Current records in display order; the click listeners read it by the position they captured
     * at bind time.
     */
    public Draft[] entries;
    private LayoutInflater inflater;
    /*package*/ MyNumsDao dbHelper;
    /*package*/ final MyNumbersFragment owner;
    
    /**
     * Creates the DAO before calling refresh, because refresh queries it, and loads once so
     * entries and the section arrays are set before the list first asks for a count.
     */
    public MyNumsAdapter(MyNumbersFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dbHelper = new MyNumsDao(owner.getContext());
        refresh();
    }
    
    /**
     * Builds a bold red ball at the owner's text size with a 0.84 text scale; scarlet goes
     * straight to NumBall.createRed, and getView sets it when the number is among the issue's
     * parsed reds.
     */
    private NumBall createPinkLabel(String number, boolean scarlet) {
        NumBall ball = NumBall.createRed(owner.getContext(), number,
                scarlet);
        ball.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.textSize);
        ball.textScale = 0.84f;
        ball.backgroundColor = Color.parseColor("#ffd7d7");
        ball.bold = true;
        return ball;
    }
    
    /**
     * Blue counterpart of createPinkLabel, with its own background colour and the same size, scale
     * and bold settings.
     */
    private NumBall createBlueLabel(String number, boolean scarlet) {
        NumBall ball = NumBall.createBlue(owner.getContext(), number, scarlet);
        ball.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.textSize);
        ball.textScale = 0.84f;
        ball.backgroundColor = Color.parseColor("#d6f2fe");
        ball.bold = true;
        return ball;
    }
    
    /**
     * Separator ball for the '+' between groups, drawn at half the normal text size with dark gray
     * text and no stroke.
     */
    private NumBall createGrayLabel(String number) {
        NumBall ball = NumBall.createBlue(owner.getContext(), number, false);
        ball.textColor = Color.DKGRAY;
        ball.strokeWidth = 0;
        ball.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.textSize * 0.5f);
        return ball;
    }
    
    /**
     * An empty result gets zero-length section arrays because buildSectionStarts reads entries[0].
     * notifyDataSetChanged makes the list call getCount, getView and the header methods again with
     * the new data.
     */
    final void refresh() {
        entries = loadEntries();
        if (entries.length <= 0) {
            sectionStarts = new int[0];
            sectionTitles = new String[0];
        } else {
            sectionStarts = buildSectionStarts();
            sectionTitles = buildSectionTitles();
        }
        notifyDataSetChanged();
    }
    
    /**
     * Cancel only dismisses; confirm runs ClearIssueClickListener, which deletes the issue's
     * records, dismisses the dialog and refreshes.
     */
    final void showClearDialog(String issue) {
        CommonDialog dialog = new CommonDialog(owner.getContext(),
                ThemeResourceIds.common_dialog);
        dialog.setTitleText("清空第" + issue + "期号码");
        dialog.setMessage(
                "点击 '确定' 按钮可以清空本期所有已存储的号码, 确定要清空？",
                0);
        dialog.setNegativeButton("取消", 0, new DismissDialogClickListener(this,
                dialog));
        dialog.setPositiveButton("确定", 0, new ClearIssueClickListener(this,
                issue, dialog));
        dialog.show();
    }
    
    /**
     * Queries the stored records filtered to the owner's lottery code, passing issue to
     * queryRecords; a null result becomes an empty array so callers can always read its length.
     */
    private Draft[] loadEntries() {
        String selection = " lotterykey = '" + owner.lotteryConfig.code
                + "'";
        ArrayList<Draft> records = dbHelper.queryRecords(
                MyNumsDao.getTableName(), " issue ", -1, null, selection);
        if (records == null) {
            return new Draft[0];
        }
        
        // Drops records with an empty issue, because headers and sections key on it. The i--
        // keeps the element shifted into slot i from being skipped.
        for (int i = 0; i < records.size(); i++) {
            if (TextUtils.isEmpty(records.get(i).issue)) {
                records.remove(i);
                i--;
            }
        }
        
        // Also assigns the field while building the array; refresh then assigns the same array
        // again.
        entries = new Draft[records.size()];
        for (int i = 0; i < records.size(); i++) {
            entries[i] = records.get(i);
        }
        return entries;
    }
    
    /**
     * Records the index where each run of equal trimmed issues begins. For example, issues
     * [101, 101, 102, 103, 103] give [0, 2, 3].
     */
    private int[] buildSectionStarts() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        // Needs at least one entry. A run only forms when equal issues sit next to each other, so
        // records must arrive grouped by issue or one issue gets several sections.
        String compare = entries[0].issue.trim();
        list.add(Integer.valueOf(0));
        for (int i = 1; i < entries.length; i++) {
            String value = entries[i].issue.trim();
            if (value.equals(compare))
                continue;
            compare = entries[i].issue.trim();
            list.add(Integer.valueOf(i));
        }
        int[] sections = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            sections[i] = list.get(i).intValue();
        }
        return sections;
    }
    
    /**
     * Uses the untrimmed issue of the first entry in each run, so [0, 2, 3] above gives titles
     * [101, 102, 103].
     */
    private String[] buildSectionTitles() {
        String[] section = new String[sectionStarts.length];
        for (int i = 0; i < sectionStarts.length; i++) {
            section[i] = entries[sectionStarts[i]].issue;
        }
        return section;
    }
    
    /**
     * Equal issues give equal ids, so they share one header. The issue must parse as a long,
     * or this throws NumberFormatException.
     */
    public long getHeaderId(int position) {
        return Long.valueOf(entries[position].issue);
    }
    
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        // Inflates and caches only for a new view; a recycled header reuses the holder stored in
        // its tag.
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(LayoutResources.sticky_header,
                    parent, false);
            holder.titleView = (TextView) convertView
                    .findViewById(ViewIds.header_title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        String issue = entries[position].issue;
        // The parsed numbers are shown only when the record's lotteryKey equals the current lottery key
        // and a number store exists. Otherwise only the issue is shown.
        if (owner.lotteryConfig.code.equals(entries[position].lotteryKey)) {
            if (issue != null && issue.trim().length() > 0
                    && owner.numberStore != null) {
                String[] reds = owner.parseRedNumbers(issue);
                // Builds text such as '03 09 + 12 ' from reds [03, 09] and blues [12]; '+ ' is
                // added only before the first blue, so an issue with no blues shows its reds
                // alone.
                String text = "";
                for (int i = 0; i < reds.length; i++) {
                    text += reds[i] + " ";
                }
                String[] blues = owner.parseBlueNumbers(issue);
                for (int i = 0; i < blues.length; i++) {
                    if (i == 0)
                        text += "+ ";
                    text += blues[i] + " ";
                }
                // When both arrays are empty the text stays empty, so the header falls back to the
                // issue-only string.
                if (text.length() <= 0) {
                    holder.titleView
                            .setText(owner.getString(
                                    StringResourceIds.selection_issue_index_des,
                                    issue));
                } else {
                    holder.titleView.setText(owner.getString(
                            StringResourceIds.selection_issue_nums_des,
                            issue, text));
                }
            } else {
                holder.titleView.setText(owner.getString(
                        StringResourceIds.selection_issue_index_des, issue));
            }
        } else {
            holder.titleView.setText(owner.getString(
                    StringResourceIds.selection_issue_index_des, issue));
        }
        
        // Long-pressing a header opens the dialog that clears every record of this issue.
        if (issue != null) {
            convertView.setLongClickable(true);
            convertView
                    .setOnLongClickListener(new ShowCopyMenuLongClickListener(
                            this, issue));
        }
        return convertView;
    }
    
    public int getCount() {
        return entries.length;
    }
    
    public Object getItem(int position) {
        return entries[position];
    }
    
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever refresh removes or reorders entries.
        return position;
    }
    
    /**
     * Clamps the section into range before the lookup: with starts [0, 2, 3], section 5 becomes 2
     * and returns 3, and -1 becomes 0 and returns 0.
     */
    public int getPositionForSection(int section) {
        if (section >= sectionStarts.length) {
            section = sectionStarts.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return sectionStarts[section];
    }
    
    /**
     * Returns the section just before the first start that lies beyond the position. With starts
     * [0, 2, 3], position 1 stops at start 2 and gives 0, while position 4 passes every start and
     * gives the last section, 2.
     */
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionStarts.length; i++) {
            if (position < sectionStarts[i])
                return i - 1;
        }
        return sectionStarts.length - 1;
    }
    
    public Object[] getSections() {
        return sectionTitles;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(LayoutResources.list_mynums_item,
                    parent, false);
            holder.titleView = (TextView) convertView
                    .findViewById(ViewIds.title);
            holder.typeView = (TextView) convertView
                    .findViewById(ViewIds.nums_type);
            holder.numsView = (NumsView) convertView
                    .findViewById(ViewIds.nums_view);
            holder.buttonLayout = (LinearLayout) convertView
                    .findViewById(ViewIds.btn_layout);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        
        // Read per row because the separators and the blue group depend on the record's own key,
        // not the owner's.
        String lotteryKey = entries[position].lotteryKey;
        
        holder.titleView.setText(entries[position].numbers);
        int type = entries[position].type;
        String typeStr = "其他";
        
        String nums = entries[position].numbers.trim();
        String[] plainReds = null;
        String[] reds = null;
        String[] redtuos = null;
        String[] blues = null;
        int index;
        // Defaults to true, so a record with empty numbers gets the isDanTuo label in its copy
        // text.
        boolean isDanTuo = true;
        
        // The format is reds, then optionally '&' and redtuos, then optionally '+' and blues, each
        // comma-separated. '01,02&03,04+06' gives reds [01, 02], redtuos [03, 04] and blues [06];
        // '01,02,03' fills plainReds only.
        if (nums != null && nums.length() > 0) {
            if (nums.indexOf("+") < 0) {
                index = nums.indexOf("&");
                if (index < 0) { // single
                    isDanTuo = false;
                    
                    plainReds = nums.split(",");
                    reds = new String[0];
                    redtuos = new String[0];
                    blues = new String[0];
                    
                } else if (index == 0) {// &,,,
                    isDanTuo = true;
                    
                    // A leading '&' leaves reds empty, so only redtuos are filled.
                    plainReds = new String[0];
                    reds = new String[0];
                    
                    // A trailing '&' yields an empty array. Splitting an empty string would
                    // instead give one empty element and draw a blank ball.
                    if (index == nums.length() - 1) {
                        redtuos = new String[0];
                    } else {
                        redtuos = nums.substring(index + 1,
                                nums.length()).split(",");
                    }
                    blues = new String[0];
                    
                } else { // ,,&,,
                    isDanTuo = true;
                    
                    plainReds = new String[0];
                    reds = nums.substring(0, index).split(",");
                    
                    if (index == nums.length() - 1) {
                        redtuos = new String[0];
                    } else {
                        redtuos = nums.substring(index + 1,
                                nums.length()).split(",");
                    }
                    blues = new String[0];
                }
                
            } else {
                // A leading '+' means blues only, so the row is drawn as a plain pick with no red
                // balls.
                if (nums.indexOf("+") == 0) {
                    isDanTuo = false;
                    
                    plainReds = new String[0];
                    reds = new String[0];
                    redtuos = new String[0];
                    if (nums.indexOf("+") == nums.length() - 1) {
                        blues = new String[0];
                    } else {
                        blues = nums.substring(nums.indexOf("+") + 1,
                                nums.length()).split(",");
                    }
                    
                } else {
                    // The part before '+' is split by the same three cases as the branch without
                    // '+', then blues are taken from after it.
                    String part = nums.substring(0, nums.indexOf("+"));
                    index = part.indexOf("&");
                    if (index < 0) { // single
                        isDanTuo = false;

                        plainReds = part.split(",");
                        reds = new String[0];
                        redtuos = new String[0];
                         
                    } else if (index == 0) {// &,,,
                        isDanTuo = true;

                        plainReds = new String[0];
                        reds = new String[0];
                        
                        if (index == part.length() - 1) {
                            redtuos = new String[0];
                        } else {
                            redtuos = part.substring(index + 1,
                                    part.length()).split(",");
                        }
                        
                    } else { // ,,&,,
                        isDanTuo = true;

                        plainReds = new String[0];
                        reds = part.substring(0, index).split(",");
                        if (index == part.length() - 1) {
                            redtuos = new String[0];
                        } else {
                            redtuos = part.substring(index + 1,
                                    part.length()).split(",");
                        }
                    }
                    if (nums.indexOf("+") == nums.length() - 1) {
                        blues = new String[0];
                    } else {
                        part = nums.substring(nums.indexOf("+") + 1,
                                nums.length());
                        blues = part.substring(0, part.length()).split(",");
                    }
                }
            }
            
            // Clears balls left over from the record this recycled row showed before.
            holder.numsView.removeAllViews();
            holder.numsView.spacing = 0;
            holder.numsView.scale = 1.85f;
            // Columns are the screen width divided by one scaled ball, less 3. If 14 dp is 42 px
            // on a 1080 px screen, 1080 / (42 × 1.85) ≈ 13.9, which casts to 13 and gives 10.
            holder.numsView.columns = (int) (owner.getResources()
                    .getDisplayMetrics().widthPixels / (NumberUtils
                    .dpToPxRound(owner.getContext(), 14.0f)
                    * holder.numsView.scale)) - 3;
            String[] red = new String[0];
            String[] blue = new String[0];
            // The record's trimmed issue goes to the owner's parsers; an issue that trims to empty
            // leaves both arrays empty, so no ball is marked.
            String numsKey = entries[position].issue.trim();
            if (numsKey.length() > 0) {
                red = owner.parseRedNumbers(numsKey);
                blue = owner.parseBlueNumbers(numsKey);
            }
            // isDanTuo rows always draw reds, a '+' and redtuos, using a '·' ball for an empty
            // group. A blue group is added only when isAlveren rejects the record's key and the
            // config needs blues.
            if (isDanTuo) {
                // add reds
                if (reds.length > 0) {
                    for (int i = 0; i < reds.length; i++) {
                        holder.numsView.addSubItems(createPinkLabel(reds[i],
                                owner.containsNumber(red, reds[i])));
                    }
                } else {
                    holder.numsView.addSubItems(createPinkLabel("·", false));
                }
                // add +
                holder.numsView.addSubItems(createGrayLabel("+"));
                // add redTuos
                if (redtuos.length > 0) {
                    for (int i = 0; i < redtuos.length; i++) {
                        holder.numsView.addSubItems(createPinkLabel(redtuos[i],
                                owner.containsNumber(red, redtuos[i])));
                    }
                } else {
                    holder.numsView.addSubItems(createPinkLabel("·", false));
                }
                // add blueTuos
                if (!TrendManager.isAlveren(lotteryKey)
                        && owner.lotteryConfig.blueCount > 0) {
                    // add +
                    holder.numsView.addSubItems(createGrayLabel("+"));
                    if (blues.length > 0) {
                        for (int i = 0; i < blues.length; i++) {
                            holder.numsView
                                    .addSubItems(createBlueLabel(blues[i],
                                            owner.containsNumber(blue,
                                                    blues[i])));
                        }
                    } else {
                        holder.numsView
                                .addSubItems(createBlueLabel("·", false));
                    }
                }
                
                // isDanTuo rows are always type 2, whatever the counts.
                type = 2;
                
            } else {
                // Plain rows draw only the balls present, with no separators or placeholders.
                if (plainReds.length > 0) {
                    for (int i = 0; i < plainReds.length; i++) {
                        holder.numsView.addSubItems(createPinkLabel(plainReds[i],
                                owner.containsNumber(red, plainReds[i])));
                    }
                }
                if (blues.length > 0) {
                    for (int i = 0; i < blues.length; i++) {
                        holder.numsView.addSubItems(createBlueLabel(blues[i],
                                owner.containsNumber(blue, blues[i])));
                    }
                }
                // The blue requirement drops to 0 for configs without blues or keys matched by
                // isAlveren, so there only the red count decides the type.
                int blue_count = owner.lotteryConfig.blueCount;
                if (owner.lotteryConfig.blueCount <= 0
                        || TrendManager.isAlveren(lotteryKey)) {
                    blue_count = 0;
                }
                
                // With 6 red and 1 blue needed: 6+1 is a single (0), 8+1 is a multiple (1), and
                // 5+1 or 6+0 is other (-1).
                if (plainReds.length >= owner.lotteryConfig.redCount
                        && blues.length >= blue_count) {// multiple
                    if (plainReds.length <= owner.lotteryConfig.redCount
                            && blues.length == blue_count) {
                        type = 0;
                    } else {
                        type = 1;
                    }
                } else {
                    type = -1;
                }
            }
            
            // Type 2 only comes from the isDanTuo branch; any value other than 0, 1 or 2 is
            // labelled as other.
            if (type == 0) {
                typeStr = "单注";
            } else if (type == 1) {
                typeStr = "复式";
            } else if (type == 2) {
                typeStr = "胆拖";
            } else {
                typeStr = "其他";
            }
            
            holder.typeView.setText(typeStr);
        } else {
            // A recycled row must not keep the balls and type of the record it showed before.
            holder.numsView.removeAllViews();
            holder.typeView.setText(typeStr);
        }
        
        // delete button
        holder.buttonLayout.setVisibility(View.VISIBLE);
        holder.buttonLayout.setOnClickListener(new DeleteNumsClickListener(
                this,
                position));
        // Turns '&' and '+' into newline-prefixed labels, so '01,02&03+06' copies the type line
        // followed by separate lines for reds, redtuos and blues.
        String insertNums = entries[position].numbers.trim()
                .replace("&", " \n红球拖码: ").replace("+", " \n蓝球: ");
        String type_des = "";
        if (isDanTuo) {
            type_des = "\n红球胆码: " + insertNums;
        } else {
            type_des = "\n红球: " + insertNums;
        }
        
        String typeDes = "[选号类型: " + typeStr + "]" + type_des + "\n";
        
        // A long press anywhere on the row, not only on a button, copies the description built
        // above.
        convertView.setLongClickable(true);
        convertView
                .setOnLongClickListener(new CopyNumsLongClickListener(this, typeDes));
        return convertView;
    }
}
