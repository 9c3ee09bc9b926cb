/* Stand-in: com.prj.sdk.algo.MD5Tool. */
package com.prj.sdk.algo;

public class MD5Tool {
}
