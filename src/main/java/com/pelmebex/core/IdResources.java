/*
 * Holds five distinct int identifiers, 2131034112 to 2131034116, with help_items assigned in the
 * static block instead of inline.
 */
package com.pelmebex.core;

public final class IdResources {
    public static final int help_items;
    public static final int hobby = 2131034113;
    public static final int report_issue_count = 2131034114;
    public static final int report_issue_name = 2131034115;
    public static final int shuangseqiu_graph_list = 2131034116;

    static {
        help_items = 2131034112;
    }
}
