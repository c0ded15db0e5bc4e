// Stand-in for the Tencent QQ SDK (not available): a share error.
package com.tencent.c;

public class d {
}
