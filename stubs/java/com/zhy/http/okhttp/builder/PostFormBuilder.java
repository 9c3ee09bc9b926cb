/* Stand-in: com.zhy.http.okhttp.builder.PostFormBuilder. */
package com.zhy.http.okhttp.builder;

public class PostFormBuilder {
}
