/*
 * Host list that starts with two default host names; HostManager uses it as the pool for its first
 * host pick.
 */
package com.pelmebex.core.api;

import java.util.ArrayList;

/**
 * A list with defaut hosts.
 */
class HostList extends ArrayList {

    final HostManager owner;

    HostList(HostManager owner, int len) {
        // len only sets the initial capacity; the two add calls below fill the list.
        super(len);
        this.owner = owner;

        // add some default hosts.
        add("s1.lottery-api.example");
        add("s2.lottery-api.example");
    }
}
